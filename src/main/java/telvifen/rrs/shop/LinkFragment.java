/*
 * Inflates the shop link layout, binds its views with ButterKnife and starts a fetch of five web
 * URLs through GetUrlAPI. When the fetch succeeds, the listener copies the URLs into fields, and
 * onClick reads them to open WebViewActivity with a title and URL. Two entries open NearbyActivity
 * or WaterQualityActivity directly and need no URL. The URL fields start empty, so a web entry
 * clicked before the load completes does nothing.
 */
package telvifen.rrs.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import telvifen.rrs.R;
import telvifen.rrs.common.WebViewActivity;
import telvifen.rrs.quality.WaterQualityActivity;
import telvifen.rrs.shop.network.GetUrlAPI;

import hz.toollib.interfaces.WebAPIListener;

/**
 * Clicks arrive through the generated binder's debounced listeners, which call this class's
 * onClick.
 */
public class LinkFragment extends Fragment implements View.OnClickListener {

    /**
     * Fields are package-private so the generated binder in this package can assign and clear
     * them.
     */
    @Bind(R.id.asi_ibtn_banner1)
    ImageButton asiIbtnBanner1;
    @Bind(R.id.asi_ibtn_banner2)
    ImageButton asiIbtnBanner2;
    @Bind(R.id.asi_ibtn_banner3)
    ImageButton asiIbtnBanner3;
    @Bind(R.id.asi_ibtn_banner4)
    ImageButton asiIbtnBanner4;
    @Bind(R.id.asi_iv_service)
    ImageView asiIvService;
    @Bind(R.id.asi_iv_quality)
    ImageView asiIvQuality;
    @Bind(R.id.imageView33)
    ImageView imageView33;
    @Bind(R.id.asi_iv_band)
    ImageView asiIvBand;
    private GetUrlAPI mGetUrlAPI;
    /**
     * Empty rather than null, so the TextUtils.isEmpty checks in onClick treat "not loaded yet"
     * and "empty from server" the same way.
     */
    private String lxUrl = "";
    private String raffleUrl = "";
    private String designUrl = "";
    private String serviceUrl = "";
    private String brandUrl = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link, container, false);
        // Binding must happen before any bound field is used; it also attaches the click
        // listeners.
        ButterKnife.bind(this, view);

        // The fetch is restarted with a new GetUrlAPI each time the view is created.
        initData();
        return view;
    }

    public void initData() {
        mGetUrlAPI = new GetUrlAPI(getActivity());
        mGetUrlAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {

                // All five URLs are copied together on success; the success count argument is not
                // used.
                lxUrl = mGetUrlAPI.getLXManagerUrl();
                raffleUrl = mGetUrlAPI.getRaffleUrl();
                serviceUrl = mGetUrlAPI.getServiceUrl();
                designUrl = mGetUrlAPI.getDesignUrl();
                brandUrl = mGetUrlAPI.getBrandUrl();
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {

            }
        });
        // Results come back only through the listener above, so the URL fields stay empty until
        // onLoadSuccess runs.
        mGetUrlAPI.doConnectInBackground();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null and must not be touched until onCreateView
        // binds them again.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.asi_ibtn_banner1, R.id.asi_ibtn_banner2, R.id.asi_ibtn_banner3, R.id.asi_ibtn_banner4, R.id.asi_iv_service, R.id.asi_iv_quality, R.id.asi_iv_band})
    @Override
    public void onClick(View v) {
        // One Intent is created per click; each case sets its target class, and cases that skip
        // startActivity just discard it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.asi_ibtn_banner1:
                // Web entries are guarded by a non-empty URL; before a successful load the click
                // is silently ignored.
                if (!TextUtils.isEmpty(lxUrl)) {
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "滤芯管家");
                    intent.putExtra("url", lxUrl);
                    // Each web entry passes a title, the URL and a false share flag as extras to
                    // WebViewActivity.
                    intent.putExtra("share", false);
                    startActivity(intent);
                }
                break;
            case R.id.asi_ibtn_banner2:
                if (!TextUtils.isEmpty(designUrl)) {
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "预约设计");
                    intent.putExtra("url", designUrl);
                    intent.putExtra("share", false);
                    startActivity(intent);
                }
                break;
            case R.id.asi_ibtn_banner3:
                // This entry opens a native screen, so it works even when the URL fetch has
                // failed.
                intent.setClass(getActivity(),NearbyActivity.class);
                startActivity(intent);
                break;
            case R.id.asi_ibtn_banner4:
                if (!TextUtils.isEmpty(raffleUrl)) {
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "游戏抽奖");
                    intent.putExtra("url", raffleUrl);
                    intent.putExtra("share", false);
                    startActivity(intent);
                }
                break;
            case R.id.asi_iv_service:
                if (!TextUtils.isEmpty(serviceUrl)) {
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "服务承诺");
                    intent.putExtra("share", false);
                    intent.putExtra("url", serviceUrl);
                    startActivity(intent);
                }
                break;
            // Like banner3, this entry opens a native screen and does not depend on a loaded URL.
            case R.id.asi_iv_quality:
                intent.setClass(getActivity(), WaterQualityActivity.class);
                startActivity(intent);
                break;
            case R.id.asi_iv_band:
                if(!TextUtils.isEmpty(brandUrl)) {
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("share", false);
                    intent.putExtra("title", "品牌街");
                    intent.putExtra("url", brandUrl);
                    startActivity(intent);
                }
                break;
        }
    }
}
