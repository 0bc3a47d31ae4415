/*
 * Shows one nearby shop, received in the starting Intent under "info", and lets the user call it,
 * get a route to it, or join it as their experience store. onCreate injects the views, reads the
 * bean, fills the views through fillData and sets the join button from the stored user type, where
 * "1" means already joined. joinAction asks for confirmation, then sends a JoinWSI request for
 * this shop and the current user. On a bound result it hands the new type and store id to
 * SharedUtil and switches the button to the joined look. nearbyShopId, set in fillData, is read by
 * the attached NearbyGoodListFragment.
 */
package telvifen.rrs.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.shop.bean.NearbyShopBean;
import telvifen.rrs.shop.network.JoinWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class NearbyDetailShopActivity extends BaseActivity {
    FinalBitmap fb;
    NearbyShopBean nearby;
    @ViewInject(id = R.id.title)
    TitleView mTitle;

    @ViewInject(id = R.id.ands_iv_image)
    ImageView ivImage;
    @ViewInject(id = R.id.ands_tv_name)
    TextView tvName;
    @ViewInject(id = R.id.ands_tv_score)
    TextView tvScore;
    @ViewInject(id = R.id.ands_rat_star)
    RatingBar ratStar;
    @ViewInject(id = R.id.ands_tv_address)
    TextView tvAddress;
    @ViewInject(id = R.id.ands_tv_tel)
    TextView tvTel;
    @ViewInject(id = R.id.ands_ibtn_call)
    ImageButton btnCall;
    @ViewInject(id = R.id.btn_join)
    Button btnJoin;

    /**
     * Public so NearbyGoodListFragment can read it; it stays null until fillData has run.
     */
    public String nearbyShopId;//id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_detail_shop);
        // Must follow setContentView, because the @ViewInject fields are looked up by id in the
        // inflated layout.
        FinalActivity.initInjectedView(this);
        fb = FinalBitmap.create(this);
        // The bean that NearbyActivity's marker click put under "info"; fillData and both actions
        // read it.
        nearby = (NearbyShopBean) getIntent().getSerializableExtra("info");
        fillData();

        // User type "1" marks a user who has already joined an experience store; any other value
        // offers joining.
        if (SharedUtil.getInstance(this).getUserInfo().getUserType().equals("1")) {
            btnJoin.setText("已加盟体验店");
            btnJoin.setClickable(false);
            btnJoin.setBackgroundColor(Color.GRAY);
            btnJoin.setTextColor(getResources().getColor(R.color.order_title_red_text));
        } else {
            btnJoin.setText("我要加盟");
            btnJoin.setClickable(true);
            btnJoin.setBackgroundColor(getResources().getColor(R.color.order_title_red_text));
            btnJoin.setTextColor(Color.WHITE);
        }
    }

    private void fillData() {
        /**
         * 商铺图片
         */
        fb.display(ivImage, nearby.getShowPicUrl());
        /**
         * 商铺名字
         */
        tvName.setText(nearby.getShopName());

        /**
         * 商铺地址
         */
        tvAddress.setText("地址：" + nearby.getAddress());
        /**
         *商铺电话
         */
        tvTel.setText(nearby.getPhone());

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when the phone text is non-empty; ACTION_CALL places the call
                // directly instead of only opening the dialer.
                if (!TextUtils.isEmpty(tvTel.getText().toString())) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + tvTel.getText().toString()));
                    startActivity(intent);
                }
            }
        });
        // Stored last, after the views are filled, for the goods fragment's request.
        nearbyShopId = nearby.getShopId();
    }

    /**
     * Has the public View-argument signature that Android needs for onClick handlers declared in a
     * layout.
     */
    public void onNavi(View view) {
        Intent intent = new Intent(this, NearbyRouteActivity.class);
        // The shop's coordinates go to the route screen as the "longitude" and "latitude" extras.
        intent.putExtra("longitude", nearby.getLongitude());
        intent.putExtra("latitude", nearby.getLatitude());
        startActivity(intent);
    }

    public void joinAction(View view) {
        // Cancel only closes the dialog; the join request is sent only from the confirm button.
        new AlertDialog.Builder(this).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declared final so the success callback can read getIsBind from this same request
                // object.
                final JoinWSI lJoinWSI = new JoinWSI(NearbyDetailShopActivity.this);
                lJoinWSI.setExperienceStoreId(nearby.getShopId());
                lJoinWSI.setUserId(SharedUtil.getInstance(NearbyDetailShopActivity.this).getUserInfo().getId());
                lJoinWSI.setListener(new WebAPIListener() {

                    @Override
                    public void onLoadSuccess(int successNum) {

                        // Only an empty reply binds the user; any other leaves the user and the
                        // button as they were.
                        if (lJoinWSI.getIsBind()) {
                            DialogUtil.getInstance(NearbyDetailShopActivity.this)
                                    .showShortToast("加盟成功");
                        } else {
                            DialogUtil.getInstance(NearbyDetailShopActivity.this)
                                    .showShortToast("加盟失败");
                            return;
                        }
                        // Builds a UserInfo holding only type "1" and this shop's id, the same
                        // type value onCreate checks for the joined state.
                        UserInfo info = new UserInfo();
                        info.setUserType("1");
                        info.setExperienceStoreId(nearby.getShopId());
                        SharedUtil.getInstance(NearbyDetailShopActivity.this).setRemoveBindInfo(info);
                        // Applies the same joined look onCreate uses for type "1", without
                        // reloading the screen.
                        btnJoin.setText("已加盟体验店");
                        btnJoin.setClickable(false);
                        btnJoin.setBackgroundColor(Color.GRAY);
                        btnJoin.setTextColor(getResources().getColor(R.color.order_title_red_text));
                    }

                    @Override
                    public void onLoadFail(int errNum, String errMessage) {
                        // On failure only the server message is shown; the button and stored user
                        // data stay as they were.
                        DialogUtil.getInstance(NearbyDetailShopActivity.this).showShortToast(errMessage);
                    }
                });
                lJoinWSI.doConnectInBackground();
            }
        }).setMessage("确定加盟体验店吗").show();

    }
}
