/*
 * Plain stand-in for Umeng social (share SDK, not on any registry): the QZone handler; it does nothing.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
