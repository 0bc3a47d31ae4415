/*
 * Plain stand-in for Baidu map (SDK, not on any registry): a marker on the map, shown as an icon
 * view in the MapView; its title is that view's content description.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private final View view;
    private final LatLng position;
    private String title;

    Marker(View view, LatLng position) {
        this.view = view;
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
        view.setContentDescription(title);
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }
}
