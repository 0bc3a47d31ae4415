/*
 * Plain stand-in for Umeng social (sign-in and share SDK, not on any registry): a platform handler.
 * No platform app is reached, so registering, the target URL and the returned result change nothing.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public void addToSocialSDK() {
    }

    public void setTargetUrl(String url) {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
