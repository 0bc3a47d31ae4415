/*
 * Shows a Baidu map, follows the device position and, on the first usable fix, centres the map
 * there and loads nearby shops as tappable markers that open a shop detail page. onCreate binds
 * the views and calls initMap, which sets a fixed starting centre, turns on the location layer and
 * starts a LocationClient that reports to the inner listener. Every fix refreshes the location
 * layer. Only the first fix with a valid latitude moves the map, builds and sends the GetShopAPI
 * request whose success callback fills shopList and adds one marker per shop, and installs the
 * marker click listener that looks the tapped marker up in shopList. onDestroy stops the client
 * and releases the map and icons; setting bmapView to null there makes the listener ignore any
 * later fix.
 */
package telvifen.rrs.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.shop.bean.NearbyShopBean;
import telvifen.rrs.shop.network.GetShopAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：附近商铺
 */
public class NearbyActivity extends BaseActivity {

    @Bind(R.id.bmapView)
    MapView bmapView;
    @Bind(R.id.title)
    TitleView title;

    BaiduMap bMap;

    /**
     * Cleared on the first fix with a valid latitude, so the recentring, the shop request and the
     * marker click listener are each set up once per activity instance.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    /**
     * Boxed coordinates of the latest fix, null until the first callback; they are handed to
     * GetShopAPI as the search centre.
     */
    private Double latitude;
    private Double longtitude;
    /**
     * One descriptor shared by every shop marker; it is created in initMap and recycled in
     * onDestroy.
     */
    private BitmapDescriptor bdShop;
    /**
     * Created anew on every fix, so onDestroy recycles only the descriptor from the most recent
     * fix.
     */
    private BitmapDescriptor bdMyLocation;
    private MyLocationConfiguration.LocationMode locationMode;

    LocationClient mClient;
    InfoWindow infoWindow;

    /**
     * 地址获取接口
     */
    GetShopAPI getShopAPI;


    /**
     * 附近商铺详情
     */
    List<NearbyShopBean> shopList = new ArrayList<>();


