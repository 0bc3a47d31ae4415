/*
 * Plain stand-in for Umeng analytics (SDK, not on any registry): nothing is counted, so the
 * channel is not kept.
 */
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void setChannel(String channel) {
    }
}
