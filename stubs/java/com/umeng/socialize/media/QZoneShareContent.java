/*
 * Plain stand-in for Umeng social (share SDK, not on any registry): a share to QZone.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
