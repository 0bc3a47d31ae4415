/*
 * Lets the logged-in user sign up as a store manager. On creation it fills in the phone from the
 * saved user, then asks the server whether a signing already exists. If that succeeds, the form is
 * filled from the stored record and the button is locked with its review status. If it fails, the
 * error is shown and a location lookup starts to fill in the address. Pressing the button checks
 * the fields in a fixed order and sends the signing request only if every check passes.
 */
package telvifen.rrs.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.AddressSelectorFragment;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.network.GetSignWSI;
import telvifen.rrs.distribution.network.IfSignWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.RegExpUtil;
import hz.toollib.util.StringUtil;
import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 签约,店长签约
 * 
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(id = R.id.title)
	TitleView mTitle; // 标题栏

	@ViewInject(click = "onClick", id = R.id.as_btn_sign)
	Button btnSign;

	@ViewInject(id = R.id.as_et_phone)
	EditText etPhone; // 手机号
	/**
	 * Read from the phone field only when the sign button is pressed, like userName and job below.
	 */
	private String phone;
	@ViewInject(id = R.id.as_rg_shop)
	RadioGroup rgStores;
	@ViewInject(id = R.id.as_rbtn_no)
	RadioButton rbtnStoresNo;
	@ViewInject(id = R.id.as_rbtn_yes)
	RadioButton rbtnStoresYes;
	/**
	 * Sent as-is in the request; the radio group listener sets it to "0" only when the No button
	 * becomes checked.
	 */
	private String isShop = "1"; // 是否开店，默认开店
	@ViewInject(id = R.id.as_et_name)
	EditText etName; // 姓名
	private String userName;

	@ViewInject(id = R.id.as_et_job)
	EditText etJob; // 职位
	private String job = "";

	@ViewInject(id = R.id.as_et_price)
	EditText etPrice; // 预计月销量
	/**
	 * Parsed from the price field on submit; blank input gives 0.
	 */
	private float presalesPrice; // 预计月销量

	AddressSelectorFragment asf; // 地址

	GetSignWSI getSignWSI; // 签约

	private UserInfo userInfo;

	IfSignWSI ifSignWSI;

	/**
	 * Obtained in a field initializer with this activity as context, so it exists before onCreate
	 * runs.
	 */
	private DialogUtil mDialogUtil = DialogUtil.getInstance(this);

	private String status;

	private LocationClient mClient;

	private String province;
	private String city;
	private String town;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);

		// Binds the @ViewInject fields, including the sign button's click handler, from the layout
		// just set; every field use below depends on this running after setContentView.
		FinalActivity.initInjectedView(this);

		userInfo = SharedUtil.getInstance(this).getUserInfo();
		// Shows the saved phone at once; a successful status check may overwrite it with the
		// stored one.
		etPhone.setText(userInfo.getPhone());

		// The address fragment is looked up in the layout set above, so this must follow
		// setContentView.
		asf = (AddressSelectorFragment) getSupportFragmentManager()
				.findFragmentById(R.id.as_asf_address);

		// 检测是否签约

		ifSignWSI = new IfSignWSI(this);
		ifSignWSI.setUserId(userInfo.getId());
		ifSignWSI.setListener(new WebAPIListener() {
			@Override
			public void onLoadSuccess(int successNum) {
				etName.setText(ifSignWSI.getUserInfo().getName());
				etPhone.setText(ifSignWSI.getUserInfo().getPhone());
				etJob.setText(ifSignWSI.getUserInfo().getJob());
				etPrice.setText(ifSignWSI.getPresalesPrice());
				// Only "0" changes the selection; any other value leaves the radio buttons as they
				// are.
				if (ifSignWSI.getIsShop().equals("0"))
					rbtnStoresNo.setChecked(true);
				asf.loadAddress(ifSignWSI.getUserInfo().getProvince(), ifSignWSI.getUserInfo().getCity()
						, ifSignWSI.getUserInfo().getTown(), ifSignWSI.getUserInfo().getAddress());

				// Each known status locks the button with its label: 0 under review, 1 approved, 2
				// rejected. Any other status leaves the button clickable.
				if (ifSignWSI.getStatus().equals("0")) {
					btnSign.setClickable(false);
					btnSign.setText("正在审核中");
				}
				if (ifSignWSI.getStatus().equals("1")) {
					btnSign.setClickable(false);
					btnSign.setText("审核通过");
				}
				if (ifSignWSI.getStatus().equals("2")) {
					btnSign.setClickable(false);
					btnSign.setText("审核拒绝");
				}

			}

			@Override
			public void onLoadFail(int errNum, String errMessage) {

				DialogUtil.getInstance(SignActivity.this).showShortToast(errMessage);
				// The device location is requested only when the check fails, to fill in province,
				// city and district.
				initLocation();

			}
		});
		ifSignWSI.doConnectInBackground();

		rgStores.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == rbtnStoresYes.getId())
					isShop = "1";
				else if (checkedId == rbtnStoresNo.getId())
					isShop = "0";
			}

		});
	}

	/**
	 * Registers the listener before setLocationOption starts the client, so the first fix reaches
	 * CuLocationListener.
	 */
	private void initLocation() {
		CuLocationListener listener = new CuLocationListener();
		mClient = new LocationClient(this);
		mClient.registerLocationListener(listener);
		setLocationOption();
	}

	private class CuLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			bdLocation.getLatitude(); // 纬度
			bdLocation.getLongitude(); // 经度
			// Passes an empty detailed address; the submit check rejects it until the user types
			// one.
			asf.loadAddress(bdLocation.getProvince(), bdLocation.getCity(),bdLocation.getDistrict(),"");
		}

	}

	/**
	 * Asks for GPS, bd09ll coordinates and a resolved address, then starts the client, which later
	 * calls CuLocationListener.
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);
		option.setAddrType("bd09ll");
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		mClient.setLocOption(option);
		mClient.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.as_btn_sign:
			phone = etPhone.getText().toString();

			userName = etName.getText().toString();
			job = etJob.getText().toString();
			String price = etPrice.getText().toString();

			// Checks run in this order, and the first failure shows its dialog and breaks out of
			// the switch, so no request is sent. For example, a valid phone with an empty name
			// stops at the name check.
			if (StringUtil.isEmpty(phone)) {
				mDialogUtil.showCommitDialog("", "请输入手机号");
				break;
			} else if (!RegExpUtil.isPhoneNumber(phone)) {
				mDialogUtil.showCommitDialog("", "手机号不正确");
				break;
			} else if (StringUtil.isEmpty(userName)) {
				mDialogUtil.showCommitDialog("", "姓名不能为空");
				break;
			} else if (StringUtil.isEmpty(asf.getProvince().getAddId())) {
				mDialogUtil.showCommitDialog("", "省不能为空");
				break;
			} else if (StringUtil.isEmpty(asf.getCity().getAddId())) {
				mDialogUtil.showCommitDialog("", "市不能为空");
				break;
			} else if (StringUtil.isEmpty(asf.getDistrict().getAddId())) {
				mDialogUtil.showCommitDialog("", "区不能为空");
				break;
			} else if (StringUtil.isEmpty(asf.getAddress())) {
				mDialogUtil.showCommitDialog("", "详细地址不能为空");
				break;
			} else {
				// A blank price becomes 0 and text such as "12.5" becomes 12.5f, while "abc" shows
				// an error dialog and aborts the submit.
				if (!price.isEmpty() && !price.equals("") && price != null) {
					try {
						presalesPrice = Float.valueOf(price);
					} catch (NumberFormatException e) {
						mDialogUtil.showCommitDialog("", "预计月销售额不正确");
						break;
					}
				} else
					presalesPrice = 0;
				// The progress dialog is dismissed by either listener callback below.
				DialogUtil.getInstance(this).showProgressDialog("", "发送签约",
						false);
				getSignWSI = new GetSignWSI(this);
				getSignWSI.setUserId(userInfo.getId());
				getSignWSI.setPhone(phone);
				getSignWSI.setUserName(userName);
				getSignWSI.setIsShop(isShop);
				getSignWSI.setJob(job);
				getSignWSI.setPresalesPrice(presalesPrice);
				getSignWSI.setProvince(asf.getProvince().getAddId());
				getSignWSI.setCity(asf.getCity().getAddId());
				getSignWSI.setTown(asf.getDistrict().getAddId());
				getSignWSI.setAddress(asf.getAddress());
				getSignWSI.setListener(new WebAPIListener() {
					@Override
					public void onLoadSuccess(int successNum) {
						DialogUtil.getInstance(SignActivity.this)
								.dismissProgressDialog();
						// Locks the button with the same label as status 0 from the startup check,
						// so the same signing cannot be sent again from this screen.
						btnSign.setClickable(false);
						btnSign.setText("正在审核中");
					}

					@Override
					public void onLoadFail(int errNum, String errMessage) {
						DialogUtil.getInstance(SignActivity.this)
								.dismissProgressDialog();
						DialogUtil.getInstance(SignActivity.this)
								.showShortToast(errMessage);
					}
				});
				getSignWSI.doConnectInBackground();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// mClient stays null unless the status check failed and the location was asked for.
		if (mClient != null)
			mClient.stop();
		super.onDestroy();
	}

}
