/*
 * Collects the details of a new bank card for payouts and sends them to the server once a text
 * verification code has been requested and matched. The bank name field is filled from a popup
 * list and becomes editable only after the 自定义 entry is chosen. getVerification has to run before
 * submit can succeed, because submit compares the typed code with getCode() on the GetCodeWSI
 * instance that getVerification configured. A 60-second CountDownTimer and the isGettingCode flag
 * keep the code button from sending again during a request or its cooldown, and onDestroy stops
 * that timer.
 */
package telvifen.rrs.commission;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import telvifen.rrs.R;
import telvifen.rrs.commission.network.AddBankCardAPI;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.network.GetCodeWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.RegExpUtil;
import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class AddBankAccountActivity extends BaseActivity {
    @ViewInject(id = R.id.aaba_et_bank)
    EditText etBank;
    @ViewInject(id = R.id.aaba_et_account)
    EditText etAccount;
    @ViewInject(id = R.id.aaba_et_name)
    EditText etName;
    @ViewInject(id = R.id.aaba_et_identity)
    EditText etIdentity;
    @ViewInject(id = R.id.aaba_et_phone)
    EditText etPhone;
    @ViewInject(id = R.id.aaba_et_verification)
    EditText etVerification;
    @ViewInject(id = R.id.aaba_btn_verification)
    Button btnVerification;


    /**
     * Logged-in user, loaded once in onCreate; its id is sent with the new card.
     */
    UserInfo userInfo;
    /**
     * Created once in onCreate and reused, so submit checks the typed code against the same
     * instance that getVerification set up.
     */
    GetCodeWSI getCodeWSI;
    CountDownTimer timer;
    /**
     * Set when a code is requested and cleared when the countdown ends or the request fails; while
     * it is true, further taps on the code button do nothing.
     */
    private boolean isGettingCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_account);
        FinalActivity.initInjectedView(this);
        userInfo = SharedUtil.getInstance(this).getUserInfo();
        // Starts disabled so the bank name can only come from the popup in selectBank, unless the
        // custom entry unlocks it.
        etBank.setEnabled(false);
        getCodeWSI = new GetCodeWSI(this);


    }

    /**
     * Click handler that anchors a popup of fixed bank names under the bank field. Picking a named
     * bank writes it and locks the field again, while 自定义 clears the field, unlocks and focuses it
     * for free text.
     */
    public void selectBank(View view) {
        PopupMenu pm = new PopupMenu(this, etBank);
        pm.getMenu().add("工商银行");
        pm.getMenu().add("建设银行");
        pm.getMenu().add("农业银行");
        pm.getMenu().add("邮政银行");
        pm.getMenu().add("中国银行");
        pm.getMenu().add("招商银行");
        pm.getMenu().add("自定义");
        pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().toString().equals("自定义")) {
                    etBank.setEnabled(true);
                    etBank.setText("");
                    etBank.requestFocus();
                    etBank.setHint("请填写自定义银行名称");
                } else {
                    etBank.setText(item.getTitle().toString());
                    etBank.setEnabled(false);
                }
                return true;
            }
        });
        pm.show();
    }

    /**
     * Click handler that checks the fields top to bottom and stops at the first problem, showing a
     * dialog and focusing that field. The request is built and sent only when every field is
     * filled and the code matches.
     */
    public void submit(View view) {
        if (etBank.getText().toString().equals("")) {
            DialogUtil.getInstance(this).showCommitDialog("错误", "请输入银行名称");
            etBank.requestFocus();
        } else if (etAccount.getText().toString().equals("")) {
            DialogUtil.getInstance(this).showCommitDialog("错误", "请输入银行账号");
            etAccount.requestFocus();

        } else if (etName.getText().toString().equals("")) {
            DialogUtil.getInstance(this).showCommitDialog("错误", "请输入姓名");
            etName.requestFocus();

        } else if (etIdentity.getText().toString().equals("")) {
            DialogUtil.getInstance(this).showCommitDialog("错误", "请输入身份证号");
            etIdentity.requestFocus();

        } else if (etPhone.getText().toString().equals("")) {
            DialogUtil.getInstance(this).showCommitDialog("错误", "请输入手机号码");
            etPhone.requestFocus();

        } else if (etVerification.getText().toString().equals("")) {
            DialogUtil.getInstance(this).showCommitDialog("错误", "请输入验证码");
            etVerification.requestFocus();
        } else if (!etVerification.getText().toString().equals(getCodeWSI.getCode())) {
            DialogUtil.getInstance(this).showCommitDialog("错误", "验证码填写错误");
            etVerification.requestFocus();
        } else {
            AddBankCardAPI addBankCardAPI = new AddBankCardAPI(this);
            addBankCardAPI.setUserId(userInfo.getId());
            addBankCardAPI.setBankName(etBank.getText().toString());
            // The account number the user typed is sent as the request's bank code.
            addBankCardAPI.setBankCode(etAccount.getText().toString());
            addBankCardAPI.setUserName(etName.getText().toString());
            addBankCardAPI.setIdentityCard(etIdentity.getText().toString());
            addBankCardAPI.setPhone(etPhone.getText().toString());
            addBankCardAPI.setIdentifycode(etVerification.getText().toString());
            addBankCardAPI.setListener(new WebAPIListener() {
                @Override
                public void onLoadSuccess(int successNum) {
                    DialogUtil.getInstance(AddBankAccountActivity.this).showCommitDialogWithFinish("", "添加成功");
                }

                @Override
                public void onLoadFail(int errNum, String errMessage) {
                    DialogUtil.getInstance(AddBankAccountActivity.this).showCommitDialog("错误", errMessage);

                }
            });
            addBankCardAPI.doConnectInBackground();


        }


    }

    /**
     * Click handler that requests a code only for a number accepted by RegExpUtil.isPhoneNumber;
     * an invalid number is selected and focused instead.
     */
    public void getVerification(View view) {
        if (!RegExpUtil.isPhoneNumber(etPhone.getText().toString())) {
            etPhone.selectAll();
            etPhone.requestFocus();
            DialogUtil.getInstance(this).showCommitDialog("错误", "请填写正确的手机号码！");
        } else {
            if (!isGettingCode) {
                isGettingCode = true;
                DialogUtil.getInstance(AddBankAccountActivity.this).showProgressDialog("", "正在发送验证码", false);
                getCodeWSI.setPhone(etPhone.getText().toString());
                getCodeWSI.setType("2");
                getCodeWSI.setListener(new WebAPIListener() {
                    @Override
                    public void onLoadSuccess(int successNum) {
                        DialogUtil.getInstance(AddBankAccountActivity.this).dismissProgressDialog();

                        DialogUtil.getInstance(AddBankAccountActivity.this).showCommitDialog("", "验证码已发送到您的手机上，请注意查收");
                    }

                    @Override
                    public void onLoadFail(int errNum, String errMessage) {
                        DialogUtil.getInstance(AddBankAccountActivity.this).dismissProgressDialog();

                        DialogUtil.getInstance(AddBankAccountActivity.this).showCommitDialog("错误", errMessage);
                        // Clearing the flag on failure lets a new request through once the button
                        // is enabled again; on success the flag stays set until onFinish.
                        isGettingCode = false;
                    }
                });
                getCodeWSI.doConnectInBackground();

                // The button is disabled and the countdown starts right after the request is sent,
                // whatever its outcome.
                btnVerification.setEnabled(false);
                // Runs for 60 000 ms and ticks every 1 000 ms; integer division shows whole
                // seconds, so 59 400 ms left reads as (59).
                timer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btnVerification.setText("(" + millisUntilFinished / 1000 + ")秒后重新获取");
                    }

                    @Override
                    public void onFinish() {
                        btnVerification.setText("重新获取");
                        btnVerification.setEnabled(true);
                        isGettingCode = false;
                    }
                };
                timer.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick or onFinish calls from touching the button after the
        // screen is gone; timer is still null if no code was ever requested.
        if (timer != null) timer.cancel();
    }
}
