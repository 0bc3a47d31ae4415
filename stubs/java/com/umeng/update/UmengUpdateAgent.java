/*
 * Plain stand-in for Umeng update (self-update SDK, not on any registry): there is never a newer
 * version, and with no update listener set nothing is shown.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
