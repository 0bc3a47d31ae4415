/*
 * Plain stand-in for Baidu map (SDK, not on any registry): makes icons from app resources.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
