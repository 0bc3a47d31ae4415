/*
 * Map screen for one shop. onCreate centres a Baidu map on the shop's coordinates from the intent,
 * drops a marker there, and starts a LocationClient whose listener keeps the user's position dot
 * up to date. The MapView follows the activity lifecycle through onResume, onPause and onDestroy.
 * onDestroy stops location first, then destroys the map and frees the marker icon.
 */
package telvifen.rrs.shop;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import telvifen.rrs.R;

import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 到店路线: the map is centred on the shop given by the "latitude" and "longitude" extras, with a
 * marker there, and shows where the user is.
 */
public class NearbyRouteActivity extends BaseActivity {
    @ViewInject(id = R.id.anr_mv_map)
    MapView mapView;

    private BaiduMap bMap;
    private LocationClient mClient;
    private BitmapDescriptor bdShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_route);
        // Fills mapView from its ViewInject annotation; every later use of mapView depends on this
        // running after setContentView.
        FinalActivity.initInjectedView(this);
        // Missing extras default to 0, which puts the centre and the marker at latitude 0,
        // longitude 0.
        LatLng shop = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));

        bMap = mapView.getMap();
        // Target and zoom 15 go into one MapStatus, so centring and zooming apply in a single
        // update.
        bMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(shop).zoom(15).build()));
        // Kept in a field, not only passed to the marker, so that onDestroy can recycle the
        // bitmap.
        bdShop = BitmapDescriptorFactory.fromResource(R.mipmap.location_icon);
        bMap.addOverlay(new MarkerOptions().icon(bdShop).position(shop));

        // 定位当前位置
        bMap.setMyLocationEnabled(true);
        // Built with the application context, so the client does not hold a reference to this
        // activity.
        mClient = new LocationClient(getApplicationContext());
        mClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // onDestroy nulls mapView, so this check drops any fix that arrives after the
                // activity is destroyed.
                if (location == null || mapView == null) {
                    return;
                }
                bMap.setMyLocationData(new MyLocationData.Builder()
                        .latitude(location.getLatitude()).longitude(location.getLongitude()).build());
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is Baidu's own latitude/longitude system, which keeps the user's dot aligned with
        // the shop marker on the Baidu map.
        option.setCoorType("bd09ll");
        mClient.setLocOption(option);
        mClient.start();
    }

    @Override
    protected void onResume() {
        // Forwarding resume lets the MapView restart its rendering together with the activity.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Forwarding pause lets the MapView stop rendering while the activity is not in front.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates stop first, so no new fix arrives while the map is being torn down.
        mClient.stop();
        bMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        // A location arriving after this is ignored.
        mapView = null;
        // Recycled only after the map that draws the marker has been destroyed.
        bdShop.recycle();
        super.onDestroy();
    }
}
