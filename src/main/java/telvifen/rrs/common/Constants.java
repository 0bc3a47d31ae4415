/*
 * Holds shared string keys for share targets, login and WeChat, and builds help messages for the
 * Tencent SDK. TIPS and END_TIPS wrap each help URL into one full sentence when the class is
 * initialised.
 */
package telvifen.rrs.common;

public class Constants {
    public final static String SHARE_TO_WX = "WX_SHARE";
    public final static String SHARE_TO_WB = "WB_SHARE";
    public final static String SHARE_TO_QZONG = "QZONG_SHARE";
    public final static String SHARE_TO_QQ = "QQ_SHARE";
    public final static String SHARE_TO_CIRCLE = "CIRCLE_SHARE";
    /**
     * Descriptor and login keys passed to the share and login components by other code.
     */
    public final static String DESCRIPTOR = "com.umeng.share";
    public final static String LOGIN = "com.umeng.login";



    //腾讯SDK
    private static final String TIPS = "请移步官方网站 ";
    private static final String END_TIPS = ", 查看相关说明.";
    /**
     * Built as TIPS + URL + END_TIPS, so changing either private piece changes both help messages.
     */
    public static final String PERMISSION_URL = TIPS + "http://wiki.connect.qq.com/openapi权限申请" + END_TIPS;
    public static final String TENCENT_OPEN_URL = TIPS + "http://wiki.connect.qq.com/android_sdk使用说明" + END_TIPS;

    /**
     * Sample share title, content, image and link.
     */
    public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
    public static final String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。http://www.umeng.com/social";
    public static final String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";
    public static final String SOCIAL_LINK = "http://www.umeng.com/social";
    public static final String WXKEY="WX_APP_ID_PLACEHOLDER";
    public static final String WXSECRET="WX_APP_SECRET_PLACEHOLDER";
    public static final String WXLOGIN_FENXI = "WX_LOGIN";
}
