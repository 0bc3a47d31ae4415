/*
 * Plain stand-in for Umeng social (sign-in and share SDK, not on any registry): what a share
 * posted, handed to SnsPostListener.onComplete.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class SocializeEntity {
    public final String descriptor;
    public final UMediaObject shareMedia;

    public SocializeEntity(String descriptor, UMediaObject shareMedia) {
        this.descriptor = descriptor;
        this.shareMedia = shareMedia;
    }
}
