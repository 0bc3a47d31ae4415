/*
 * Plain stand-in for Umeng social (sign-in and share SDK, not on any registry): the WeChat handler;
 * no WeChat app is reached, so it does nothing.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public UMWXHandler setToCircle(boolean toCircle) {
        return this;
    }
}
