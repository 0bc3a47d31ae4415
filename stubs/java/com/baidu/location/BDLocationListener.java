/*
 * Plain stand-in for Baidu location (SDK, not on any registry): receives location fixes.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
