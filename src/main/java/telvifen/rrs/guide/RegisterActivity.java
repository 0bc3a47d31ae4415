/*
 * Handles sign-up by phone number: one button requests an SMS code, and a second button checks the
 * form and sends the registration. Both requests run through network helper objects that report
 * back through WebAPIListener callbacks. The isGettingIdentifyCode flag, the recLen counter and
 * the Handler-driven countdown Runnable together throttle code requests. The code request also
 * fixes the phone number and keeps the GetCodeWSI instance whose code the registration step later
 * checks against. A successful registration opens LoginActivity and closes this screen.
 */
package telvifen.rrs.guide;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.WebViewActivity;
import telvifen.rrs.common.network.GetCodeWSI;
import telvifen.rrs.guide.network.RegisterWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.RegExpUtil;
import hz.toollib.util.StringUtil;
import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "RegisterActivity";

    @ViewInject(id = R.id.ar_et_phone)
    EditText etPhone;
    @ViewInject(id = R.id.ar_et_code)
    EditText etCode;
    @ViewInject(id = R.id.ar_et_password)
    EditText etPassword;
    @ViewInject(id = R.id.ar_et_sharecode)
    EditText etShareCode;
    @ViewInject(id = R.id.ar_btn_register, click = "onClick")
    TextView btnRegister;
    @ViewInject(id = R.id.ar_btn_code, click = "onClick")
    Button btnCode;
    @ViewInject(id = R.id.ar_btn_login, click = "onClick")
    TextView btnLogin;
    @ViewInject(id = R.id.ar_cb_agreement)
    CheckBox cbAgreement;

    private DialogUtil mDialogUtil;
    /**
     * Set as soon as a code request starts and cleared only on request failure, at countdown end
     * or on the already-registered error, so repeated taps cannot send a second request in the
     * meantime.
     */
    private boolean isGettingIdentifyCode=false;
    private int recLen = 60;//验证码倒计时变量（秒）
    /**
     * phone is read only when a code is requested, so registration uses the number the code was
     * sent to, not whatever is in the field at submit time.
     */
    private String code = "", phone = "", type = "", password = "", shareCode = "",channelId = "";
    /**
     * Kept after the request so the register step can compare the typed code with
     * getCodeWSI.getCode(); while it is null every registration attempt is rejected as a wrong
     * code.
     */
    GetCodeWSI getCodeWSI;
    RegisterWSI registerWSI;
    /**
     * Used only as a scheduler for the countdown Runnable through postDelayed and removeCallbacks.
     */
    Handler hr = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Ticks once per second while recLen is positive and reposts itself. Starting from 60, the
     * first tick shows 59 and the sixtieth shows 0. The tick after that, about 61 seconds after
     * the code was sent, re-enables the button and restores recLen for the next request.
     */
    Runnable run = new Runnable() {

        @Override
        public void run() {

            if (recLen > 0) {
                recLen--;
                btnCode.setText(recLen + "秒后重发");
                btnCode.setTextColor(getResources().getColor(R.color.white));
                hr.postDelayed(this, 1000);
            } else {
                isGettingIdentifyCode = false;
                btnCode.setText("获取手机验证码");
                btnCode.setEnabled(true);
                // Drops any pending tick before recLen is reset, so a second copy of the countdown
                // cannot keep running.
                hr.removeCallbacks(this);
                recLen = 60;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The afinal injector resolves the @ViewInject ids and click bindings, so it must run
        // after setContentView; before that the views do not exist yet.
        FinalActivity.initInjectedView(this);
        mDialogUtil=DialogUtil.getInstance(this);
        getChannelId();
    }

    /**
     * Reads the UMENG_CHANNEL meta-data value from the manifest into channelId, which is sent with
     * the registration. If the package lookup fails, channelId keeps its empty default.
     */
    private void getChannelId() {
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            channelId = appInfo.metaData.getString("UMENG_CHANNEL");
            Log.d("debug", " msg == " +channelId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Created up front and captured by the registration success callback, which reuses it to
        // open LoginActivity.
        Intent intent=new Intent();
        switch (v.getId()) {
            case R.id.ar_btn_code:
                phone = etPhone.getText().toString();
                if (StringUtil.isEmpty(phone))
                    mDialogUtil.showCommitDialog("", "请输入手机号");
                else if (!RegExpUtil.isPhoneNumber(phone))
                    mDialogUtil.showCommitDialog("", "手机号不正确");
                else if (!isGettingIdentifyCode) {
                    Log.e(TAG, "onClick: 注册" +isGettingIdentifyCode );
                    isGettingIdentifyCode=true;
                    getCodeWSI = new GetCodeWSI(this);
                    getCodeWSI.setType("0");
                    getCodeWSI.setPhone(phone);
                    getCodeWSI.setListener(new WebAPIListener() {
                        @Override
                        public void onLoadSuccess(int successNum) {
                            // The button is disabled only once the server confirms the send, and
                            // the first countdown tick comes one second later.
                            btnCode.setEnabled(false);
                            hr.postDelayed(run, 1000);
                        }

                        @Override
                        public void onLoadFail(int errNum, String errMessage) {
                            mDialogUtil.showShortToast(errMessage);
                            btnCode.setEnabled(true);
                            // Clearing the flag on failure lets the user retry straight away,
                            // since no countdown was started.
                            isGettingIdentifyCode=false;
                        }
                    });
                    getCodeWSI.doConnectInBackground();
                }
                break;
            case R.id.ar_btn_register:
                code = etCode.getText().toString();
                password = etPassword.getText().toString();
                shareCode = etShareCode.getText().toString();
                // Checks run in order and stop at the first failure: code present, code equal to
                // the one from the last request, password present, at least 6 characters,
                // agreement checked. For example, a correct code with a 5-character password stops
                // at the length check.
                if (StringUtil.isEmpty(code))
                    mDialogUtil.showCommitDialog("", "请输入验证码");
                else if (getCodeWSI == null || !code.equals(getCodeWSI.getCode()))
                    mDialogUtil.showCommitDialog("", "短信验证码输入不正确");
                else if (StringUtil.isEmpty(password))
                    mDialogUtil.showCommitDialog("", "请输入密码");
                else if (password.length() < 6)
                    mDialogUtil.showCommitDialog("", "请输入6~20位数密码");
                else if (!cbAgreement.isChecked())
                    mDialogUtil.showCommitDialog("", "请同意遵守示例客户端用户协议");
                else {
                    // Stays disabled until either callback re-enables it, which blocks duplicate
                    // submissions while the request is in flight.
                    btnRegister.setEnabled(false);
                    mDialogUtil.showProgressDialog("", "正在注册...", true);
                    registerWSI = new RegisterWSI(this);
                    registerWSI.setCode(code);
                    registerWSI.setChannelId(channelId);
                    registerWSI.setPhone(phone);
                    registerWSI.setPassword(password);
                    registerWSI.setShareCode(shareCode);
                    registerWSI.setListener(new WebAPIListener() {
                        @Override
                        public void onLoadSuccess(int successNum) {
                            btnRegister.setEnabled(true);
                            intent.setClass(RegisterActivity.this,LoginActivity.class);
                            startActivity(intent);
                            mDialogUtil.showShortToast("注册成功！");
                            finish();
                            mDialogUtil.dismissProgressDialog();
                        }

                        @Override
                        public void onLoadFail(int errNum, String errMessage) {
                            btnRegister.setEnabled(true);
                            mDialogUtil.showShortToast(errMessage);
                            mDialogUtil.dismissProgressDialog();
                            // Only this exact server message resets the code flow: it clears the
                            // code field, cancels the countdown and restores its state so that a
                            // new code can be requested.
                            if (errMessage.equals("该手机号已注册!")) {
                                etCode.setText("");
                                btnCode.setText("获取手机验证码");
                                btnCode.setEnabled(true);
                                hr.removeCallbacks(run);
                                isGettingIdentifyCode = false;
                                recLen = 60;
                            }
                        }
                    });
                    registerWSI.doConnectInBackground();
                }
                break;
            case R.id.ar_btn_login:
                intent.setClass(this,LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Opens the bundled protocol.html asset in WebViewActivity with the agreement title and the
     * share option turned off.
     */
    public void onProtocol(View view){
        Intent intent = new Intent(this,WebViewActivity.class);
        intent.putExtra("share",false);
        intent.putExtra("title","用户协议");
        intent.putExtra("url","file:///android_asset/html/protocol.html");
        startActivity(intent);
    }
}
