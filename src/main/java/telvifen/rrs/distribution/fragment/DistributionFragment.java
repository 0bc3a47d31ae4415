/*
 * Shows the distribution home screen: five figures fetched from the server and a grid of buttons
 * that each open another screen. onCreateView inflates the layout and binds the annotated fields
 * with FinalActivity.initInjectedView, which must happen before any field is used. Each onResume
 * first resets the figures to zero and then starts a GetMainDataAPI request. The success callback
 * of that request copies the parsed MainData into the text views. Each annotated click goes to
 * onClick, which picks an activity class from the view id and starts it, while the title's right
 * button opens the notification list directly.
 */
package telvifen.rrs.distribution.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.attend.AttendActivity;
import telvifen.rrs.commission.CommissionActivity;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.AnalysisActivity;
import telvifen.rrs.distribution.CollegeActivity;
import telvifen.rrs.distribution.ManageNoteTrendsActivity;
import telvifen.rrs.distribution.MyScoreActivity;
import telvifen.rrs.distribution.OrderManageActivity;
import telvifen.rrs.distribution.ShopManageActivity;
import telvifen.rrs.distribution.SignActivity;
import telvifen.rrs.distribution.bean.MainData;
import telvifen.rrs.distribution.network.GetMainDataAPI;
import telvifen.rrs.goodsmg.GoodsManageActivity;
import telvifen.rrs.mine.NotificationListActivity;
import telvifen.rrs.shop.ShopIndexActivity;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class DistributionFragment extends Fragment {

    /**
     * Filled by initInjectedView in onCreateView; null until then.
     */
    @ViewInject(id = R.id.title)
    TitleView mTitle;

    /**
     * tvAccount shows dMoney with a ￥ prefix; tvCashOut, tvCashed, tvToday and tvSeven show
     * kMoney, yMoney, vn and orderNum exactly as received, see onResume.
     */
    @ViewInject(id = R.id.fd_tv_account)TextView tvAccount;
    @ViewInject(id = R.id.fd_tv_cashout)TextView tvCashOut;
    @ViewInject(id = R.id.fd_tv_cashed)TextView tvCashed;
    @ViewInject(id = R.id.fd_tv_today)TextView tvToday;
    @ViewInject(id = R.id.fd_tv_seven)TextView tvSeven;
    //佣金明细的图标
    @ViewInject(id = R.id.fd_ll_comdetail,click = "onClick") LinearLayout llComDetail;

    /**
     * 我的门店
     */
    @ViewInject(id = R.id.fd_ibtn_myshop,click = "onClick")
    ImageButton ibtnMyShop;
    /**
     * 店铺管理
     */
    @ViewInject(id = R.id.fd_ibtn_shopmg,click = "onClick")
    ImageButton ibtnShopMg;
    /**
     * 货品管理
     */
    @ViewInject(id = R.id.fd_ibtn_goodsmg,click = "onClick")
    ImageButton ibtnGoodsMg;
    /**
     * 订单管理
     */
    @ViewInject(id = R.id.fd_ibtn_ordermg,click = "onClick")
    ImageButton ibtnOrderMg;
    /**
     * 管理笔记
     */
    @ViewInject(id = R.id.fd_ibtn_note,click = "onClick")
    ImageButton ibtnNoteMg;
    /**
     * 数据分析
     */
    @ViewInject(id = R.id.fd_ibtn_analysis,click = "onClick")
    ImageButton ibtnAnalusis;
    /**
     * 学院
     */
    @ViewInject(id = R.id.fd_ibtn_college,click = "onClick")
    ImageButton ibtnCollege;
    /**
    * 考勤
    */
    @ViewInject(id = R.id.fd_ibtn_attend,click = "onClick")
    ImageButton ibtnAttend;

    /**
     * 签到
     */
    @ViewInject(id = R.id.fd_ibtn_sign,click = "onClick")
    ImageButton ibtnSign;


    /**
     *我的积分
     */
    @ViewInject(id = R.id.fd_ibtn_score,click = "onClick")
    ImageButton ibtnScore;

    /**
     * The commission summary; a click opens the commission details, as fd_ll_comdetail does.
     */
    @ViewInject(id = R.id.fd_ll_commission,click = "onClick")
    LinearLayout llCommission;
    /**
     * Takes no arguments, so the fragment carries no Bundle state.
     */
    public static DistributionFragment newInstance() {
        DistributionFragment fragment = new DistributionFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Zeros are written before the request so numbers from a previous visit are not shown
        // while loading. If the request fails they stay at zero and only the error message appears
        // as a toast.
        tvCashOut.setText("0.00");
        tvAccount.setText("￥0.00");
        tvCashed.setText("0.00");
        tvToday.setText("0");
        tvSeven.setText("0");

        // Declared final so the anonymous listener can read the parsed MainData from this same
        // instance once the load succeeds.
        final GetMainDataAPI getMainDataAPI = new GetMainDataAPI(getActivity());
        getMainDataAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {

                MainData mainData = getMainDataAPI.getMainData();
                // The strings go into the views unformatted, so a kMoney of "12.5" shows as 12.5,
                // not 12.50.
                tvCashOut.setText(mainData.getkMoney());
                tvAccount.setText("￥"+mainData.getdMoney());
                tvCashed.setText(mainData.getyMoney());
                tvToday.setText(mainData.getVn());
                tvSeven.setText(mainData.getOrderNum());

            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(getActivity()).showShortToast(errMessage);
            }
        });
        // The listener is set before this call so it is in place when the request finishes.
        getMainDataAPI.doConnectInBackground();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_distribution, container,
                false);
        FinalActivity.initInjectedView(this, view);
        // INVISIBLE rather than GONE hides the left button but keeps its space in the title bar.
        mTitle.getLeftImageButton().setVisibility(View.INVISIBLE);
        mTitle.getRightImageButton().setVisibility(View.VISIBLE);
        mTitle.getRightImageButton().setImageResource(R.mipmap.shop_btn_title_message);
        // The right title button gets its own listener instead of going through onClick, and opens
        // NotificationListActivity.
        mTitle.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NotificationListActivity.class);
                startActivity(intent);
            }
        });
        return  view;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The commission summary and the details icon both lead to CommissionActivity.
            case R.id.fd_ll_commission:
            case R.id.fd_ll_comdetail:
                intent.setClass(getActivity(), CommissionActivity.class);
                break;
            case R.id.fd_ibtn_myshop:
                intent.setClass(getActivity(), ShopIndexActivity.class);
                break;
            case R.id.fd_ibtn_shopmg:
                intent.setClass(getActivity(), ShopManageActivity.class);
                break;
            case R.id.fd_ibtn_goodsmg:
                intent.setClass(getActivity(), GoodsManageActivity.class);
                break;
            case R.id.fd_ibtn_ordermg:
                intent.setClass(getActivity(), OrderManageActivity.class);
                break;
            case R.id.fd_ibtn_note:
                intent.setClass(getActivity(), ManageNoteTrendsActivity.class);
                break;
            case R.id.fd_ibtn_analysis:
                intent.setClass(getActivity(), AnalysisActivity.class);
                break;
            case R.id.fd_ibtn_college:
                intent.setClass(getActivity(), CollegeActivity.class);
                break;
            case R.id.fd_ibtn_attend:
                intent.setClass(getActivity(), AttendActivity.class);
                break;
            case R.id.fd_ibtn_sign:
                intent.setClass(getActivity(),SignActivity.class);
                break;
            case R.id.fd_ibtn_score:
                intent.setClass(getActivity(), MyScoreActivity.class);
                break;
            // Ids not listed return before startActivity, so an Intent with no target class is
            // never started.
            default:
                return;
        }
        startActivity(intent);
    }
}
