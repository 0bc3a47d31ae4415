/*
 * Shows a shop's advertising page inside NearbyDetailShopActivity: a top image slideshow, a
 * sec-kill block with an hours/minutes/seconds countdown, and a product grid. onAttach keeps the
 * host activity, whose nearbyShopId is sent with each of the three requests. onCreateView inflates
 * and binds the views, and each onStart fires the three background requests whose listeners fill
 * those views. onStop cancels the sec-kill request and its countdown, and onDestroyView unbinds
 * the views and nulls their fields, which is why two callbacks check for null first.
 */
package telvifen.rrs.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.Goods;
import telvifen.rrs.common.views.FullyGridLayoutManager;
import telvifen.rrs.common.views.SlideShowView;
import telvifen.rrs.select.network.GetAdsAPI;
import telvifen.rrs.shop.adapter.NearbyShopHorizontalAdAdapter;
import telvifen.rrs.shop.network.GetProductByTypeAPI;
import telvifen.rrs.shop.network.GetShopAdvertisementAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DateTimeUtil;
import hz.toollib.util.DialogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class NearbyShopAdFragment extends Fragment {
    @Bind(R.id.nearby_horizontal_ad_recyclerview)
    RecyclerView nearbyHorizontalAdRecyclerview;
    @Bind(R.id.textView42)
    TextView textView42;
    @Bind(R.id.imageView32)
    TextView tvMinuteColon;
    @Bind(R.id.imageView31)
    TextView tvHourColon;
    @Bind(R.id.tv_hour)
    TextView tvHour;
    @Bind(R.id.tv_minute)
    TextView tvMinute;
    @Bind(R.id.tv_second)
    TextView tvSecond;
    @Bind(R.id.tv_good_price)
    TextView tvGoodPrice;
    @Bind(R.id.tv_good_name)
    TextView tvGoodName;
    @Bind(R.id.img_buy_in_time)
    ImageView imgBuyInTime;
    @Bind(R.id.textView25)
    TextView tvSecKill;
    @Bind(R.id.img_ad)
    ImageView imgAd;
    @Bind(R.id.ad_pager)
    SlideShowView adPager;

    /**
     * Loads remote images into ImageViews. It is created in onCreateView, so it already exists
     * when the sec-kill callback uses it.
     */
    private FinalBitmap fb;
    private List<Map<String, String>> urlList;
    private int currentPage;
    NearbyShopHorizontalAdAdapter adapter;
    /**
     * Shared with the adapter. The adapter is built over this list, and the products callback
     * refills it in place rather than replacing it.
     */
    private List<Goods> listGoods = new ArrayList<>();
    private GetAdsAPI mGetAdsAPI;
    private GetProductByTypeAPI mGetHotsAPI;
    private NearbyDetailShopActivity mNearbyDetailShopActivity;
    private GetShopAdvertisementAPI mGetShopAdvertisementAPI;
    /**
     * Holds the running countdown so onStop can cancel it. It stays null until a response with an
     * end time arrives.
     */
    private CountDownTimer cdt;

    /**
     * The host must be a NearbyDetailShopActivity, or this cast throws ClassCastException. Every
     * request later reads nearbyShopId from it.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mNearbyDetailShopActivity = (NearbyDetailShopActivity) activity;
    }

    /**
     * Runs initView on every start, so each return to the foreground builds a new adapter and
     * reloads all three sections. onCreateView has already bound the views by this point.
     */
    public void onStart() {
        super.onStart();
        initView();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_shop_ad, container, false);
        fb = FinalBitmap.create(getActivity());
        ButterKnife.bind(this, view);
        return view;
    }

    public void initView() {
        List<String> imgUrlList = new ArrayList<>();
        int[] mImageIds = new int[]{
                R.mipmap.zuire01,
                R.mipmap.zuire02,
                R.mipmap.zuire03
        };

        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        adapter = new NearbyShopHorizontalAdAdapter(listGoods);

        // The adapter is set before initNearbyAds starts its request, because that request's
        // success callback calls adapter.notifyDataSetChanged.
        nearbyHorizontalAdRecyclerview.setAdapter(adapter);
        nearbyHorizontalAdRecyclerview.setLayoutManager(manager);

        initNearbyAds();
        initSecKill();
        initAdPager();
    }

    private void initAdPager() {
        mGetAdsAPI = new GetAdsAPI(getActivity());
        mGetAdsAPI.setUserId(SharedUtil.getInstance(getActivity()).getUserInfo().getId());
        mGetAdsAPI.setExperienceId(mNearbyDetailShopActivity.nearbyShopId);
        mGetAdsAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                // The views are unbound (null) once the page was left.
                if (adPager == null) {
                    return;
                }
                // Each entry is a map, and initTopAd takes only its imgUrl value.
                urlList = mGetAdsAPI.getAdsList();
                initTopAd(urlList);
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(getActivity()).showShortToast(errMessage);
            }
        });
        mGetAdsAPI.doConnectInBackground();
    }

    private void initTopAd(List<Map<String, String>> listAds) {
        List<String> imgUrlList = new ArrayList<>();
        // Order is kept, so the i-th ad's image becomes the i-th slide. A map with no imgUrl key
        // adds null, and an empty ad list passes an empty list to initData.
        for (int i = 0; i < listAds.size(); i++) {
            imgUrlList.add(listAds.get(i).get("imgUrl"));
        }
        adPager.initData(imgUrlList);

    }

    private void initNearbyAds() {
        mGetHotsAPI = new GetProductByTypeAPI(getActivity());
        // Asks for page 1, with 3 items of product type "3".
        mGetHotsAPI.setPageCount(3);
        mGetHotsAPI.setPageIndex(1);
        mGetHotsAPI.setType("3");
        mGetHotsAPI.setExperienceId(mNearbyDetailShopActivity.nearbyShopId);
        mGetHotsAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                // Clearing first replaces the old rows instead of appending to them, so the reload
                // on a later onStart does not duplicate products.
                listGoods.clear();
                listGoods.addAll(mGetHotsAPI.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(getActivity()).showShortToast(errMessage);
            }
        });
        mGetHotsAPI.doConnectInBackground();

    }

    public void initSecKill() {
        // A tap opens SeckillActivity whether or not the advertisement has loaded yet.
        imgBuyInTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SeckillActivity.class);
                getActivity().startActivity(intent);
            }
        });
        mGetShopAdvertisementAPI = new GetShopAdvertisementAPI(getActivity());
        mGetShopAdvertisementAPI.setExperienceId(mNearbyDetailShopActivity.nearbyShopId);
        mGetShopAdvertisementAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                fb.display(imgBuyInTime, mGetShopAdvertisementAPI.getSecKillPic());
                tvGoodName.setText(mGetShopAdvertisementAPI.getSecKillName());
                // Without an end time, the picture and name still show but no countdown starts,
                // and the hour, minute and second fields keep the layout's text.
                if (!TextUtils.isEmpty(mGetShopAdvertisementAPI.getSecKillEndTime())) {
                    Date date = DateTimeUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", mGetShopAdvertisementAPI.getSecKillEndTime());
                    Date today = new Date();
                    // timeDiff is the number of milliseconds until the end, and the timer ticks
                    // every 1000 ms. If the end time has already passed, timeDiff is zero or
                    // negative, and CountDownTimer then goes straight to onFinish, which is empty,
                    // so nothing ticks.
                    long timeDiff = date.getTime() - today.getTime();
                    cdt = new CountDownTimer(timeDiff, 1000) {
                        public void onTick(long millisUntilFinished) {
                            // Example: 3,725,000 ms gives second 3725, hour 3725 / 3600 = 1,
                            // minute (3725 - 3600) / 60 = 2 and second 3725 % 60 = 5, shown as 01,
                            // 02, 05. %02d pads to two digits but does not cap, so 100 hours or
                            // more shows three digits.
                            long second = millisUntilFinished / 1000;
                            long hour = (second / 60 / 60);
                            long minute = (second - hour * 60 * 60) / 60;
                            second = second % 60;
                            // onStop cancels the timer before onDestroyView's unbind sets these
                            // fields to null; this check skips an update without views.
                            if (tvHour != null && tvMinute != null && tvSecond != null) {
                                tvHour.setText(String.format("%02d", hour));
                                tvMinute.setText(String.format("%02d", minute));
                                tvSecond.setText(String.format("%02d", second));
                            }
                        }

                        public void onFinish() {

                        }
                    };
                    cdt.start();

                }
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(getActivity()).showShortToast(errMessage);
            }
        });
        mGetShopAdvertisementAPI.doConnectInBackground();
    }

    /**
     * The next onStart asks for the sec-kill item again and starts a new countdown.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Only the sec-kill request is marked canceled here. The ad and product requests keep
        // running.
        mGetShopAdvertisementAPI.setCanceled(true);
        if (cdt != null) {
            cdt.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields stay null until the next onCreateView binds them again.
        ButterKnife.unbind(this);
    }
}
