/*
 * Plain stand-in for Umeng social (WeChat sign-in and share SDK, not on any registry): no platform
 * app is reached. WeChat sign-in authorises the user given by the system properties
 * rrs.wechat.openid and rrs.wechat.nickname (no openid: authorisation fails); a share posts the
 * share media set last and reports success (200). Listeners are called on the main thread.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
    private static final int SUCCESS = 200;
    private static final int NO_OAUTH = -101;

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private UMediaObject shareMedia;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(UMediaObject media) {
        shareMedia = media;
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        final String openid = System.getProperty("rrs.wechat.openid");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (openid == null) {
                    listener.onError(new SocializeException("授权失败"), platform);
                } else {
                    Bundle value = new Bundle();
                    value.putString("openid", openid);
                    listener.onComplete(value, platform);
                }
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        final String openid = System.getProperty("rrs.wechat.openid");
        final String nickname = System.getProperty("rrs.wechat.nickname", "");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                if (openid == null) {
                    listener.onComplete(NO_OAUTH, null);
                } else {
                    Map<String, Object> info = new HashMap<>();
                    info.put("openid", openid);
                    info.put("nickname", nickname);
                    listener.onComplete(SUCCESS, info);
                }
            }
        });
    }

    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        final SocializeEntity entity = new SocializeEntity(descriptor, shareMedia);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onComplete(platform, SUCCESS, entity);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * No platform app is started, so no request code has an SSO handler waiting for its result.
     */
    public static class SocializeConfig {
        public UMSsoHandler getSsoHandler(int requestCode) {
            return null;
        }
    }
}
