/*
 * Plain stand-in for Umeng social (share SDK, not on any registry): the Sina Weibo handler; it does
 * nothing.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
