/*
 * Plain stand-in for Umeng social (share SDK, not on any registry): a share to WeChat friends.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
