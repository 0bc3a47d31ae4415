/*
 * Plain stand-in for Umeng analytics (SDK, not on any registry): sign-ins and sign-offs are not
 * counted.
 */
package com.umeng.analytics;

public class MobclickAgent {
    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignIn(String provider, String userId) {
    }

    public static void onProfileSignOff() {
    }
}
