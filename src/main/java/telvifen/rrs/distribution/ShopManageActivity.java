/*
 * Shows the shop management menu and sends each row tap to the matching screen or action. onCreate
 * inflates the layout, binds the annotated views and their click handler through FinalActivity,
 * and caches the user info from SharedUtil. onResume re-reads the user type so that the unbind row
 * shows only for type "1". onClick uses the cached user to choose between the authorization and
 * shop-info screens and to fill the share dialog.
 */
package telvifen.rrs.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import telvifen.rrs.R;
import telvifen.rrs.common.ShareDialog;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.URLUtils;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.mine.ShopInfoActivity;
import telvifen.rrs.shop.ShopIndexActivity;

import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ShopManageActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Each click attribute names onClick, and the injection in onCreate wires it to these rows.
	 */
	@ViewInject(click = "onClick", id = R.id.asm_ll_impower)
	LinearLayout llImpower;
	@ViewInject(click = "onClick", id = R.id.asm_ll_share)
	LinearLayout llShare;
	@ViewInject(click = "onClick", id = R.id.asm_ll_shopset)
	LinearLayout llShopSet;
	@ViewInject(click = "onClick", id = R.id.asm_ll_decorate)
	LinearLayout llDecorate;
	@ViewInject(click = "onClick", id = R.id.asm_ll_removebind)
	LinearLayout llRemoveBind;
	@ViewInject(id = R.id.title)
	TitleView mTitle;

	UserInfo userInfo;



	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_manage);
		// The annotated fields are filled from the inflated layout here, so this call must follow
		// setContentView and come before any use of the fields.
		FinalActivity.initInjectedView(this);
		userInfo = SharedUtil.getInstance(this).getUserInfo();

		// The title's right button opens the shop front page and closes this screen, so pressing
		// back does not return here.
		mTitle.getRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShopManageActivity.this,ShopIndexActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads SharedUtil on every resume instead of the cached userInfo, so a change made on
		// another screen shows up on return.
		if (SharedUtil.getInstance(this).getUserInfo().getUserType().equals("1")){
			llRemoveBind.setVisibility(View.VISIBLE);
		}else {
			llRemoveBind.setVisibility(View.GONE);
		}


	}
	@Override public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.asm_ll_impower:
				// Only an authentication value of "1" opens authorization; any other value opens
				// shop info instead.
				if (userInfo.getAuthentication().equals("1")){
					intent.setClass(ShopManageActivity.this, ImpowerActivity.class);
					startActivity(intent);
				}else {
					intent.setClass(ShopManageActivity.this,ShopInfoActivity.class);
					startActivity(intent);

				}

				break;
			case R.id.asm_ll_share:
				// The share uses the cached shop name in its text, the shop URL from URLUtils as
				// the link and the user image as the picture.
				ShareDialog dialog = new ShareDialog(ShopManageActivity.this);
				dialog.initShare("示例集团旗下示例商城官方认证",
						"欢迎光顾" + userInfo.getShop() + "的示例微店",
						URLUtils.getShopUrl(ShopManageActivity.this),
						userInfo.getImgUrl());
				dialog.show();
				break;
			case R.id.asm_ll_shopset:
				intent.setClass(ShopManageActivity.this, ShopSetActivity.class);
				startActivity(intent);
				break;
			case R.id.asm_ll_decorate:
				intent.setClass(ShopManageActivity.this, DecorateActivity.class);
				startActivity(intent);
				break;
			case R.id.asm_ll_removebind:
				intent.setClass(ShopManageActivity.this,RemoveBindActivity.class);
				startActivity(intent);
				break;
		}
	}
}
