/*
 * Plain stand-in for Umeng update (self-update SDK, not on any registry): the newest release is the
 * version name that the system property rrs.update.version gives (none: the app is up to date).
 * update() shows the SDK's update prompt when it differs from the installed version; as in the SDK,
 * it checks only on Wi-Fi unless setUpdateOnlyWifi(false) was called.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import hz.toollib.util.AppUtils;

public class UmengUpdateAgent {
    private static boolean onlyWifi = true;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        UmengUpdateAgent.onlyWifi = onlyWifi;
    }

    public static void update(Context context) {
        String newest = System.getProperty("rrs.update.version");
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (newest == null || network == null || !network.isConnected()
                || onlyWifi && network.getType() != ConnectivityManager.TYPE_WIFI
                || newest.equals(AppUtils.getVersionName(context))) {
            return;
        }
        new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("最新版本：" + newest)
                .setPositiveButton("立即更新", null).setNegativeButton("以后再说", null).show();
    }
}
