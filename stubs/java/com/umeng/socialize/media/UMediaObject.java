/*
 * Plain stand-in for Umeng social (share SDK, not on any registry): anything that can be shared.
 */
package com.umeng.socialize.media;

public interface UMediaObject {
}