    /**
     * Registered with the LocationClient in initMap; all location callbacks arrive here.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        // Must run before initMap, which reads title and bmapView through these bound fields.
        ButterKnife.bind(this);

        initMap();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        title.getRightImageButton().setVisibility(View.INVISIBLE);

        bdShop = BitmapDescriptorFactory
                .fromResource(R.mipmap.location_icon);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;

        //获取地图控制器
        bMap = bmapView.getMap();
        //设置地图中心点
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(new LatLng(36.072358, 120.389158))
                .zoom(15)
                .build();
        // Zoom 15 around this fixed point is what the user sees until the first valid fix animates
        // the map to the real position.
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        bMap.setMapStatus(mMapStatusUpdate);

        //开启定位图层
        bMap.setMyLocationEnabled(true);

        // 定位初始化
        mClient = new LocationClient(getApplicationContext());
        // The listener is registered before start() is called, so it is in place when fixes start
        // to arrive.
        mClient.registerLocationListener(myListener); // 注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        // Requests Baidu's bd09ll latitude/longitude, the same coordinate system the map and the
        // LatLng values here use.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A 1000 ms scan span makes the client report repeatedly, about once a second, instead of
        // giving a single fix.
        option.setScanSpan(1000);
        mClient.setLocOption(option);

        mClient.start();
    }

    @Override
    protected void onResume() {
        // The MapView is forwarded the activity lifecycle so the map pauses and resumes with the
        // screen.
        bmapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stopping the client first keeps new fixes from arriving while the map below is being
        // torn down.
        mClient.stop();
        // 关闭定位图层
        bMap.setMyLocationEnabled(false);
        bmapView.onDestroy();
        // The listener checks this null to skip fixes that still arrive after destruction.
        bmapView = null;
        bdShop.recycle();
        // 尚未收到定位时定位图标还未创建
        if (bdMyLocation != null) {
            bdMyLocation.recycle();
        }
        super.onDestroy();
    }


    /**
     * 实现实位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || bmapView == null) {
                return;
            }

            // Kept in fields because the shop request below reads them rather than the BDLocation.
            latitude = location.getLatitude();
            longtitude = location.getLongitude();

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(1000) // 设置定位数据的精度信息，单位：米
                    .direction(100) // 此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(location.getLatitude()).longitude(location.getLongitude())
                    .build();

            // 设置定位自定义图标
            bdMyLocation = BitmapDescriptorFactory
                    .fromResource(R.mipmap.location_icon);
            MyLocationConfiguration.LocationMode lm = MyLocationConfiguration.LocationMode.NORMAL;
            MyLocationConfiguration config = new MyLocationConfiguration(lm,
                    true, bdMyLocation);
            // The configuration is rebuilt and reapplied on every fix, using the icon created just
            // above.
            bMap.setMyLocationConfigeration(config);
            // 设置定位数据
            bMap.setMyLocationData(locData);
            //隐藏进度条
            DialogUtil.getInstance(NearbyActivity.this).dismissProgressDialog();

            //第一次定位时，将地图位置移动到当前位置 (a failed fix has Double.MIN_VALUE
            // coordinates; the next fix comes a scan span later)
            if (isFirstLoc && location.getLatitude() != Double.MIN_VALUE) {
                // Cleared before the request is built, so any later fix only updates the location
                // layer.
                isFirstLoc = false;
                //定位当前位置
                LatLng ll = new LatLng(
                        location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                bMap.animateMapStatus(u);

                //地址获取网络请求
                getShopAPI = new GetShopAPI(NearbyActivity.this);
                getShopAPI.setLatitude(latitude);
                getShopAPI.setLongtitue(longtitude);
                getShopAPI.setListener(new WebAPIListener() {
                    @Override
                    public void onLoadSuccess(int successNum) {
                        //加载完成隐藏进度条
                        DialogUtil.getInstance(NearbyActivity.this).dismissProgressDialog();

                        // The contents are replaced rather than the list reassigned, because the
                        // marker click listener iterates this same list object.
                        shopList.clear();
                        shopList.addAll(getShopAPI.getList());

                        if (shopList.size() == 0) {
                            DialogUtil.getInstance(NearbyActivity.this).showShortToast("没有查询到附近店铺信息");
                        } else {
                            // For each shop, a marker is placed at its coordinates with zIndex
                            // equal to its index, e.g. the third shop gets zIndex 2.
                            for (int i = 0; i < shopList.size(); i++) {
                                // 定义Maker坐标点
                                LatLng latLg = new LatLng(shopList.get(i).getLatitude(),
                                        shopList.get(i).getLongitude());
                                // 构建MarkerOption，用于在地图上添加Marker
                                OverlayOptions options = new MarkerOptions().icon(bdShop).position(latLg).
                                        zIndex(i).draggable(true);
                                // 在地图上添加Marker，并显示
                                Marker marker = (Marker) bMap.addOverlay(options);
                                // The marker title is the only link back to the shop:
                                // onMarkerClick finds the shop by comparing this name.
                                marker.setTitle(shopList.get(i).getShopName());
                            }
                        }
                    }

                    @Override
                    public void onLoadFail(int errNum, String errMessage) {
                        //加载失败隐藏进度条
                        DialogUtil.getInstance(NearbyActivity.this).dismissProgressDialog();

                        DialogUtil.getInstance(NearbyActivity.this).showShortToast(errMessage);
                    }
                });

                //设置maker监听
                bMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        //文字按钮
                        Button btnMarker = new Button(getApplicationContext());
                        //获取Marker标题
                        String markerTitle = marker.getTitle();
                        // Every shop whose name equals the marker title configures the same button
                        // and shows an info window, so shops that share a name all match.
                        for (final NearbyShopBean nb : shopList) {
                            //匹配Marker的标题,一致则创建maker气泡
                            if (markerTitle.equals(nb.getShopName())) {

                                btnMarker.setBackgroundResource(R.mipmap.nearby_location_icon);
                                // Text size grows with screen density: at density 3.0 this gives 4
                                // × 3.0 = 12.
                                int size = (int) (4 * getResources().getDisplayMetrics().density);
                                btnMarker.setTextSize(size);
                                //创建点击监听
                                btnMarker.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // 启动Activity
                                        Intent intent = new Intent();
                                        intent.setClass(NearbyActivity.this, NearbyDetailShopActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The shop bean is passed as a Serializable under "info",
                                        // the key NearbyDetailShopActivity reads it from.
                                        bundle.putSerializable("info", nb);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        //销毁弹出框
                                        bMap.hideInfoWindow();
                                    }
                                });

                                btnMarker.setText(nb.getShopName());

                                // A 70-pixel top padding moves the shop name down inside the
                                // background image.
                                btnMarker.setPadding(0, 70, 0, 0);

                                //先获取当前marker的位置
                                LatLng ll = marker.getPosition();
                                //根据获取的位置创建一个气泡
                                infoWindow = new InfoWindow(btnMarker, ll, -47);
                                //显示此气泡
                                bMap.showInfoWindow(infoWindow);
                            }
                        }

                        return false;
                    }
                });


                //发起网络请求
                getShopAPI.doConnectInBackground();
            }
        }

        /**
         * Left empty; nothing on this screen uses POI callbacks.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
