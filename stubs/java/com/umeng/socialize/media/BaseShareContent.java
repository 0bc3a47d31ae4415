/*
 * Plain stand-in for Umeng social (share SDK, not on any registry): the text, title, link and image
 * of one share, kept as given.
 */
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {
    protected String shareContent;
    protected String title;
    protected String targetUrl;
    protected UMImage shareImage;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }
}
