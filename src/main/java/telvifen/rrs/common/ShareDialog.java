/*
 * Shows a bottom sheet of share buttons. On a press it registers that platform's handler with the
 * social SDK and posts the stored title, text, link and image to it. initShare stores the content
 * that share reads, so every platform press uses whatever initShare last set. The result toast and
 * the dismissal come from the SDK's completion callback, not from the press itself.
 */
package telvifen.rrs.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import telvifen.rrs.R;

import hz.toollib.util.DialogUtil;

/**
 * 分享对话框: one button per platform; initShare must be called before a button is pressed.
 * The link gets "&shareType=N" (1 QQ, 2 QZone, 3 WeChat and Moments, 5 Sina), so it must already
 * contain a query string.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private static final String WX_KEY = "YOUR_WEIXIN_APP_ID";
    private static final String WX_SECRET = "YOUR_WEIXIN_APP_SECRET";
    private static final String QQ_KEY = "YOUR_QQ_APP_ID";
    private static final String QQ_SECRET = "YOUR_QQ_APP_KEY";

    /**
     * Obtained once per dialog; share sets the platform content on it just before each post, so
     * only the latest content is posted.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService(Constants.DESCRIPTOR);
    private Context mContext;
    private String title;
    private String content;
    private String targetUrl;
    private UMImage img;

    public ShareDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * Same setup as the one-argument form, with the given theme applied by Dialog.
     */
    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Must come before setContentView, because Android rejects a window feature requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        // Shown as a sheet along the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width, and only as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.ds_btn_weixin).setOnClickListener(this);
        findViewById(R.id.ds_btn_circle).setOnClickListener(this);
        findViewById(R.id.ds_btn_qq).setOnClickListener(this);
        findViewById(R.id.ds_btn_qzone).setOnClickListener(this);
        findViewById(R.id.ds_btn_sina).setOnClickListener(this);
        findViewById(R.id.ds_btn_cancel).setOnClickListener(this);
    }

    /**
     * @param imageUrl 分享的图片; null or empty shares the app icon
     */
    public void initShare(String title, String content, String targetUrl, String imageUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        img = TextUtils.isEmpty(imageUrl) ? new UMImage(mContext, R.mipmap.icon) : new UMImage(mContext, imageUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ds_btn_weixin:
                // The handler is created and added to the SDK on each press, so the keys above are
                // read at share time, not when the dialog is created.
                new UMWXHandler(mContext, WX_KEY, WX_SECRET).addToSocialSDK();
                share(SHARE_MEDIA.WEIXIN, new WeiXinShareContent(), 3);
                break;
            case R.id.ds_btn_circle:
                UMWXHandler circleHandler = new UMWXHandler(mContext, WX_KEY, WX_SECRET);
                // The same WeChat handler class with setToCircle(true) targets Moments; both
                // WeChat buttons send shareType 3.
                circleHandler.setToCircle(true);
                circleHandler.addToSocialSDK();
                share(SHARE_MEDIA.WEIXIN_CIRCLE, new CircleShareContent(), 3);
                break;
            case R.id.ds_btn_qq:
                // QQ and QZone cast the context to Activity, so a dialog built on a non-Activity
                // context throws ClassCastException on these two buttons.
                new UMQQSsoHandler((Activity) mContext, QQ_KEY, QQ_SECRET).addToSocialSDK();
                share(SHARE_MEDIA.QQ, new QQShareContent(), 1);
                break;
            case R.id.ds_btn_qzone:
                new QZoneSsoHandler((Activity) mContext, QQ_KEY, QQ_SECRET).addToSocialSDK();
                share(SHARE_MEDIA.QZONE, new QZoneShareContent(), 2);
                break;
            case R.id.ds_btn_sina:
                new SinaSsoHandler().addToSocialSDK();
                share(SHARE_MEDIA.SINA, new SinaShareContent(), 5);
                break;
            case R.id.ds_btn_cancel:
                // Cancel only dismisses; no content is posted.
                dismiss();
                break;
        }
    }

    /**
     * 分享到平台: sets the platform's content on the service, then posts it.
     */
    private void share(SHARE_MEDIA media, BaseShareContent shareContent, int shareType) {
        shareContent.setTitle(title);
        shareContent.setShareContent(content);
        // The type is appended with &, so a link ending ?id=7 and shared to QQ becomes
        // ?id=7&shareType=1.
        shareContent.setTargetUrl(targetUrl + "&shareType=" + shareType);
        shareContent.setShareImage(img);
        // The content must be set on the service before postShare, which posts the content last
        // set there.
        mController.setShareMedia(shareContent);
        mController.postShare(mContext, media, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {
                // Only eCode 200 counts as shared, and the dialog closes after either toast.
                DialogUtil.getInstance(mContext).showShortToast(eCode == 200 ? "分享成功" : "分享失败");
                dismiss();
            }
        });
    }
}
