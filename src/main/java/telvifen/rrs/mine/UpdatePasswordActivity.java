/*
 * Lets a logged-in user change their password. The user first requests an SMS code for a phone
 * number, then submits the code, a new password typed twice and the old password. The code button
 * calls GetCodeWSI; on success a Runnable posted to a Handler once a second runs a 60-second
 * countdown on the button before it can be pressed again. The commit button runs local checks in a
 * fixed order and, only if all pass, calls ForgetPwdWSI and goes to LoginActivity. The phone from
 * the code request and the GetCodeWSI instance are shared with the commit step, so a code must be
 * requested before committing.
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
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.network.GetCodeWSI;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.guide.LoginActivity;
import telvifen.rrs.mine.network.ForgetPwdWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.RegExpUtil;
import hz.toollib.util.StringUtil;
import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(click = "onClick", id = R.id.aup_btn_code)
	Button btnCode;

	@ViewInject(click = "onClick", id = R.id.aup_btn_commit)
	Button btnCommit;

	@ViewInject(id = R.id.aup_et_code)
	EditText etCode;

	@ViewInject(id = R.id.aup_et_pwd)
	EditText etPwd;

	@ViewInject(id = R.id.aup_et_repwd)
	EditText etRePwd;

	@ViewInject(id = R.id.aup_et_oldpwd)
	EditText etOldPwd;

	@ViewInject(id = R.id.aup_et_phone)
	EditText etPhone;

	@ViewInject(id = R.id.title)
	TitleView mTitle;

	/**
	 * True from the start of a code request until that request fails or the countdown ends, so
	 * repeated taps cannot start a second request or a second countdown.
	 */
	private boolean isGettingCode = false;
	/**
	 * Seconds left in the resend countdown; it is set back to 60 when the countdown finishes.
	 */
	private int recLen = 60;
	private String code = "";
	/**
	 * Set only when a code is requested; the commit step sends this value rather than reading the
	 * phone field again.
	 */
	private String phone = "";
	private String password = "";
	private UserInfo userInfo;
	private DialogUtil mDialogUtil = DialogUtil.getInstance(this);

	GetCodeWSI getCodeWSI;
	ForgetPwdWSI forgetPwdWSI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		FinalActivity.initInjectedView(this);
		// Read once at creation; the old-password check on commit compares against this stored
		// password.
		userInfo = SharedUtil.getInstance(this).getUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aup_btn_code: {
			phone = etPhone.getText().toString();
			if (StringUtil.isEmpty(phone)) {
				mDialogUtil.showCommitDialog("", "请输入手机号");
			} else if (!RegExpUtil.isPhoneNumber(phone)) {
				mDialogUtil.showCommitDialog("", "手机号不正确");
			} else if (!isGettingCode) {
				isGettingCode = true;
				getCodeWSI = new GetCodeWSI(this);
				getCodeWSI.setType("1");
				getCodeWSI.setPhone(phone);
				getCodeWSI.setListener(new WebAPIListener() {
					@Override
					public void onLoadSuccess(int successNum) {
						// Keeps the button disabled until the Runnable re-enables it at the end of
						// the countdown.
						btnCode.setEnabled(false);
						hr.postDelayed(run, 1000);
					}

					@Override
					public void onLoadFail(int errNum, String errMessage) {
						mDialogUtil.showShortToast(errMessage);
						btnCode.setEnabled(true);
						// Clearing the flag lets the user tap again after a failed request.
						isGettingCode = false;
					}
				});
				getCodeWSI.doConnectInBackground();
			}

			break;
		}
		case R.id.aup_btn_commit: {
			code = etCode.getText().toString();
			password = etPwd.getText().toString();
			if (StringUtil.isEmpty(code)) {
				mDialogUtil.showCommitDialog("", "请输入验证码");
			} else if (getCodeWSI == null || !code.equals(getCodeWSI.getCode())) {
				mDialogUtil.showCommitDialog("", "短信验证码输入不正确");
			} else if (StringUtil.isEmpty(password)) {
				mDialogUtil.showCommitDialog("", "请输入新密码");
			} else if (password.length() < 6) {
				mDialogUtil.showCommitDialog("", "请输入6~20位数密码");
			} else if (!etRePwd.getText().toString().equals(password)) {
				mDialogUtil.showCommitDialog("", "两次密码输入不一致");
			} else if (!etOldPwd.getText().toString()
					.equals(userInfo.getPassword())) {
				mDialogUtil.showCommitDialog("", "原密码输入不正确");
			} else {
				forgetPwdWSI = new ForgetPwdWSI(this);
				forgetPwdWSI.setCode(code);
				forgetPwdWSI.setPassword(password);
				forgetPwdWSI.setPhone(phone);
				forgetPwdWSI.setListener(new WebAPIListener() {
					@Override
					public void onLoadSuccess(int successNum) {
						// On success the user is sent to the login screen and this screen is
						// finished, so Back does not return here.
						Intent intent = new Intent();
						intent.setClass(UpdatePasswordActivity.this,
								LoginActivity.class);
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
		}
		}
	}

	/**
	 * Created on the main thread, so the countdown Runnable runs there and can update the button
	 * directly.
	 */
	Handler hr = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		};
	};

	// Counts down once per second until the code can be requested again
	Runnable run = new Runnable() {

		@Override
		public void run() {
			// Each tick takes one second off and reposts itself; the first tick, one second after
			// success, shows 59, the 60th shows 0, and the 61st takes the else branch and resets
			// the button.
			if (recLen > 0) {
				recLen--;
				btnCode.setText(recLen + "秒后重发");
				btnCode.setTextColor(getResources().getColor(R.color.white));
				hr.postDelayed(run, 1000);
			} else {
				isGettingCode = false;
				btnCode.setText("获取手机验证码");
				btnCode.setEnabled(true);
				hr.removeCallbacks(run);
				recLen = 60;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending tick so the Runnable does not touch the button after the screen is
		// gone.
		hr.removeCallbacks(run);
	}
}
