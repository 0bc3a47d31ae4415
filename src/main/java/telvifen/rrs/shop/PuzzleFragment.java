/*
 * Shows the shop home panel: four promoted sections (new release, seckill, group buy, hot) and two
 * image shortcuts. Each resume fetches the advertisement data, fills the section names and
 * pictures, and starts a countdown to the seckill end time. Pause cancels that request and the
 * countdown, and the next resume loads everything again. Most taps open an activity directly, but
 * a tap on the new-release picture first fetches product data and then picks a goods detail page,
 * the new-release list or a web page from the reply.
 */
package telvifen.rrs.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.GoodsUtils;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.WebViewActivity;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.quality.WaterQualityActivity;
import telvifen.rrs.shop.network.GetProductNewAPI;
import telvifen.rrs.shop.network.GetShopAdvertisementAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DateTimeUtil;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.StringUtil;

import java.util.Date;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @Title : PuzzleFragment.java
 * @Package telvifen.rrs.shop
 * @Description : 拼图fragment
 */
public class PuzzleFragment extends Fragment {
    @ViewInject(id = R.id.asi_iv_quality)
    ImageView ivQuality;
    //品牌街
    @ViewInject(id = R.id.asi_iv_band)
    ImageView ivBand;

    @ViewInject(id = R.id.asi_ll_newrelease)
    LinearLayout llNewRelease;
    @ViewInject(id = R.id.asi_ll_seckill)
    LinearLayout llSeckill;
    @ViewInject(id = R.id.asi_ll_groupbuy)
    LinearLayout llGroupbuy;
    @ViewInject(id = R.id.asi_ll_hot)
    LinearLayout llHot;

    @ViewInject(id = R.id.asi_iv_new_image)
    ImageView ivNewImage;
    @ViewInject(id = R.id.asi_iv_seckill_image)
    ImageView ivSeckillImage;
    @ViewInject(id = R.id.asi_iv_group_image)
    ImageView ivGroupImage;
    @ViewInject(id = R.id.asi_iv_hot_image)
    ImageView ivHotImage;

    @ViewInject(id = R.id.asi_tv_new_name)
    TextView tvNewName;
    @ViewInject(id = R.id.asi_tv_seckill_hour)
    TextView tvSeckillHour;//小时数字
    @ViewInject(id = R.id.asi_tv_seckill_minute)
    TextView tvSeckillMinute;//分钟数字
    @ViewInject(id = R.id.asi_tv_seckill_second)
    TextView tvSeckillSecond;//秒数字
    @ViewInject(id = R.id.asi_tv_seckill_name)
    TextView tvSeckillName;//秒杀名称
    @ViewInject(id = R.id.asi_tv_group_name)
    TextView tvGroupName;
    @ViewInject(id = R.id.asi_tv_hot_name)
    TextView tvHotName;

