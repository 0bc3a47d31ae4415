/*
 * Runs the order management screen: three tabs, each an OrderFragment paged by a ViewPager, and
 * above the first tab a row of four status filters with count badges. onCreate reads the stored
 * user, starts a background request for per-status order counts, builds the tabs and attaches the
 * filter click handlers. Tab and filter handlers both drive firstFragment through setFlagnum and
 * refreshData, with flags "0" to "6" picking the list shown. The counts, once loaded, set the
 * badges and decide whether a filter shows an empty-state message.
 */
package telvifen.rrs.distribution;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.fragment.OrderFragment;
import telvifen.rrs.distribution.network.GetOrderNum;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.widget.BaseActivity;
import hz.toollib.widget.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class OrderManageActivity extends BaseActivity {

    @ViewInject(id = R.id.aom_iv_forpayment)  //待付款图标
    ImageView ivforpayment;
    @ViewInject(id = R.id.aom_tv_forpayment) //待付款文字
    TextView tvforpayment;
    @ViewInject(id = R.id.aom_ll_forpayment)//待付款布局
    LinearLayout llforpayment;
    @ViewInject(id = R.id.aom_btn_forpayment) //待付款个数
    Button btnForpayment;
    @ViewInject(id = R.id.aom_iv_noshipments)  //待发货图标
    ImageView ivnoshipments;
    @ViewInject(id = R.id.aom_tv_noshipments) //待发货文字
    TextView tvnoshipments;
    @ViewInject(id = R.id.aom_ll_noshipments)//待发货布局
    LinearLayout llnoshipments;
    @ViewInject(id = R.id.aom_btn_noshipments) //待发货个数
    Button btnNoShipments;
    @ViewInject(id = R.id.aom_iv_shipments)  //已发货图标
    ImageView ivshipments;
    @ViewInject(id = R.id.aom_tv_shipments) //已发货文字
    TextView tvshipments;
    @ViewInject(id = R.id.aom_ll_shipments)//已发货布局
    LinearLayout llshipments;
    @ViewInject(id = R.id.aom_btn_shipments) //已发货个数
    Button btnShipments;
    @ViewInject(id = R.id.aom_iv_refund)  //退款图标
    ImageView ivrefund;
    @ViewInject(id = R.id.aom_tv_refund) //退款文字
    TextView tvrefund;
    @ViewInject(id = R.id.aom_ll_refund)//退款布局
    LinearLayout llrefund;
    @ViewInject(id = R.id.aom_btn_refund) //退款个数
    Button btnRefund;
    @ViewInject(id = R.id.aom_ll_button)//订单状态选择栏
    LinearLayout llselect;
    @ViewInject(id = R.id.title) //头部
            TitleView mTitle;
    @ViewInject(id = R.id.aom_tv_bgview) //背景提示
            TextView tvBgView;

    @ViewInject(id = R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(id = R.id.viewPager)
    ViewPager viewPager;
    /**
     * The in-progress tab's fragment. It is kept apart from mFragments because the tab handler and
     * all four filter handlers re-point it with a new flag and reload it.
     */
    OrderFragment firstFragment;
    List<Fragment> mFragments;

    private UserInfo userInfo;

    //订单各状态数量
    private String payNums = "";
    /**
     * Like payNums, these hold counts as strings returned by GetOrderNum. They start empty, so
     * until the counts arrive a tap on any filter never matches "0" and never shows the
     * empty-state text.
     */
    private String deliveNums = "";
    private String compNums = "";
    private String exitNums = "";


    GetOrderNum getOrderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        FinalActivity.initInjectedView(this);
        // userInfo must be read before getOrderNumber, which sends its id.
        userInfo = SharedUtil.getInstance(this).getUserInfo();

        // The count request runs in the background, and its callback can land after the user has
        // already tapped a filter. In that case the tap compared against the empty initial
        // strings.
        getOrderNumber();
        initViewPager();
        listener();
    }

    //初始化顶部切换
    private void initViewPager() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        List<String> titles = new ArrayList<>();
        mFragments = new ArrayList<>();

        // Titles and fragments share positions: index 0 pairs the first title with flag "0", and
        // indexes 1 and 2 pair the other titles with "1" and "2". The FragmentAdapter takes both
        // lists, so a new tab needs an entry in both, in the same order.
        titles.add("进行中");
        titles.add("已完成");
        titles.add("已关闭");
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        mFragments.clear();
        firstFragment = OrderFragment.newInstance("0");
        mFragments.add(firstFragment);
        mFragments.add(OrderFragment.newInstance("1"));
        mFragments.add(OrderFragment.newInstance("2"));

        final FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, titles);
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab selection through this listener, which in turn fires the
        // tab-selected handler below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabsFromPagerAdapter(adapter);

        // Runs on each new selection, whether from a tap or from the pager listener above.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Returning to the first tab resets the filter row: all four icons and labels go
                // back to their normal look, and firstFragment reloads with flag "0", dropping any
                // filter from "3" to "6". Example: a user picks filter "4", switches to tab 1,
                // then comes back to tab 0 and sees the unfiltered list again.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    llselect.setVisibility(View.VISIBLE);
                    ivforpayment.setImageResource(R.mipmap.distribution_icon_forpayment_nor);
                    tvforpayment.setTextColor(getResources().getColor(R.color.order_title_text));

                    ivnoshipments.setImageResource(R.mipmap.distribution_icon_noshipments_nor);
                    tvnoshipments.setTextColor(getResources().getColor(R.color.order_title_text));

                    ivshipments.setImageResource(R.mipmap.distribution_icon_shipments_nor);
                    tvshipments.setTextColor(getResources().getColor(R.color.order_title_text));

                    ivrefund.setImageResource(R.mipmap.distribution_icon_refund_nor);
                    tvrefund.setTextColor(getResources().getColor(R.color.order_title_text));

                    firstFragment.setFlagnum("0");
                    firstFragment.refreshData();

                } else {
                    // Filters act only on firstFragment, so the row is hidden on the other two
                    // tabs.
                    llselect.setVisibility(View.GONE);
                }
                viewPager.setVisibility(View.VISIBLE);
                // Hides any empty-state message left by a filter, since that message belongs to
                // the first tab's list.
                tvBgView.setVisibility(View.GONE);
                // The pager is moved here so that a tapped tab switches the page.
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    //监听
    private void listener() {

        //待付款
        llforpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four filter handlers follow one pattern. Each highlights its own icon and
                // label, returns the other three to normal, shows the pager, clears the
                // empty-state text, then sets firstFragment's flag ("3" here, then "4", "5", "6")
                // and reloads it.
                ivforpayment.setImageResource(R.mipmap.distribution_icon_forpayment_selected);
                tvforpayment.setTextColor(getResources().getColor(R.color.order_title_red_text));

                ivnoshipments.setImageResource(R.mipmap.distribution_icon_noshipments_nor);
                tvnoshipments.setTextColor(getResources().getColor(R.color.order_title_text));

                ivshipments.setImageResource(R.mipmap.distribution_icon_shipments_nor);
                tvshipments.setTextColor(getResources().getColor(R.color.order_title_text));

                ivrefund.setImageResource(R.mipmap.distribution_icon_refund_nor);
                tvrefund.setTextColor(getResources().getColor(R.color.order_title_text));

                viewPager.setVisibility(View.VISIBLE);
                // The message is hidden first so text from a previously chosen filter does not
                // linger. It is shown again below only when this status count is zero.
                tvBgView.setVisibility(View.GONE);

                firstFragment.setFlagnum("3");
                firstFragment.refreshData();

                // Example: if the counts returned payNums "0", the list reloads but the
                // no-orders-awaiting-payment message is laid over it. With "2", the message stays
                // hidden.
                if (payNums.equals("0")) {
                    tvBgView.setVisibility(View.VISIBLE);
                    tvBgView.setText("还没有相关的待付款商品");
                    return;
                }

            }
        });

        //待发货
        llnoshipments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ivnoshipments.setImageResource(R.mipmap.distribution_icon_noshipments_selected);
                tvnoshipments.setTextColor(getResources().getColor(R.color.order_title_red_text));

                ivforpayment.setImageResource(R.mipmap.distribution_icon_forpayment_nor);
                tvforpayment.setTextColor(getResources().getColor(R.color.order_title_text));

                ivshipments.setImageResource(R.mipmap.distribution_icon_shipments_nor);
                tvshipments.setTextColor(getResources().getColor(R.color.order_title_text));

                ivrefund.setImageResource(R.mipmap.distribution_icon_refund_nor);
                tvrefund.setTextColor(getResources().getColor(R.color.order_title_text));

                viewPager.setVisibility(View.VISIBLE);
                tvBgView.setVisibility(View.GONE);

                // Flag "4" pairs with deliveNums below, the same count shown on btnNoShipments.
                firstFragment.setFlagnum("4");
                firstFragment.refreshData();

                if (deliveNums.equals("0")) {
                    tvBgView.setVisibility(View.VISIBLE);
                    tvBgView.setText("还没有相关的待发货商品");
                    return;
                }
            }
        });

        //已发货
        llshipments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivshipments.setImageResource(R.mipmap.distribution_icon_shipments_selected);
                tvshipments.setTextColor(getResources().getColor(R.color.order_title_red_text));

                ivforpayment.setImageResource(R.mipmap.distribution_icon_forpayment_nor);
                tvforpayment.setTextColor(getResources().getColor(R.color.order_title_text));

                ivnoshipments.setImageResource(R.mipmap.distribution_icon_noshipments_nor);
                tvnoshipments.setTextColor(getResources().getColor(R.color.order_title_text));

                ivrefund.setImageResource(R.mipmap.distribution_icon_refund_nor);
                tvrefund.setTextColor(getResources().getColor(R.color.order_title_text));

                viewPager.setVisibility(View.VISIBLE);
                tvBgView.setVisibility(View.GONE);

                firstFragment.setFlagnum("5");
                firstFragment.refreshData();

                // compNums, the count for this filter, also drives btnShipments.
                if (compNums.equals("0")) {
                    tvBgView.setVisibility(View.VISIBLE);
                    tvBgView.setText("还没有相关的已发货商品");
                    return;
                }
            }
        });

        //退款
        llrefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivrefund.setImageResource(R.mipmap.distribution_icon_refund_selected);
                tvrefund.setTextColor(getResources().getColor(R.color.order_title_red_text));

                ivforpayment.setImageResource(R.mipmap.distribution_icon_forpayment_nor);
                tvforpayment.setTextColor(getResources().getColor(R.color.order_title_text));

                ivnoshipments.setImageResource(R.mipmap.distribution_icon_noshipments_nor);
                tvnoshipments.setTextColor(getResources().getColor(R.color.order_title_text));

                ivshipments.setImageResource(R.mipmap.distribution_icon_shipments_nor);
                tvshipments.setTextColor(getResources().getColor(R.color.order_title_text));

                viewPager.setVisibility(View.VISIBLE);
                tvBgView.setVisibility(View.GONE);

                firstFragment.setFlagnum("6");
                firstFragment.refreshData();

                // exitNums feeds both this message and the refund badge.
                if (exitNums.equals("0")) {
                    tvBgView.setVisibility(View.VISIBLE);
                    tvBgView.setText("还没有相关的退款中订单");
                    return;
                }
            }
        });

    }

    //获取各状态订单的数量
    private void getOrderNumber() {

        // A new request object is made per call. The callback reads results back from this same
        // field through getOrderBean().
        getOrderNum = new GetOrderNum(this);
        getOrderNum.setUserId(userInfo.getId());

        getOrderNum.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                payNums = getOrderNum.getOrderBean().getPayNums();
                deliveNums = getOrderNum.getOrderBean().getDeliveNums();
                compNums = getOrderNum.getOrderBean().getCompNums();
                exitNums = getOrderNum.getOrderBean().getExitNums();

                // A badge is made visible only for a non-zero count. For "0" the button is left
                // untouched, so its visibility stays whatever the layout gave it.
                if (!payNums.equals("0")) {
                    btnForpayment.setVisibility(View.VISIBLE);
                    btnForpayment.setText(payNums);
                }
                if (!deliveNums.equals("0")) {
                    btnNoShipments.setVisibility(View.VISIBLE);
                    btnNoShipments.setText(deliveNums);
                }
                if (!compNums.equals("0")) {
                    btnShipments.setVisibility(View.VISIBLE);
                    btnShipments.setText(compNums);
                }
                if (!exitNums.equals("0")) {
                    btnRefund.setVisibility(View.VISIBLE);
                    btnRefund.setText(exitNums);
                }
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {

            }
        });
        getOrderNum.doConnectInBackground();
    }

}
