/*
 * Plain stand-in for Baidu location (SDK, not on any registry): start() reports, on the main
 * thread, the location the system properties rrs.location.latitude and rrs.location.longitude give
 * (with rrs.location.province, rrs.location.city, rrs.location.district when the option asks for
 * the address); without a latitude or longitude the fix has failed. With a scan span of 1000 ms or
 * more a fix follows every span until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener l : listeners) {
                l.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        String lat = System.getProperty("rrs.location.latitude");
        String lng = System.getProperty("rrs.location.longitude");
        if (lat == null || lng == null) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null, null, null);
        }
        if (!option.needAddress) {
            return new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng), null, null, null);
        }
        return new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng),
                System.getProperty("rrs.location.province"), System.getProperty("rrs.location.city"),
                System.getProperty("rrs.location.district"));
    }
}
