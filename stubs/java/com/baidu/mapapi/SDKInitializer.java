/*
 * Plain stand-in for Baidu map (SDK, not on any registry): the stand-in map needs no key check or
 * engine, so there is nothing to initialise.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
