/*
 * Builds the account page: onCreateView inflates the layout, has FinalActivity fill the annotated
 * view fields and route their clicks to onClick, and wires the title bar's two buttons to the shop
 * index and the notification list. onResume re-reads the stored UserInfo through SharedUtil to set
 * the phone switch image and pick which of two share rows to show, and keeps the SharedUtil
 * instance that the logout dialog uses later. onClick dispatches on the view ID to open
 * activities, show dialogs, build a share link or log out.
 */
package telvifen.rrs.mine;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;

import telvifen.rrs.R;
import telvifen.rrs.common.ShareDialog;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.guide.LoginActivity;
import telvifen.rrs.mine.view.ContactShopDialog;
import telvifen.rrs.shop.ShopIndexActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class MineFragment extends Fragment implements View.OnClickListener {


    /**
     * Each click = "onClick" entry makes the injector attach this fragment's onClick(View), so the
     * switch there needs a case for every such ID; tbtnShowTel and mTitle get no click binding.
     */
    @ViewInject(click = "onClick", id = R.id.fm_btn_exit)
    Button btnExit;
    @ViewInject(click = "onClick", id = R.id.fm_ll_aboutUs)
    LinearLayout llAboutUs;
    @ViewInject(click = "onClick", id = R.id.fm_ll_contactShop)
    LinearLayout llContactShop;
    final String shareUrl="http://203.0.113.14/shop/storecode/getCode?userId=&experienceStoreId=1";
    @ViewInject(click = "onClick", id = R.id.fm_ll_cashAccount)
    LinearLayout llCashAccount;
    @ViewInject(click = "onClick", id = R.id.fm_ll_updatePwd)
    LinearLayout llUpdatePwd;
    @ViewInject(click = "onClick", id = R.id.fm_ll_score)
    LinearLayout llScore;
    @ViewInject(click = "onClick", id = R.id.fm_ll_recommend)
    LinearLayout llRecommend;
    @ViewInject(click = "onClick", id = R.id.fm_ll_assesion)
    LinearLayout llAssesion;
    @ViewInject(id = R.id.fm_tbtn_showTel)
    ToggleButton tbtnShowTel;
    @ViewInject(id = R.id.title)
    TitleView mTitle;
    private SharedUtil mSharedUtil;

    public MineFragment() {
        // Required empty public constructor
    }


    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);

        // Fills every @ViewInject field from view; the mTitle calls below depend on this running
        // first, since the fields are null until then.
        FinalActivity.initInjectedView(this, view);


        mTitle.getLeftImageButton().setImageResource(R.mipmap.shop_btn_title_shop);
        mTitle.getRightImageButton().setImageResource(R.mipmap.shop_btn_title_message);
        // The left title button opens the shop index; the right one opens NotificationListActivity
        // without a "message" extra, so that activity inserts nothing and only lists saved rows.
        mTitle.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopIndexActivity.class);
                startActivity(intent);
            }
        });
        mTitle.getRightImageButton().setVisibility(View.VISIBLE);
        mTitle.getRightImageButton().setImageResource(R.mipmap.shop_btn_title_message);
        mTitle.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NotificationListActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so changes to the stored user show up when returning to this page;
        // it also sets mSharedUtil, which the logout confirmation uses.
        mSharedUtil = SharedUtil.getInstance(getActivity());
        // Only the string "1" shows the switch-on image and any other value shows it off; the
        // toggle's checked state itself is left unchanged.
        if (mSharedUtil.getUserInfo().getShowPhone().equals("1")) {
            tbtnShowTel.setBackgroundResource(R.mipmap.common_btn_switchon_selected);
        } else {
            tbtnShowTel.setBackgroundResource(R.mipmap.common_btn_switchoff_nor);
        }
        // User type "1" shows the share row (llAssesion) and hides the recommend row, and every
        // other type gets the reverse, so exactly one of the two is visible.
        if (SharedUtil.getInstance(getActivity()).getUserInfo().getUserType().equals("1")) {
            llAssesion.setVisibility(View.VISIBLE);
            llRecommend.setVisibility(View.GONE);
        } else {
            llRecommend.setVisibility(View.VISIBLE);
            llAssesion.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.fm_ll_updatePwd:
                intent.setClass(getActivity(), UpdatePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.fm_ll_cashAccount:
                intent.setClass(getActivity(), AccountSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.fm_ll_contactShop:
                ContactShopDialog dialog = new ContactShopDialog(getActivity());
                dialog.show();
                break;
            case R.id.fm_ll_aboutUs:
                intent.setClass(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.fm_ll_score:
                try{
                    Uri uri = Uri.parse("market://details?id="+getActivity().getPackageName());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }catch(ActivityNotFoundException anfe){
                    Toast.makeText(getActivity(), "找不到对应的应用商店", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fm_ll_recommend:
                // The user type is read again at click time: type "1" gets the same share dialog
                // as the share row, and any other type opens RecommendActivity.
                boolean ifExperienceShop = SharedUtil.getInstance(getActivity()).getUserInfo().getUserType().equals("1");
                if (ifExperienceShop) {
                    ShareDialog lShareDialog = new ShareDialog(getActivity());
                    final UserInfo userInfo = SharedUtil.getInstance(getActivity()).getUserInfo();
                    // The link carries the user's id and experience store id as query parameters,
                    // e.g. id 42 and store 7 end it with userId=42&experienceStoreId=7; the dialog
                    // also gets a title built from the shop name and the user's image.
                    String shareUrl = "http://203.0.113.14/shop/storecode/getCode?userId=" + userInfo.getId() + "&experienceStoreId=" + userInfo.getExperienceStoreId();


                    lShareDialog.initShare(userInfo.getShop()+"邀请你加入示例商城", "示例集团旗下示例商城官方认证微店", shareUrl, userInfo.getImgUrl());
                    lShareDialog.show();
                } else {
                    Intent lIntent = new Intent(getActivity(),RecommendActivity.class);
                    getActivity().startActivity(lIntent);
                }
                break;
            case R.id.fm_ll_assesion:
                ShareDialog shareDialog = new ShareDialog(getActivity());
                // Same share flow as the recommend branch for type "1", with no type check here,
                // because onResume shows this row only for that type.
                final UserInfo userInfo = SharedUtil.getInstance(getActivity()).getUserInfo();
                String shareUrl = "http://203.0.113.14/shop/storecode/getCode?userId=" + userInfo.getId() + "&experienceStoreId=" + userInfo.getExperienceStoreId();

                shareDialog.initShare(userInfo.getShop()+"邀请你加入示例商城", "示例集团旗下示例商城官方认证微店", shareUrl, userInfo.getImgUrl());
                shareDialog.show();
                break;
            case R.id.fm_btn_exit:
                // setCancelable(false) keeps back presses from dismissing the prompt, so the user
                // must press one of the two buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("确定退出登录？")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The stored login is cleared before LoginActivity is launched
                                // with the Intent made at the top of onClick; then the host
                                // activity finishes and the sign-off is reported to the analytics
                                // SDK.
                                mSharedUtil.clearLoginInfo();
                                intent.setClass(getActivity(), LoginActivity.class);
                                // 跳转登陆后直接关闭当前Activity
                                getActivity().startActivity(intent);
                                getActivity().finish();
                                /********************友盟统计SDK****************************/
                                MobclickAgent.onProfileSignOff();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
                break;

        }
    }
}
