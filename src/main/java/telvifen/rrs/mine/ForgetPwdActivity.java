/*
 * Resets a password through SMS verification. A code request for the entered phone starts the same
 * 60-second button countdown as the bind screen. On commit, a chain of checks runs in order: code
 * present, code equal to the one held by the GetCodeWSI request, password present, at least 6
 * characters, and matching the confirmation field. Only then does ForgetPwdWSI send the phone,
 * code and new password. On success the login screen opens and this screen finishes.
 */
package telvifen.rrs.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import telvifen.rrs.R;
import telvifen.rrs.common.network.GetCodeWSI;
import telvifen.rrs.guide.LoginActivity;
import telvifen.rrs.mine.network.ForgetPwdWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.RegExpUtil;
import hz.toollib.util.StringUtil;
import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.afp_et_phone)
    EditText etPhone;
    @ViewInject(id = R.id.afp_et_pwd)
    EditText etPwd;
    @ViewInject(id = R.id.afp_et_repwd)
    EditText etRePwd;
    @ViewInject(id = R.id.afp_et_code)
    EditText etCode;
    @ViewInject(click = "onClick", id = R.id.afp_btn_code)
    Button btnCode;
    @ViewInject(click = "onClick", id = R.id.afp_btn_commit)
    Button btnCommit;

    GetCodeWSI getCodeWSI;
    ForgetPwdWSI forgetPwdWSI;
    /**
     * Guards against a second code request while one is pending or counting down; the countdown
     * end and a failed request clear it.
     */
    private boolean isGettingCode = false;
    private int recLen = 60;
    private String code = "";
    /**
     * The phone from the last code click, not the current field text, is what the reset request
     * sends.
     */
    private String phone = "";
    private String password = "";
    /**
     * Obtained in a field initializer, so it is fetched while the activity is being constructed,
     * before onCreate.
     */
    private DialogUtil mDialogUtil = DialogUtil.getInstance(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        FinalActivity.initInjectedView(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.afp_btn_code:
                phone = etPhone.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    mDialogUtil.showCommitDialog("", "请输入手机号");
                }else if (!RegExpUtil.isPhoneNumber(phone)) {
                    mDialogUtil.showCommitDialog("", "手机号不正确");
                }else {
                    // A click during a pending request or a running countdown is ignored without
                    // any message.
                    if (!isGettingCode) {
                        isGettingCode = true;
                        getCodeWSI = new GetCodeWSI(this);
                        getCodeWSI.setType("1");
                        getCodeWSI.setPhone(phone);
                        getCodeWSI.setListener(new WebAPIListener() {
                            @Override
                            public void onLoadSuccess(int successNum) {
                                // The button stays disabled for the whole countdown; run
                                // re-enables it when recLen reaches 0.
                                btnCode.setEnabled(false);
                                hr.postDelayed(run, 1000);
                            }

                            @Override
                            public void onLoadFail(int errNum, String errMessage) {
                                // On failure the button is enabled again and the flag cleared, so
                                // the user can retry immediately.
                                mDialogUtil.showShortToast(errMessage);
                                btnCode.setEnabled(true);
                                isGettingCode = false;
                            }
                        });
                        getCodeWSI.doConnectInBackground();
                    }
                }
                break;
            case R.id.afp_btn_commit:
                code = etCode.getText().toString();
                password = etPwd.getText().toString();
                // The checks stop at the first failure and show one dialog, so a wrong code is
                // reported before any password problem.
                if (StringUtil.isEmpty(code)) {
                    mDialogUtil.showCommitDialog("", "请输入验证码");
                }else if (getCodeWSI == null || !code.equals(getCodeWSI.getCode())) {
                    mDialogUtil.showCommitDialog("", "短信验证码输入不正确");
                }else if (StringUtil.isEmpty(password)) {
                    mDialogUtil.showCommitDialog("", "请输入密码");
                }else if (password.length() < 6) {
                    mDialogUtil.showCommitDialog("", "请输入6~20位数密码");
                }else if (!etRePwd.getText().toString().equals(password)) {
                    mDialogUtil.showCommitDialog("", "两次密码输入不一致");
                }else {
                    // No progress dialog is shown, and a failure only toasts the message; the
                    // countdown keeps running.
                    forgetPwdWSI = new ForgetPwdWSI(this);
                    forgetPwdWSI.setCode(code);
                    forgetPwdWSI.setPassword(password);
                    forgetPwdWSI.setPhone(phone);
                    forgetPwdWSI.setListener(new WebAPIListener() {
                        @Override
                        public void onLoadSuccess(int successNum) {
                            Intent intent = new Intent();
                            intent.setClass(ForgetPwdActivity.this, LoginActivity.class);
                            startActivity(intent);
                            mDialogUtil.showShortToast("修改密码成功！");
                            finish();
                        }

                        @Override
                        public void onLoadFail(int errNum, String errMessage) {
                            mDialogUtil.showShortToast(errMessage);
                        }
                    });
                    forgetPwdWSI.doConnectInBackground();
                }
                break;
            default:
                break;
        }
    }

    /*定时器*/
    Handler hr = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Each tick counts down one second and reposts itself. Once recLen is 0, the next tick
     * restores the button, clears the flag and resets the count to 60.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            if(recLen > 0){
                recLen--;
                btnCode.setText(recLen+"秒后重发");
                btnCode.setTextColor(getResources().getColor(R.color.white));
                hr.postDelayed(run, 1000);
            }else {
                isGettingCode = false;
                btnCode.setText("获取手机验证码");
                btnCode.setEnabled(true);
                hr.removeCallbacks(run);
                recLen = 60;
            }
        }
    };
}
