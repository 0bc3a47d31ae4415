/*
 * Plain stand-in for Umeng social (share SDK, not on any registry): a share to QQ.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
