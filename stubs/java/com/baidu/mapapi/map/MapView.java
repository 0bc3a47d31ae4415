/*
 * Plain stand-in for Baidu map (SDK, not on any registry): a view that draws no map tiles. It holds
 * the map's markers and its info window as child views: clicking a marker's view calls the map's
 * OnMarkerClickListener, and the info window's own view is shown as given.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
