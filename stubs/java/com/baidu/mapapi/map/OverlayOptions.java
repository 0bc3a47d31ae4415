/*
 * Plain stand-in for Baidu map (SDK, not on any registry): what BaiduMap.addOverlay adds.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
