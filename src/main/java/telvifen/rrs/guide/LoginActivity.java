/*
 * Sign-in screen with two routes. Phone login checks the fields, sends LoginWSI in the background
 * and, on success, records the user with the push and analytics services, saves the UserInfo and
 * opens MainActivity. WeChat login first runs an OAuth grant through the Umeng social SDK, then
 * fetches the profile's openid and nickname and sends them through WXLoginWSI. Depending on
 * getFlag, that route ends in MainActivity or BindPhoneActivity. The register and forgot-password
 * buttons replace this screen with their own activity.
 */
package telvifen.rrs.guide;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import telvifen.rrs.R;
import telvifen.rrs.common.Constants;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.guide.network.LoginWSI;
import telvifen.rrs.guide.network.WXLoginWSI;
import telvifen.rrs.mine.BindPhoneActivity;
import telvifen.rrs.mine.ForgetPwdActivity;
import telvifen.rrs.root.MainActivity;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.RegExpUtil;
import hz.toollib.util.StringUtil;
import hz.toollib.widget.BaseActivity;

import java.util.Map;
import java.util.Set;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class LoginActivity
        extends BaseActivity
        implements View.OnClickListener
{
    /**
     * These fields stay null until FinalActivity.initInjectedView fills them in onCreate. Each
     * click attribute routes taps on its view to onClick.
     */
    @ViewInject(id = R.id.al_et_phone)
    EditText                 etPhone;
    @ViewInject(id = R.id.al_et_password)
    EditText                 etPassword;
    @ViewInject(click = "onClick", id = R.id.al_btn_register)
    TextView                 btnRegister;
    @ViewInject(click = "onClick", id = R.id.al_btn_forgetPwd)
    TextView                 btnForgetPwd;
    @ViewInject(click = "onClick", id = R.id.al_btn_login)
    Button                   btnLogin;

    @ViewInject(click = "onClick",id=R.id.al_ibtn_weixin)
    ImageButton               ibtnWeixin;//微信登录


    /**
     * Kept as a field because the success callback reads the parsed UserInfo from this same
     * request instance.
     */
    LoginWSI        loginWSI;
    private DialogUtil              mDialogUtil;

    //微信授权登录
    UMSocialService mController = UMServiceFactory.getUMSocialService(Constants.LOGIN);
    //微信open_id,微信昵称
    private String openId="";//微信open_id
    private String wxNickname="";//微信昵称
    /**
     * Like loginWSI, kept so the callback can call getUserInfo and getFlag on the request that
     * finished.
     */
    private WXLoginWSI wxLoginWSI;
    private String phone="";
    private String password="";

    private SharedUtil              sharedUtil;//基本信息

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come after setContentView, because the injected views are looked up in the inflated
        // layout.
        FinalActivity.initInjectedView(this);

        AnalyticsConfig.setChannel("yingyongbao");

        mDialogUtil=DialogUtil.getInstance(this);

        sharedUtil =SharedUtil.getInstance(this);


        // Prefills both fields from the UserInfo held by SharedUtil, which the success paths below
        // store. A returning user therefore finds the phone and password already entered.
        etPhone.setText(sharedUtil.getUserInfo().getPhone());
        // Limits the phone field to numeric input.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        etPassword.setText(sharedUtil.getUserInfo().getPassword());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with JPushInterface.onPause in onPause, so the push SDK is told each time this
        // screen comes to the front or leaves it.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        switch (v.getId())
        {
            case R.id.al_btn_login:
                phone= etPhone.getText().toString();
                password=etPassword.getText().toString();
                // Checks run in order and stop at the first failure: empty phone, then a phone
                // that RegExpUtil rejects, then an empty password. A request is sent only when all
                // three pass.
                if (StringUtil.isEmpty(phone))
                    mDialogUtil.showCommitDialog("", "请输入手机号");
                else if(!RegExpUtil.isPhoneNumber(phone))
                    mDialogUtil.showCommitDialog("", "请输入正确的手机号");
                else if (StringUtil.isEmpty(password))
                    mDialogUtil.showCommitDialog("", "请输入密码");
                else
                {

                    // The progress dialog stays up until one of the callbacks below dismisses it.
                    mDialogUtil.showProgressDialog("", "正在登录...", true);
                    //登录
                    loginWSI = new LoginWSI(this);
                    loginWSI.setPhone(phone);
                    loginWSI.setPassword(password);
                    loginWSI.setListener(new WebAPIListener()
                    {
                        @Override
                        public void onLoadSuccess(int successNum)
                        {

                            //设置别名
                            JPushInterface.setAlias(LoginActivity.this ,loginWSI.getUserInfo().getId(),null);
                            //帐号登录(用注册或绑定的帐号统计用户的登录)
                            MobclickAgent.onProfileSignIn(loginWSI.getUserInfo().getId());
                            UserInfo ui = loginWSI.getUserInfo();
                            sharedUtil= SharedUtil.getInstance(LoginActivity.this);
                            sharedUtil.setUserInfo(ui);
                            // index 2 is the same value the WeChat path passes. finish() removes
                            // the login screen, so Back does not return to it.
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("index", 2);
                            startActivity(intent);
                            finish();
                            mDialogUtil.dismissProgressDialog();

                        }
                        @Override
                        public void onLoadFail(int errNum, String errMessage)
                        {
                            mDialogUtil.dismissProgressDialog();
                            mDialogUtil.showShortToast(errMessage);
                        }
                    });
                    loginWSI.doConnectInBackground();
                }
                break;
            case R.id.al_btn_forgetPwd:
                // Each of these buttons also finishes the login screen, so leaving the target
                // screen does not come back here.
                intent.setClass(this, ForgetPwdActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.al_btn_register:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.al_ibtn_weixin:
                //微信授权登录
                String appId = "YOUR_WECHAT_APP_ID";
                String appSecret = "YOUR_WECHAT_APP_SECRET";
                // 添加微信平台

                UMWXHandler wxHandler = new UMWXHandler(this,appId,appSecret);
                // The WeChat platform is registered with the social SDK before doOauthVerify
                // starts the grant. MyUMAuthListener receives the outcome.
                wxHandler.addToSocialSDK();
                mController.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new MyUMAuthListener());
                break;
        }
    }

    /**
     * 授权监听
     */
    class MyUMAuthListener implements SocializeListeners.UMAuthListener
    {
        @Override
        public void onStart(SHARE_MEDIA platform)
        {
            Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SocializeException e, SHARE_MEDIA platform)
        {
            Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Bundle value, SHARE_MEDIA platform)
        {
            // A granted authorization does not carry the profile. The openid and nickname come
            // from the follow-up getPlatformInfo call.
            DialogUtil.getInstance(LoginActivity.this).showShortToast("授权成功");
            mController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
                @Override
                public void onStart() {
                    Toast.makeText(LoginActivity.this, "获取微信用户信息", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(int i, Map<String, Object> map) {
                    // Proceeds only on status 200 with a non-null profile map. Any other result
                    // shows an error toast, and no login request is sent.
                    if (i == 200 && map != null) {

                        openId = map.get("openid").toString();
                        wxNickname=map.get("nickname").toString();
                        DialogUtil.getInstance(LoginActivity.this).showProgressDialog("", "正在登录", false);

                        Set<String> keys = map.keySet();
                        for (String s : keys) {
                        }
                        //微信登录
                        wxLoginWSI =new WXLoginWSI(LoginActivity.this);
                        wxLoginWSI.setOpenid(openId);
                        wxLoginWSI.setWxNickName(wxNickname);
                        wxLoginWSI.setListener(new WebAPIListener() {
                            @Override
                            public void onLoadSuccess(int successNum) {
                                DialogUtil.getInstance(LoginActivity.this).dismissProgressDialog();
                                UserInfo info=wxLoginWSI.getUserInfo();
                                //用户微信账号登录(用注册或绑定的帐号统计用户的登录)
                                MobclickAgent.onProfileSignIn(Constants.WXLOGIN_FENXI,openId);
                                // The returned UserInfo is saved before branching, so it is stored
                                // whether the user goes to phone binding or straight to the main
                                // screen.
                                sharedUtil.setUserInfo(info);
                                // If getFlag is false, the user goes to BindPhoneActivity with the
                                // openid. If true, MainActivity opens with index 2, as after phone
                                // login.
                                if (!wxLoginWSI.getFlag()){
                                    Intent intent = new Intent();
                                    intent.setClass(LoginActivity.this, BindPhoneActivity.class);
                                    intent.putExtra("openid", openId);
                                    startActivity(intent);
                                    finish();
                                }else{
                                    Intent intent = new Intent();
                                    intent.setClass(LoginActivity.this, MainActivity.class);
                                    intent.putExtra("index",2);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            @Override
                            public void onLoadFail(int errNum, String errMessage) {
                                // On failure the dialog is closed and the server's message is
                                // shown, leaving the user on this screen to try again.
                                DialogUtil.getInstance(LoginActivity.this).dismissProgressDialog();
                                DialogUtil.getInstance(LoginActivity.this).showShortToast(errMessage);
                            }
                        });
                        wxLoginWSI.doConnectInBackground();
                    } else {
                            DialogUtil.getInstance(LoginActivity.this).showShortToast("授权发生错误");
                    }
                }
            });
        }

        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
            Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
        }
    }
}
