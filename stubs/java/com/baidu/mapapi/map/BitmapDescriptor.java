/*
 * Plain stand-in for Baidu map (SDK, not on any registry): an icon, kept as its resource id; there
 * is no bitmap to free.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public void recycle() {
    }
}
