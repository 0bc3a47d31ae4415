/*
 * Shows the user's commissions in three tabs (pending, withdrawable and withdrawn), filtered by a
 * commission source chosen in a radio group, and displays a total for the current tab. The radio
 * group sets type and the selected page sets status, and both feed the shared GetTJMoneyAPI whose
 * result fills tvTotal. initViewPager rebuilds all three CommissionListFragment pages on every
 * onResume and every type change. Edit mode applies only to the withdrawable page at index 1,
 * which shares the selectedCommission list with this activity, so check-all and cashAll work on
 * the same selection.
 */
package telvifen.rrs.commission;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.commission.model.Commission;
import telvifen.rrs.commission.network.GetTJMoneyAPI;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.mine.AccountSettingActivity;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.BaseActivity;
import hz.toollib.widget.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CommissionActivity extends BaseActivity {
    /**
     * Tracks whether the title button currently reads 完成; it changes only through setEditable.
     */
    boolean mEditable = false;
    @ViewInject(id = R.id.title)
    TitleView mTitle;
    @ViewInject(id = R.id.ac_rl_wait)
    RelativeLayout rlWait;
    @ViewInject(id = R.id.ac_rl_edit)
    RelativeLayout rlEdit;
    @ViewInject(id = R.id.ac_cb_checkall)
    CheckBox cbCheckAll;
    @ViewInject(id = R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(id = R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(id = R.id.ac_tv_total)
    TextView tvTotal;

    @ViewInject(id = R.id.ac_rg_group)
    RadioGroup rgGroup;


    GetTJMoneyAPI getTJMoneyAPI;
    /**
     * The same list object is handed to the withdrawable fragment and its adapter, so it is
     * cleared in place rather than replaced to keep all three in step.
     */
    List<Commission> selectedCommission = new ArrayList<>();
    /**
     * Commission source sent to both the list fragments and the total request: 0, 1 or 2 from the
     * radio buttons.
     */
    String type = "0";
    /**
     * Status of the visible tab: page 0 maps to 4, page 1 to 0, and page 2 to 2.
     */
    String status = "4";
    List<Fragment> mFragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);
        FinalActivity.initInjectedView(this);
        getTJMoneyAPI = new GetTJMoneyAPI(this);
        getTJMoneyAPI.setUserId(SharedUtil.getInstance(this).getUserInfo().getId());
        getTJMoneyAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                tvTotal.setText(getTJMoneyAPI.getText());
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                tvTotal.setText("数据获取失败：" + errMessage);
            }
        });


        rlEdit.setVisibility(View.GONE);
        tvTotal.setText("正在获取数据...");
        selectedCommission.clear();
        // Switches edit mode based on the button label, passes the mode to the withdrawable
        // fragment and moves to that page. mFragments is filled by initViewPager in onResume,
        // which runs before any tap.
        mTitle.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTitle.getRightButton().getText().toString().equals("编辑"))
                    setEditable(true);
                else
                    setEditable(false);
                ((CommissionListFragment) mFragments.get(1)).setEditable(mEditable);
                viewPager.setCurrentItem(1);
            }
        });

        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Leaving edit mode also clears the selection, because the pages are rebuilt for
                // the new type and the old items are dropped.
                setEditable(false);
                switch (checkedId) {
                    case R.id.ac_rb_base:
                        type = "0";
                        break;
                    case R.id.ac_rb_month:
                        type = "1";
                        break;
                    case R.id.ac_rb_reward:
                        type = "2";
                        break;
                }
                initViewPager();
            }
        });


        cbCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Check-all rebuilds the selection from the withdrawable page's current adapter
                // list, taking only items whose status is 0; unchecking leaves it empty. The
                // adapter is then refreshed so its check marks follow the shared list.
                selectedCommission.clear();
                if (isChecked) {
                    CommissionListFragment fragment = (CommissionListFragment) mFragments.get(1);
                    for (Commission comm : fragment.getAdapter().getList()) {
                        if (comm.getStatus().equals("0"))
                            selectedCommission.add(comm);
                    }
                }
                ((CommissionListFragment) mFragments.get(1)).getAdapter().notifyDataSetChanged();
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        status = "4";
                        break;
                    case 1:
                        status = "0";
                        break;
                    case 2:
                        status = "2";
                        break;
                    default:
                        status = "4";
                }
                // Each page change asks for the total that matches the new tab's status.
                getTotal();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViewPager();


    }

    /**
     * Creates new fragments and a new adapter on each call, then resets status to the first tab's
     * 4 and asks for its total.
     */
    private void initViewPager() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        List<String> titles = new ArrayList<>();
        mFragments = new ArrayList<>();
        titles.add("待结算");
        titles.add("可提现");
        titles.add("已提现");
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        mFragments.clear();


        mFragments.add(CommissionListFragment.newInstance(type, "4"));
        CommissionListFragment cashFragment = CommissionListFragment.newInstance(type, "0");
        // Only the withdrawable page gets the shared selection list; the other two pages are built
        // without one.
        cashFragment.setSelectedList(selectedCommission);
        mFragments.add(cashFragment);
        mFragments.add(CommissionListFragment.newInstance(type, "2"));
        FragmentAdapter adapter = new
                FragmentAdapter(getSupportFragmentManager(), mFragments, titles);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        status = "4";
        getTotal();
    }

    private void setEditable(boolean editable) {
        mEditable = editable;
        rlEdit.setVisibility(editable ? View.VISIBLE : View.GONE);
        mTitle.getRightButton().setText(editable ? "完成" : "编辑");
        selectedCommission.clear();
    }

    /**
     * Click handler that joins the selected order codes, adds up their commissions and opens
     * AccountSettingActivity in cash mode. For codes A1 and B2 with commissions "12.5" and "3",
     * orderIds becomes "A1,B2" and amount becomes 15.5.
     */
    public void cashAll(View view) {
        if (selectedCommission.size() == 0) {
            DialogUtil.getInstance(this).showCommitDialog("", "请选择佣金订单");
        } else {
            String orderIds = "";
            double amount = 0;
            for (Commission com : selectedCommission) {
                orderIds += "," + com.getOrderCode();
                amount += Double.valueOf(com.getCommission());
            }
            // Drops the comma placed before the first code; an empty selection returns earlier, so
            // there is always a comma to drop.
            orderIds = orderIds.substring(1);
            Intent intent = new Intent(this, AccountSettingActivity.class);
            intent.putExtra("cashMode", true);
            intent.putExtra("orderId", orderIds);
            intent.putExtra("commSource", type);
            intent.putExtra("commAmount", amount);
            startActivity(intent);


        }
    }
    private void getTotal(){
        tvTotal.setText("正在获取数据...");
        // One GetTJMoneyAPI instance serves every total request, with its type and status
        // overwritten before each background call.
        getTJMoneyAPI.setCanceled(true);
        getTJMoneyAPI.setType(type);
        getTJMoneyAPI.setStatus(status);
        getTJMoneyAPI.doConnectInBackground();
    }

}