    //后台返回的各个拼图的广告包含类
    GetShopAdvertisementAPI ads;
    FinalBitmap fb;//图片框架
    /**
     * Countdown shown in the seckill section; a new one is made by each successful load and kept
     * here so onPause can cancel it.
     */
    CountDownTimer cdt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_puzzle, container, false);
        // Must run before initView, which sets listeners on the injected views and would otherwise
        // hit null fields.
        FinalActivity.initInjectedView(this, root);
        initView();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume, not once in onCreateView, refreshes the data and restarts the
        // countdown each time the fragment comes back.
        loadData();
    }

    @Override
    public void onPause() {
        // ads is set here because onResume, which calls loadData, always runs before onPause; cdt
        // stays null until a load has succeeded.
        super.onPause();
        // onResume loads again and starts a new countdown.
        ads.setCanceled(true);
        if (cdt != null) {
            cdt.cancel();
        }
    }

    private void initView() {
        // One FinalBitmap per view creation, used by the display calls in the load callback.
        fb = FinalBitmap.create(getActivity());
        ivQuality.setOnClickListener(onClickListener);
        ivBand.setOnClickListener(onClickListener);
        // The layout and the picture inside it get the same listener but different switch
        // branches: the layout opens the list directly, and the picture queries the product first.
        llNewRelease.setOnClickListener(onClickListener);
        ivNewImage.setOnClickListener(onClickListener);
        llSeckill.setOnClickListener(onClickListener);
        llGroupbuy.setOnClickListener(onClickListener);
        llHot.setOnClickListener(onClickListener);
    }

    private void loadData() {

        // Placeholder names stay until one of the two callbacks replaces them.
        tvNewName.setText("正在加载...");
        tvSeckillName.setText("正在加载...");
        tvGroupName.setText("正在加载...");
        tvHotName.setText("正在加载...");

        // A new request object per load; the listener reads results from this same instance, and
        // onPause cancels whichever one is current.
        ads = new GetShopAdvertisementAPI(getActivity());

        ads.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                tvNewName.setText(ads.getNewName());
                tvSeckillName.setText(ads.getSecKillName());
                tvGroupName.setText(ads.getGroupBuyName());
                tvHotName.setText(ads.getHotName());

                // Each picture address from the reply is loaded into its view by FinalBitmap.
                fb.display(ivNewImage, ads.getNewPic());
                fb.display(ivSeckillImage, ads.getSecKillPic());
                fb.display(ivGroupImage, ads.getGroupBuyPic());
                fb.display(ivHotImage, ads.getHotPic());

                // The countdown can only start after success, because it needs the seckill end
                // time from this reply.
                initSeckillCountDown();
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                // On failure only the names change; pictures and countdown keep whatever they
                // showed before.
                tvNewName.setText("加载失败，请重试");
                tvSeckillName.setText("加载失败，请重试");
                tvGroupName.setText("加载失败，请重试");
                tvHotName.setText("加载失败，请重试");
            }
        });

        // Starts the request; the views are filled later by the listener above.
        ads.doConnectInBackground();
    }
    /**
     * Holds the request made by the new-release picture tap, so its callbacks can read the reply.
     */
    GetProductNewAPI getProductNewAPI;
    /**
     * 控件点击监听器
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.asi_iv_quality:
                    intent.setClass(getActivity(), WaterQualityActivity.class);
                    startActivity(intent);
                    break;
                case R.id.asi_iv_band:
                    // Opens a fixed page in WebViewActivity with a title and sharing turned off.
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("share", false);
                    intent.putExtra("title", "品牌街");
                    intent.putExtra("url", "http://m.shop.example/bbs/?board=3.0");
                    startActivity(intent);
                    break;

                case R.id.asi_ll_newrelease:
                    intent.setClass(getActivity(), NewReleaseActivity.class);
                    // The start time comes from the advertisement reply, so this depends on
                    // loadData having run, which each resume ensures.
                    intent.putExtra("time", ads.getStartTime());
                    startActivity(intent);
                    break;

                case R.id.asi_iv_new_image:

                    // Progress dialog shown until one of the two callbacks below dismisses it.
                    DialogUtil.getInstance(getActivity()).showProgressDialog("", "请稍等...", false);
                    getProductNewAPI = new GetProductNewAPI(getActivity());
                    getProductNewAPI.setListener(new WebAPIListener() {
                        @Override
                        public void onLoadSuccess(int successNum) {
                            DialogUtil.getInstance(getActivity()).dismissProgressDialog();
                            //成功加载 判断是否有活动链接 如果链接为空则有商品信息 跳转到商品详情展示
                            //如果没有商品信息 则跳转到新品发布界面
                            if (getProductNewAPI.getUrl() == null) {
                                // Choice: null link and non-empty goods id opens the goods detail;
                                // null link and empty id opens the new-release list; a non-null
                                // link opens that page below.
                                if (!StringUtil.isEmpty(getProductNewAPI.getGoods().getId())) {
                                    DialogUtil.getInstance(getActivity()).dismissProgressDialog();
                                    GoodsUtils.jumpToGoodsDetail(getActivity(), getProductNewAPI.getGoods(), 1);
                                } else {
                                    Intent intent = new Intent(getActivity(), NewReleaseActivity.class);
                                    intent.putExtra("time", ads.getStartTime());
                                    startActivity(intent);
                                }
                            } else {
                                //跳转到活动链接
                                UserInfo userInfo = SharedUtil.getInstance(getActivity()).getUserInfo();
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("share", false);
                                // Appends userType, userid and experienceStoreId from the stored
                                // user info, an empty shareType and ifShow=1 after a '?', so the
                                // returned link is expected to carry no query part of its own.
                                intent.putExtra("url", getProductNewAPI.getUrl() + "?shareType=&userType=" + userInfo.getUserType()
                                        + "&userid=" + userInfo.getId()
                                        + "&experienceStoreId=" + userInfo.getExperienceStoreId() + "&ifShow=1");

                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onLoadFail(int errNum, String errMessage) {
                            DialogUtil.getInstance(getActivity()).dismissProgressDialog();
                            // On failure the server message is shown as a short toast and nothing
                            // is opened.
                            DialogUtil.getInstance(getActivity()).showShortToast(errMessage);
                        }
                    });
                    getProductNewAPI.doConnectInBackground();

                    break;
                case R.id.asi_ll_seckill:
                    intent.setClass(getActivity(), SeckillActivity.class);
                    startActivity(intent);
                    break;
                case R.id.asi_ll_groupbuy:
                    intent.setClass(getActivity(), GroupBuyActivity.class);
                    startActivity(intent);
                    break;
                case R.id.asi_ll_hot:
                    intent.setClass(getActivity(), HotActivity.class);
                    startActivity(intent);
                    break;

            }
        }
    };

    /**
     * 初始化秒杀专区的倒计时
     */
    private void initSeckillCountDown() {
        //设置距离结束的时间
        Date date = DateTimeUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", ads.getSecKillEndTime());
        // A null parse result falls back to now, giving a zero-length countdown.
        Date curr = new Date();
        if (date == null) {
            date = curr;
        }
        //计算差额 毫秒
        long timeDiff = date.getTime() - curr.getTime();

        // Ticks once per second over the time left until the seckill end.
        cdt = new CountDownTimer(timeDiff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,725,000 ms left gives s = 3725, hour = 1, minute = 125 / 60 = 2,
                // second = 5, shown as 01, 02, 05.
                long s = millisUntilFinished / 1000;//秒
                long hour = s / 3600;
                long minute = s % 3600 / 60;
                long second = s % 60;

                // %02d pads each value to at least two digits; hours above 99 simply show more
                // digits.
                tvSeckillHour.setText(String.format("%02d", hour));
                tvSeckillMinute.setText(String.format("%02d", minute));
                tvSeckillSecond.setText(String.format("%02d", second));
            }

            // Nothing is done at the end, so the digits keep the last values shown by onTick.
            @Override
            public void onFinish() {
            }
        }.start();
    }
}
