/*
 * Plain stand-in for JPush (push SDK, not on any registry): no push server is reached, so start,
 * alias and the activity hooks do nothing. The extras and action of an opened notification keep
 * the SDK's names; a test delivers a push by sending ACTION_NOTIFICATION_OPENED with them.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, String alias, Object callback) {
    }
}
