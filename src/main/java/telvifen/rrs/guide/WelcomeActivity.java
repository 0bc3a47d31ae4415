/*
 * Shows the splash layout full screen with a two-second fade-in. When a phone number is saved, it
 * re-logs in at the same time, either with the stored phone and password or with the stored WeChat
 * openid. The shared redirectCount makes navigation wait for both the animation end and the login
 * callback. Without a saved phone only the animation counts, and the user goes to LoginActivity. A
 * successful login replaces the stored UserInfo but keeps the old login type. A failure only shows
 * a toast, so MainActivity opens either way.
 */
package telvifen.rrs.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.guide.network.LoginWSI;
import telvifen.rrs.guide.network.WXLoginWSI;
import telvifen.rrs.root.MainActivity;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    /**
     * One decrement comes from the animation end and one from the login callback. For example, if
     * the animation ends first the count drops to 1 and nothing happens, and the later login
     * callback drops it to 0 and opens MainActivity.
     */
    private int redirectCount = 2;
    private UserInfo userInfo;
    View view;
    private AlphaAnimation start_anima;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(view);
        // Loaded before initData, because both the login choice and the later redirect depend on
        // the saved phone.
        userInfo = SharedUtil.getInstance(this).getUserInfo();
        initData();
    }

    private void initData() {
        // 渐变展示启动屏
        start_anima = new AlphaAnimation(0.3f, 1.0f);
        start_anima.setDuration(2000);
        view.startAnimation(start_anima);
        start_anima.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without a saved phone no login runs, so this single decrement leaves the count
                // at 1, and redirectTo goes to LoginActivity without checking it.
                redirectCount--;
                redirectTo();
            }
        });
        // An empty saved phone means no earlier session, so no background login is attempted.
        if (!userInfo.getPhone().isEmpty()) {
            // A login type of 0 selects the phone and password login, and any other value selects
            // the WeChat openid login.
            if (userInfo.getLoginType() == 0) {
                //使用本地帐号密码登录
                LoginWSI loginWSI = new LoginWSI(this);
                loginWSI.setPhone(userInfo.getPhone());
                loginWSI.setPassword(userInfo.getPassword());
                loginWSI.setListener(new WebAPIListener() {
                    @Override
                    public void onLoadSuccess(int successNum) {
                        UserInfo ui = loginWSI.getUserInfo();
                        // The server's UserInfo does not carry the local login type, so it is
                        // copied over before saving, which keeps the next launch on the same login
                        // path.
                        ui.setLoginType(userInfo.getLoginType());
                        SharedUtil.getInstance(WelcomeActivity.this).setUserInfo(ui);
                        redirectCount--;
                        redirectToMainActivity();
                    }

                    @Override
                    public void onLoadFail(int errNum, String errMessage) {
                        DialogUtil.getInstance(WelcomeActivity.this).showShortToast(errMessage);
                        redirectCount--;
                        // A failed login still counts toward the redirect, so the user reaches
                        // MainActivity after the toast rather than waiting on the splash.
                        redirectToMainActivity();
                    }
                });
                loginWSI.doConnectInBackground();
            } else {
                //微信登录
                WXLoginWSI wxLoginWSI = new WXLoginWSI(this);
                // Only the stored openid is sent, with an empty nickname.
                wxLoginWSI.setOpenid(userInfo.getOpenid());
                wxLoginWSI.setWxNickName("");
                wxLoginWSI.setListener(new WebAPIListener() {
                    @Override
                    public void onLoadSuccess(int successNum) {
                        UserInfo info = wxLoginWSI.getUserInfo();
                        info.setLoginType(userInfo.getLoginType());
                        SharedUtil.getInstance(WelcomeActivity.this).setUserInfo(info);
                        redirectCount--;
                        redirectToMainActivity();
                    }

                    @Override
                    public void onLoadFail(int errNum, String errMessage) {
                        DialogUtil.getInstance(WelcomeActivity.this).showShortToast(errMessage);
                        redirectCount--;
                        redirectToMainActivity();
                    }
                });
                wxLoginWSI.doConnectInBackground();
            }

        }
    }

    private void redirectTo() {
        if (userInfo.getPhone().isEmpty()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            redirectToMainActivity();
        }
    }

    private void redirectToMainActivity() {
        // Runs from both the animation end and the login callbacks, and only the call that brings
        // the count to zero navigates.
        if (redirectCount <= 0) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
