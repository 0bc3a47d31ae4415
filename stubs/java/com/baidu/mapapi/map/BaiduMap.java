/*
 * Plain stand-in for Baidu map (SDK, not on any registry): keeps the camera, the my-location layer,
 * the markers and the info window. Each marker is an icon view in the MapView whose click calls the
 * OnMarkerClickListener; a shown InfoWindow's view is added to the MapView until hidden.
 */
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private MapStatus mapStatus;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private OnMarkerClickListener onMarkerClickListener;
    private InfoWindow infoWindow;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    /**
     * In this stub the status changes at once, unlike the Baidu SDK, which animates the move.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    /**
     * This stub casts to MarkerOptions, so only markers work, unlike the Baidu SDK, which also
     * takes other overlay options.
     */
    public Marker addOverlay(OverlayOptions options) {
        MarkerOptions o = (MarkerOptions) options;
        ImageView view = new ImageView(mapView.getContext());
        view.setImageResource(o.icon.resId);
        view.setZ(o.zIndex);
        final Marker marker = new Marker(view, o.position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMarkerClickListener != null) {
                    onMarkerClickListener.onMarkerClick(marker);
                }
            }
        });
        mapView.addView(view);
        markers.add(marker);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        mapView.addView(window.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
