/*
 * Shows the current user's recommendation page: a header built from the locally stored user info,
 * a list fragment of recommended users, and three summary numbers fetched from the server.
 * onCreate reads the stored UserInfo once, and fillHeader, the share handlers and the summary
 * request all use that same snapshot. The summary request is separate from the fragment's own
 * paged requests; it asks for page 1 with 5 rows and only its totals are read. Sharing goes out
 * either as a plain-text send intent or through ShareDialog, both carrying the shop name and the
 * app URL.
 */
package telvifen.rrs.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.ErweimaActivity;
import telvifen.rrs.common.ShareDialog;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.URLUtils;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.mine.network.GetRecommendWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.StringUtil;
import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class RecommendActivity extends BaseActivity {

    @ViewInject(id = R.id.title)
    TitleView mTitle;

    @ViewInject(id = R.id.ar_iv_faceNo)
    ImageView ivFace;

    @ViewInject(id = R.id.ar_tv_shopname)
    TextView tvShopName;

    @ViewInject(id = R.id.ar_tv_level)
    TextView tvLevel;

    @ViewInject(id = R.id.ar_iv_auth)
    ImageView ivAuth;

    @ViewInject(id = R.id.ar_tv_recommendcode)
    TextView tvRecommendCode;

    @ViewInject(click = "onSms", id = R.id.ar_ibtn_smsShare)
    ImageButton ibtnSmsShare;

    @ViewInject(click = "onThird", id = R.id.ar_ibtn_thirdShare)
    ImageButton ibtnThirdShare;

    @ViewInject(id = R.id.ar_ibtn_qrcode)
    ImageButton ibtnQrcode;

    @ViewInject(id = R.id.ar_tv_recommNums)
    TextView tvRecommNums;

    @ViewInject(id = R.id.ar_tv_commisson)
    TextView tvCommisson;

    @ViewInject(id = R.id.ar_tv_score)
    TextView tvScore;

    private Fragment recommendFragment;
    private FragmentManager fm;
    private FragmentTransaction ft;

    UserInfo userInfo;
    GetRecommendWSI getRecommendWSI;

    private DialogUtil mDialogUtil = DialogUtil.getInstance(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        // Injection runs after setContentView because the annotated ids are looked up in the
        // inflated layout; the click attributes on the two share buttons route taps to onSms and
        // onThird by method name.
        FinalActivity.initInjectedView(this);

        // Read once here, so later changes to the stored user info are not seen until the activity
        // is created again.
        userInfo = SharedUtil.getInstance(this).getUserInfo();
        tvRecommendCode.setText(userInfo.getInvitationCode());
        fillHeader();

        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // A new activity instance starts with a null field, so each onCreate builds a fresh
        // fragment and replace swaps out whatever sat in the container.
        if (recommendFragment == null) {
            recommendFragment = new RecommendFragment();
        }
        ft.replace(R.id.ar_main_container, recommendFragment);
        ft.commit();


        // Page 1 with 5 rows matches the fragment's page size; only the totals on the response are
        // shown here, and its list is ignored.
        getRecommendWSI=new GetRecommendWSI(this);
        getRecommendWSI.setUserId(userInfo.getId());
        getRecommendWSI.setPageIndex(1);
        getRecommendWSI.setPageCount(5);
        getRecommendWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                tvRecommNums.setText(getRecommendWSI.getRecommNums());
                tvCommisson.setText(StringUtil.stringValue2String(getRecommendWSI.getCommisson(),2));
                tvScore.setText(getRecommendWSI.getScore());
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                // A failed summary request leaves the three numbers as they were and only shows
                // the server message.
                mDialogUtil.showShortToast(errMessage);
            }
        });
        getRecommendWSI.doConnectInBackground();
    }

    private void fillHeader() {
        tvShopName.setText(userInfo.getShop());
        // Drops the first character of the stored level and prefixes "Lv", so a level of "A3" is
        // shown as "Lv3"; the level needs at least one character.
        tvLevel.setText("Lv" + userInfo.getLevel().substring(1));

        FinalBitmap fb = FinalBitmap.create(this);
        String url = userInfo.getImgUrl();
        // A missing URL, or one whose last character is "=" such as one ending in "?img=", shows
        // the placeholder instead of loading; the emptiness check runs first, so substring is
        // never reached with an empty string.
        if (StringUtil.isEmpty(url) || url.substring(url.length() - 1, url.length()).equals("=")) {
            ivFace.setImageResource(R.mipmap.shop_del_img_nor);
        } else {
            fb.display(ivFace, userInfo.getImgUrl());
        }
        // Authentication "0" hides the badge; any other value shows it.
        ivAuth.setVisibility(userInfo.getAuthentication().equals("0")?View.GONE:View.VISIBLE);
    }

    public void onSms(View view){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shop name, a fixed invitation sentence and the app URL are joined with no separator;
        // the text/plain type lets any app that accepts ACTION_SEND with plain text take it.
        sendIntent.putExtra(Intent.EXTRA_TEXT,userInfo.getShop()+"邀请您加入日日顺大盈家"+ URLUtils.getAppUrl(this));
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    public void onThird(View view){
        ShareDialog dialog=new ShareDialog(this);
        // ShareDialog gets a title built from the shop name, a fixed description and the app URL
        // as the link.
        dialog.initShare(userInfo.getShop()+"邀请你加入日日顺大盈家","海尔集团旗下日日顺商城官方认证微店", URLUtils.getAppUrl(this),null);
        dialog.show();
    }

    public void onQrcode(View view){
        Intent intentQrcode=new Intent();
        intentQrcode.setClass(RecommendActivity.this, ErweimaActivity.class);
        this.startActivity(intentQrcode);
    }
}
