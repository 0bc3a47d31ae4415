/*
 * Lets the user share a shop note link to one of five social platforms through the Umeng social
 * SDK, and requests score points after a successful share. onCreate reads the note text and the
 * link from the intent, builds the title from the stored shop name and makes this activity the
 * click listener of every platform button. A click first registers a handler and sets that
 * platform's share content on the shared mController, then calls shareToPlatform to post it. A
 * share that reports success starts GetAddScoreWSI. onActivityResult hands login results back to
 * the matching SSO handler.
 */
package telvifen.rrs.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.network.GetAddScoreWSI;
import telvifen.rrs.common.views.TitleView;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.BaseActivity;

public class ShareNoteActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    TitleView titleView;
    @Bind(R.id.textView26)
    TextView tvShareTo;
    @Bind(R.id.btn_weixin)
    ImageButton btnWeixin;
    @Bind(R.id.btn_qq_frends)
    ImageButton btnQqFrends;
    @Bind(R.id.btn_sina_weibo)
    ImageButton btnSinaWeibo;
    @Bind(R.id.btn_circle)
    ImageButton btnCircle;
    @Bind(R.id.btn_qzone)
    ImageButton btnQzone;
    /**
     * Replaced by a new request after each successful share.
     */
    GetAddScoreWSI getAddScoreWSI;

    /**
     * A single service per activity holds the content that each add method sets, and postShare
     * sends that content.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private String title;
    Intent intent;
    private UMImage img;
    private String url;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_note);
        ButterKnife.bind(this);
        intent = getIntent();
        // The "title" extra becomes the share body text. The share title is built separately from
        // the shop name.
        content = intent.getStringExtra("title");
        titleView.getTitleTextView().setText("分享店长笔记");
        //如果没有传过来就使用默认值
        if (TextUtils.isEmpty(content)) {
            content = "店长笔记";
        }
        // Every platform shares the same bundled app icon as its image.
        img = new UMImage(this, R.mipmap.icon);
        // If this extra is missing, url is null, and string concatenation in buildUrl turns it
        // into the text "null" at the start of the link.
        url = intent.getStringExtra("url");
        // For example, a stored shop name "Lakeside" gives the title "Lakeside的店长笔记".
        title = SharedUtil.getInstance(this).getUserInfo().getShop()
                + "的店长笔记";
        btnCircle.setOnClickListener(this);
        btnQqFrends.setOnClickListener(this);
        btnQzone.setOnClickListener(this);
        btnSinaWeibo.setOnClickListener(this);
        btnWeixin.setOnClickListener(this);
    }

    /**
     * 动态生成Url并将分享平台传递给服务器
     */
    private String buildUrl(String url, int shareType) {
        // Appends five query parameters in a fixed order, joining even the first with "&", so the
        // base url needs an existing query string. For example, "note?id=7" with user 12,
        // loginType 1, userType 0, an empty store and shareType 3 becomes
        // "note?id=7&userid=12&loginType=1&userType=0&experienceStoreId=&shareType=3". Callers
        // pass 1 for QQ, 2 for QZone, 3 for both WeChat targets and 5 for Sina.
        UserInfo userInfo = SharedUtil.getInstance(this).getUserInfo();
        return url + "&userid=" + userInfo.getId() + "&loginType=" +
                userInfo.getLoginType() + "&userType=" + userInfo.getUserType()
                + "&experienceStoreId=" + userInfo.getExperienceStoreId() + "&shareType=" +
                shareType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO logins return through this activity's results. getSsoHandler maps the request code
        // to the handler registered for that platform, and a null result means the request code is
        // not an SSO one.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case sets its content before calling shareToPlatform, because postShare sends
        // whatever is currently set on mController.
        switch (v.getId()) {
            case R.id.btn_weixin:
                addWXFreinds();
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_qq_frends:
                addQQShare();
                shareToPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.btn_sina_weibo:
                addWeiboShare();
                shareToPlatform(SHARE_MEDIA.SINA);
                break;
            case R.id.btn_circle:
                addWXCircle();
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.btn_qzone:
                addQZoneShare();
                shareToPlatform(SHARE_MEDIA.QZONE);
                break;
        }
    }

    /**
     * 分享到各个平台
     */
    private void shareToPlatform(SHARE_MEDIA id) {
        // The listener is called back when the platform reports the outcome. Nothing is done on
        // start.
        mController.postShare(this, id, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {
                // Only a share that succeeded (status code 200) earns points.
                if (eCode != 200) {
                    return;
                }
                // 分享完成之后调用分享积分的操作
                getAddScoreWSI = new GetAddScoreWSI(ShareNoteActivity.this);
                getAddScoreWSI.setUserId(SharedUtil.getInstance(ShareNoteActivity.this).getUserInfo().getId());
                // The request is tagged with type "9". The success toast shows a fixed "+2" text
                // and reads nothing from the response.
                getAddScoreWSI.setType("9");
                getAddScoreWSI.setListener(new WebAPIListener() {
                    @Override
                    public void onLoadSuccess(int successNum) {
                        DialogUtil.getInstance(ShareNoteActivity.this).showShortToast("+2个积分");
                    }

                    @Override
                    public void onLoadFail(int errNum, String errMessage) {
                        // Here the share has already succeeded, and only the score request failed.
                        // Its message is shown as a toast.
                        DialogUtil.getInstance(ShareNoteActivity.this).showShortToast(errMessage);
                    }
                });
                getAddScoreWSI.doConnectInBackground();
            }
        });
    }

    /**
     * 微信分享
     */
    private void addWXFreinds() {
        String wxKEY = "YOUR_WEIXIN_APP_ID";
        String wxSecret = "YOUR_WEIXIN_APP_SECRET";
        // The handler is built from the WeChat app id and secret, and addToSocialSDK registers it
        // with the SDK once the content has been set.
        UMWXHandler umwxHandler = new UMWXHandler(this, wxKEY, wxSecret);//微信分享

        WeiXinShareContent weixinContent = new WeiXinShareContent();

        weixinContent.setShareContent(content);

        weixinContent.setTitle(title);

        // Share type 3 tags WeChat friend shares, and the circle method passes the same code.
        weixinContent.setTargetUrl(buildUrl(url, 3));

        weixinContent.setShareImage(img);

        mController.setShareMedia(weixinContent);

        umwxHandler.addToSocialSDK();
    }

    /**
     * 朋友圈
     */

    private void addWXCircle() {
        String wxKEY = "YOUR_WEIXIN_APP_ID";
        String wxSecret = "YOUR_WEIXIN_APP_SECRET";
        UMWXHandler umwxHandler = new UMWXHandler(this, wxKEY, wxSecret);//微信分享
        CircleShareContent shareContent = new CircleShareContent();

        shareContent.setTitle(title);
        shareContent.setTargetUrl(buildUrl(url, 3));
        shareContent.setShareContent(content);
        shareContent.setShareImage(img);

        mController.setShareMedia(shareContent);
        // setToCircle(true) makes this handler post to the WeChat circle rather than to a single
        // friend.
        umwxHandler.setToCircle(true);

        umwxHandler.addToSocialSDK();
    }

    /**
     * 新浪微博
     */
    private void addWeiboShare() {
        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
        // The SSO handler receives the bare url, while the share content gets the url with the
        // user parameters and share type 5.
        sinaSsoHandler.setTargetUrl(url);
        SinaShareContent sinaShareContent = new SinaShareContent();

        sinaShareContent.setTargetUrl(buildUrl(url, 5));
        sinaShareContent.setTitle(title);
        sinaShareContent.setShareImage(img);
        sinaShareContent.setShareContent(content);
        mController.setShareMedia(sinaShareContent);
        sinaSsoHandler.addToSocialSDK();
    }

    /**
     * qq分享
     */
    private void addQQShare() {
        String qqKey = "YOUR_QQ_APP_ID";
        String qqSecret = "YOUR_QQ_APP_KEY";
        QQShareContent qqShareContent = new QQShareContent();

        qqShareContent.setTitle(title);
        qqShareContent.setShareContent(content);

        // Share type 1 tags QQ friend shares.
        qqShareContent.setTargetUrl(buildUrl(url, 1));

        qqShareContent.setShareImage(img);

        mController.setShareMedia(qqShareContent);
        // The QQ handler is registered after the content has been set on mController.
        UMQQSsoHandler umqqSsoHandler = new UMQQSsoHandler(this, qqKey, qqSecret);
        umqqSsoHandler.addToSocialSDK();

    }
    private void addQZoneShare() {
        String qZonekey = "YOUR_QQ_APP_ID";
        String qZoneSecrete = "YOUR_QQ_APP_KEY";

        // Built from the QQ app id and key.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qZonekey, qZoneSecrete);
        qZoneSsoHandler.addToSocialSDK();
        QZoneShareContent qZoneShareContent = new QZoneShareContent();

        qZoneShareContent.setShareContent(content);
        qZoneShareContent.setShareImage(img);
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setShareContent(content);
        // Share type 2 tags QZone shares.
        qZoneShareContent.setTargetUrl(buildUrl(url, 2));
        mController.setShareMedia(qZoneShareContent);
        qZoneSsoHandler.addToSocialSDK();
    }


}
