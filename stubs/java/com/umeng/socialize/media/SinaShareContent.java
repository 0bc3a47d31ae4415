/*
 * Plain stand-in for Umeng social (share SDK, not on any registry): a share to Sina.
 */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
