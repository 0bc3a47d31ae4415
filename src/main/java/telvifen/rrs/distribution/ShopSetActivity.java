/*
 * Edits the shop's name, phone visibility and image, then saves them to the server. onCreate binds
 * the views, creates the local image folder, fills the form from the stored user through initView
 * and attaches the toggle listener. The title's right button checks the name and sends a
 * ShopSetWSI request. A new image comes from the camera or the gallery, and either way it passes
 * through a square crop. The cropped bitmap is written to a PNG file and kept as Base64 in
 * imageStr, which the save sends along with ifShowphone, the flag that initView, the toggle
 * listener and onResume all update.
 */
package telvifen.rrs.distribution;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.network.ShopSetWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.FileUtil;
import hz.toollib.util.RegExpUtil;
import hz.toollib.util.StringUtil;
import hz.toollib.widget.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class ShopSetActivity extends BaseActivity {

	private SharedUtil mSharedUtil;
	UserInfo userInfo;

	@ViewInject(id = R.id.title)
	TitleView mTitle;
	@ViewInject(click = "photoAction", id = R.id.ass_tv_talkingPic)
	TextView 	 tvTalkingPic;
	@ViewInject(click = "albumAction", id = R.id.ass_tv_photoalbum)
	TextView 	 tvPhotoAlbum;
	@ViewInject(id = R.id.ass_tbtn_showTel)
	ToggleButton tbtnShowTel;
	@ViewInject(id = R.id.ass_et_shopname)
	EditText     etShopName;
	@ViewInject(id = R.id.ass_et_phone)
	TextView       etPhone;
	@ViewInject(id = R.id.view2)
	ImageView    ivShopImg;

	private FinalBitmap fb;
	/**
	 * Becomes true once a cropped image is shown; initView checks it when deciding whether to show
	 * the placeholder.
	 */
	private boolean userIconIsSet = false;
	private String userId;
	/**
	 * Base64 of the cropped image; it stays empty when no new image was picked and is sent as it
	 * is on save.
	 */
	private String imageStr = "";
	/**
	 * Phone visibility as sent to the server: "1" means shown, "0" means hidden.
	 */
	private String ifShowphone = "1";
	ShopSetWSI shopSetWSI;
	private DialogUtil mDialogUtil = DialogUtil.getInstance(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_set);
		FinalActivity.initInjectedView(this);
		mSharedUtil = SharedUtil.getInstance(this);
		fb = FinalBitmap.create(this);
		userId = mSharedUtil.getUserInfo().getId();
		// Both the camera output and the saved icon go in this folder, so it is created before
		// either can be written.
		File dir = new File(FileUtil.getSDPath()+"/ririshun/");
		if (!dir.exists()){
			dir.mkdir();
		}
		initView();
		setlistener();

		mTitle.getRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击保存后
				String shopName = etShopName.getText().toString();//店铺名称
				// An empty name, or one that RegExpUtil's character check flags, is rejected with
				// a dialog and no request is sent.
				if (StringUtil.isEmpty(shopName)){
					mDialogUtil.showCommitDialog("","请输入店铺名");
				}else if (RegExpUtil.isFormatText(shopName)){
					mDialogUtil.showCommitDialog("","请去掉`~!@#$%^&*等非法字符");
				}else {
					// Both callbacks dismiss this progress dialog.
					mDialogUtil.showProgressDialog("","正在保存",false);
					shopSetWSI = new ShopSetWSI(ShopSetActivity.this);
					shopSetWSI.setUserId(userId);
					shopSetWSI.setShopName(shopName);
					shopSetWSI.setPhone(etPhone.getText().toString());
					shopSetWSI.setShopImg(imageStr);
					shopSetWSI.setIfShowphone(ifShowphone);
					shopSetWSI.setListener(new WebAPIListener() {
						@Override
						public void onLoadSuccess(int successNum) {
							//将新的用户信息保存
							UserInfo ui = shopSetWSI.getUserInfo();
							Log.d("debug","新的图片："+ui.getImgUrl());
							mSharedUtil.setShopInfo(ui);
							mDialogUtil.showShortToast("保存成功！");
							mDialogUtil.dismissProgressDialog();
							finish();
						}

						@Override
						public void onLoadFail(int errNum, String errMessage) {
							mDialogUtil.dismissProgressDialog();
							mDialogUtil.showShortToast(errMessage);
						}
					});
					shopSetWSI.doConnectInBackground();
				}
			}
		});

	}

	public void setlistener(){
		tbtnShowTel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Keeps ifShowphone and the switch background in step; it also runs when
				// onResume's setChecked changes the state.
				if(isChecked){
					ifShowphone = "1";
					tbtnShowTel.setBackgroundResource(R.mipmap.common_btn_switchon_selected);

				}else{
					ifShowphone = "0";
					tbtnShowTel.setBackgroundResource(R.mipmap.common_btn_switchoff_nor);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Syncs the toggle on every resume with ifShowphone: the stored value initView set, or the
		// user's unsaved choice. The change listener then updates the background.
		if (ifShowphone.equals("1")){
			tbtnShowTel.setChecked(true);
		}else {
			tbtnShowTel.setChecked(false);
		}

	}

	public void initView(){
		etShopName.setText(mSharedUtil.getUserInfo().getShop());//名称
		String faceUrl = mSharedUtil.getUserInfo().getImgUrl();
		// Shows the placeholder when no icon has been set and the URL is empty, the text "null" or
		// null, and also whenever the URL ends with '='; otherwise FinalBitmap loads the URL.
		if(!userIconIsSet && ("".equals(faceUrl) || "null".equals(faceUrl)|| faceUrl==null)||faceUrl.substring(faceUrl.length()-1,faceUrl.length()).equals("=")){//头像为null或者为空或者没有有效设置头像
			ivShopImg.setImageResource(R.mipmap.shop_del_img_nor);
		}else{
			fb.display(ivShopImg, faceUrl);//头像
		}
		etPhone.setText(mSharedUtil.getUserInfo().getPhone());//电话
		// The background is set directly here because setlistener attaches the change listener
		// only after initView returns.
		if (mSharedUtil.getUserInfo().getShowPhone().equals("1")) {
			tbtnShowTel.setBackgroundResource(R.mipmap.common_btn_switchon_selected);
			ifShowphone = "1";
		}else {
			tbtnShowTel.setBackgroundResource(R.mipmap.common_btn_switchoff_nor);
			ifShowphone = "0";
		}
	}

	/**
	 * Request code 3 marks a gallery pick in onActivityResult.
	 */
	public void albumAction(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 3);
	}

	public void photoAction(View v) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Targets the com.android.camera package only when it can be launched; otherwise any
		// camera app may handle the capture, writing to the usericon.png file that
		// onActivityResult reads for code 1.
		Intent cameraLaunchIntent = getPackageManager().getLaunchIntentForPackage("com.android.camera");
		if (cameraLaunchIntent != null)
			intent.setPackage("com.android.camera");
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(FileUtil.getSDPath()+ "/ririshun", "usericon.png")));
		startActivityForResult(intent, 1);
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+FileUtil.getSDPath()+"/ririshun/icon"+userId+".png")));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Capture (1) and gallery (3) both lead to the crop, and only the crop result (2) changes
		// the image; cancelled results are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				File temp = new File(FileUtil.getSDPath()+ "/ririshun/usericon.png");
				startPhotoZoom(Uri.fromFile(temp));
			} else if (requestCode == 2) {
				setPicToView(data);
			} else if (requestCode == 3) {
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
		}
	}

	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The bitmap comes back in the "data" extra because startPhotoZoom asks for
			// return-data.
			Bitmap photo = extras.getParcelable("data");
			ivShopImg.setImageBitmap(photo);
			userIconIsSet = true;
			File dir = new File(FileUtil.getSDPath()+"/ririshun/");
			if (!dir.exists()){
				dir.mkdir();
			}
			String filePath = FileUtil.getSDPath()+"/ririshun/icon"+userId+".png";
			try {
				File file = new File(filePath);
				OutputStream out = new FileOutputStream(file);
				// The PNG is written to disk, then read back as Base64 into imageStr for the save
				// button to send.
				photo.compress(Bitmap.CompressFormat.PNG, 50, out);
				out.flush();
				out.close();
				imageStr = FileUtil.file2Base64(filePath);
				if (dir.exists()){
					dir.delete();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * Asks for a 1:1 crop scaled to 150 by 150 pixels and returned inline, under request code 2.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}
}
