/*
 * Builds the shop home screen. It sets up the title bar as a search box with a share button, shows
 * the call-the-shop button only when the stored profile allows it, and starts a background load of
 * product types. startLoad and finishLoad share a counter, so a single progress dialog stays up
 * until every started load has finished. Tap handling in onClick opens web pages, the nearby
 * screen or the phone dialer.
 */
package telvifen.rrs.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import telvifen.rrs.R;
import telvifen.rrs.common.ShareDialog;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.URLUtils;
import telvifen.rrs.common.WebViewActivity;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.SearchActivity;
import telvifen.rrs.goodsmg.network.GetProductTypeAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.BaseActivity;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ShopIndexActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(id = R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(id = R.id.title)
    TitleView mTitle;
    @ViewInject(id = R.id.asi_ibtn_contact)
    ImageButton ibtnContact;
    GetProductTypeAPI getProductTypeAPI;

    List<Fragment> mFragments;
    UserInfo userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_index);
        FinalActivity.initInjectedView(this);
        userInfo = SharedUtil.getInstance(this).getUserInfo();
        // Only "1" shows the contact button; every other value hides it.
        if (userInfo.getShowPhone().equals("1")) {
            ibtnContact.setVisibility(View.VISIBLE);
        } else {
            ibtnContact.setVisibility(View.GONE);
        }
        getProductTypeAPI = new GetProductTypeAPI(this);
        // The listener is attached before loadData starts the request, so both outcomes reach
        // finishLoad and the counter always drops again.
        getProductTypeAPI.setListener(new WebAPIListener() {

            @Override
            public void onLoadSuccess(int successNum) {
                initMenu();
                finishLoad(true);
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                finishLoad(false);
            }
        });

        mTitle.getTitleTextView().setVisibility(View.GONE);
        mTitle.getSearchLayout().setVisibility(View.VISIBLE);
        mTitle.getSearchEditText().setHint("搜索商品");
        // Hides the second child of the search layout and keeps only the input area visible.
        mTitle.getSearchLayout().getChildAt(1).setVisibility(View.GONE);
        mTitle.getRightImageButton().setImageResource(R.mipmap.shop_btn_title_share);
        mTitle.getRightImageButton().setVisibility(View.VISIBLE);
        mTitle.getRightImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ShareDialog dialog = new ShareDialog(ShopIndexActivity.this);
                // The share text includes the shop name, the link is built by URLUtils, and the
                // user's avatar URL is passed as the image.
                dialog.initShare("示例集团旗下示例商城官方认证", "欢迎光顾" + userInfo.getShop() + "的示例家微店", URLUtils.getShopUrl(ShopIndexActivity.this), userInfo.getImgUrl());
                dialog.show();
            }
        });

        mTitle.setOnSearchListener(new TitleView.OnSearchListener() {

            @Override
            public void onSearch(String keyword) {
                Intent intent = new Intent(ShopIndexActivity.this, SearchActivity.class);
                intent.putExtra("keyword", keyword);
                // The keyword is handed to SearchActivity together with search type "1"; the
                // search runs there, not here.
                intent.putExtra("searchType", "1");
                startActivity(intent);
            }
        });
        loadData();
    }


    private void loadData() {
        // The fetch starts only while the product type list is still empty, so an already filled
        // list is not requested again.
        if (getProductTypeAPI.getList().size() == 0) {
            startLoad();
            getProductTypeAPI.doConnectInBackground();
        }
    }

    private void initMenu() {
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused; each case sets its own target class and extras before starting it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.asi_ibtn_banner1:
            {
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("title", "滤芯管家");
                // Each web view case passes a title, a URL and share=false for WebViewActivity.
                intent.putExtra("url", "http://m.shop.example/mfilter");
                intent.putExtra("share", false);
                startActivity(intent);
            }
            break;
            case R.id.asi_ibtn_banner2:
            {
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("title", "预约设计");
                intent.putExtra("share", false);
                intent.putExtra("url", "http://m.shop.example/shopm/appoint/saintAnger.html?activityType=design&utm_source=shopfw-sjfw");
                startActivity(intent);
            }

            break;
            case R.id.asi_ibtn_banner3:
                intent.setClass(this, NearbyActivity.class);
                startActivity(intent);
                break;
            case R.id.asi_ibtn_banner4:
            {
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("title", "游戏抽奖");
                // The user id is read again from SharedUtil instead of from the cached userInfo
                // field, then added to the URL as the id parameter.
                intent.putExtra("url", "http://203.0.113.14/shopsite/integral/integral?id=" + SharedUtil.getInstance(this).getUserInfo().getId());
                intent.putExtra("share", false);
                startActivity(intent);
            }

            break;
            case R.id.asi_iv_service:
            {
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("title", "服务承诺");
                intent.putExtra("share", false);
                intent.putExtra("url", "http://yz.app.vendor.example/Weishop/Weishop/www/weidian/index.html");
                startActivity(intent);
            }

            break;
            case R.id.asi_ibtn_contact://联系店铺
            {
                String phoneNumber = userInfo.getPhone();
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + phoneNumber));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Counts loads that have started but not finished; progressShowing makes sure only one dialog
     * is shown no matter how many loads overlap.
     */
    int loadFlag = 0;
    boolean progressShowing = false;

    private void startLoad() {
        // With two loads started the counter is 2 and one dialog is shown; the first finishLoad
        // leaves 1 and the dialog stays, and the second brings it to 0 and dismisses it.
        loadFlag++;
        if (!progressShowing) {
            DialogUtil.getInstance(this).showProgressDialog("", "正在加载", false);
            progressShowing = true;
        }
    }

    private void finishLoad(boolean success) {
        loadFlag--;
        // Using <= rather than == still dismisses the dialog if finishLoad is called more times
        // than startLoad.
        if (loadFlag <= 0) {
            DialogUtil.getInstance(this).dismissProgressDialog();
            progressShowing = false;
        }
        // A failed load shows the error dialog right away, even while other loads are still
        // running.
        if (!success) {
            DialogUtil.getInstance(this).showCommitDialog("错误", "数据访问失败，请重试");
        }
    }
}
