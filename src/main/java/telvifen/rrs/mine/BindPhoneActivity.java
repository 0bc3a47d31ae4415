/*
 * Binds a phone number to the account named by the "openid" extra. The user asks for an SMS code,
 * and a 60-second countdown on the code button blocks repeat requests. The user then submits the
 * code, which is checked against the code held by the GetCodeWSI request before BindPhoneWSI is
 * sent. On success the phone and openid are saved through SharedUtil and MainActivity opens. The
 * click handler, the handler hr and the runnable run share the fields isGettingCode and recLen,
 * and the button state.
 */
package telvifen.rrs.mine;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.network.GetCodeWSI;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.guide.LoginActivity;
import telvifen.rrs.mine.network.BindPhoneWSI;
import telvifen.rrs.root.MainActivity;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.RegExpUtil;
import hz.toollib.util.StringUtil;
import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BindPhoneActivity";
    @ViewInject(id = R.id.title)
    TitleView mTitle;
    @ViewInject(id = R.id.abp_et_phone)
    EditText etPhone;
    @ViewInject(id = R.id.abp_et_code)
    EditText etCode;
    @ViewInject(click = "onClick", id = R.id.abp_btn_code)
    Button btnCode;
    @ViewInject(click = "onClick", id = R.id.abp_btn_commit)
    TextView btnCommit;


    /**
     * Kept as a field because the commit step reads the expected code from it; it stays null until
     * the first code request.
     */
    GetCodeWSI getCodeWSI;
    BindPhoneWSI bindPhoneWSI;

    /**
     * True from the start of a code request until the countdown ends or the request fails; while
     * true, further code clicks are ignored.
     */
    private boolean isGettingCode = false;
    /**
     * Seconds left in the countdown; every path that stops the countdown puts it back to 60.
     */
    private int recLen = 60;
    private String code = "";
    private String phone = "";
    private String shareCode = "";
    /**
     * Taken from the launching intent and sent unchanged with the bind request; it is null if the
     * extra is absent.
     */
    private String openid = "";
    /**
     * Filled from manifest meta-data in getChannelId; it stays "" if the package lookup fails.
     */
    private String channelId = "";
    private DialogUtil mDialogUtil;
    private SharedUtil sharedUtil;
    private UserInfo ui;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        FinalActivity.initInjectedView(this);

        mDialogUtil = DialogUtil.getInstance(this);
        sharedUtil = SharedUtil.getInstance(this);
        openid = getIntent().getStringExtra("openid");
        //设置标题栏监听器
        mTitle.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(BindPhoneActivity.this, LoginActivity.class);
                startActivity(intent);
                BindPhoneActivity.this.finish();
            }
        });

        // Read once at creation, so the value is ready when the bind request is built.
        getChannelId();
    }

    /**
     * 获取渠道号
     */
    private void getChannelId() {
        try {
            // The GET_META_DATA flag is needed, or ApplicationInfo.metaData is not filled in.
            ApplicationInfo lInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelId = lInfo.metaData.getString("UMENG_CHANNEL");
            Log.e("BindPhoneActivity", "getChannelId: " + channelId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Created before the switch so that the bind success listener can capture it and start
        // MainActivity.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.abp_btn_code:
                // Stored in the field on every code click, even when it fails validation; the
                // commit step sends this stored value, not the current text.
                phone = etPhone.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    mDialogUtil.showCommitDialog("", "请输入手机号");
                }else if (!RegExpUtil.isPhoneNumber(phone)) {
                    mDialogUtil.showCommitDialog("", "手机号不正确");
                }else if (!isGettingCode) {
                    isGettingCode = true;
                    getCodeWSI = new GetCodeWSI(this);
                    getCodeWSI.setType("3");
                    getCodeWSI.setPhone(phone);
                    getCodeWSI.setListener(new WebAPIListener() {
                        @Override
                        public void onLoadSuccess(int successNum) {
                            // The button is disabled and the first tick runs one second later, so
                            // it shows "59秒后重发" once the code is sent.
                            btnCode.setEnabled(false);
                            hr.postDelayed(run, 1000);
                        }

                        @Override
                        public void onLoadFail(int errNum, String errMessage) {
                            mDialogUtil.showShortToast(errMessage);
                            // Re-enabling the button and clearing the flag lets the user request
                            // again at once.
                            btnCode.setEnabled(true);
                            isGettingCode = false;
                        }
                    });
                    getCodeWSI.doConnectInBackground();
                }
                break;
            case R.id.abp_btn_commit:
                code = etCode.getText().toString();
                if (StringUtil.isEmpty(code)) {
                    mDialogUtil.showCommitDialog("", "请输入验证码");
                }else if (getCodeWSI == null || !code.equals(getCodeWSI.getCode())) {
                    mDialogUtil.showCommitDialog("", "短信验证码输入不正确");
                } else {
                    // The progress dialog stays up until one of the two listener callbacks
                    // dismisses it.
                    mDialogUtil.showProgressDialog("", "正在绑定...", true);
                    bindPhoneWSI = new BindPhoneWSI(this);
                    bindPhoneWSI.setCode(code);
                    bindPhoneWSI.setPhone(phone);
                    bindPhoneWSI.setChannelId(channelId);
                    bindPhoneWSI.setOpenid(openid);
                    bindPhoneWSI.setShareCode("");
                    bindPhoneWSI.setListener(new WebAPIListener() {
                        @Override
                        public void onLoadSuccess(int successNum) {
                            // The saved UserInfo holds only the phone and the openid.
                            ui = new UserInfo();
                            ui.setPhone(phone);
                            ui.setOpenid(openid);
                            sharedUtil.setBindPhoneInfo(ui);
                            intent.setClass(BindPhoneActivity.this, MainActivity.class);
                            startActivity(intent);
                            mDialogUtil.showShortToast("手机号绑定成功！");
                            finish();
                            mDialogUtil.dismissProgressDialog();
                        }

                        @Override
                        public void onLoadFail(int errNum, String errMessage) {
                            mDialogUtil.showShortToast(errMessage);
                            mDialogUtil.dismissProgressDialog();
                            // Only this exact server message resets the code flow: it clears the
                            // code, stops the countdown and restores the button, so another number
                            // can be tried at once.
                            if (errMessage.equals("该手机号已注册!")){
                                etCode.setText("");
                                btnCode.setText("获取手机验证码");
                                btnCode.setEnabled(true);
                                hr.removeCallbacks(run);
                                isGettingCode = false;
                                recLen = 60;
                            }
                        }
                    });
                    bindPhoneWSI.doConnectInBackground();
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
     * Each tick lowers recLen by one and posts itself again after one second. For example, at
     * recLen 1 the text shows "0秒后重发" and one more tick runs. That tick finds 0 and restores the
     * button, so the whole cycle takes about 61 seconds.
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
                // This drops any copy of run still queued, so the countdown cannot restart by
                // itself.
                hr.removeCallbacks(run);
                recLen = 60;
            }

        }
    };



}
