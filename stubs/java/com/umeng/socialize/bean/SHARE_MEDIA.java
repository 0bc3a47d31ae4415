/*
 * Plain stand-in for Umeng social (sign-in and share SDK, not on any registry): the platforms the
 * app signs in with or shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
