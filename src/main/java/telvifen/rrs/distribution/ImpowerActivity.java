/*
 * Shows the authorization statement for the logged-in user's shop, with the shop name underlined
 * and colored with order_title_red_text inside a fixed text.
 */
package telvifen.rrs.distribution;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.TitleView;

import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Class: ImpowerActivity
 *
 * 授权店主界面
 */
public class ImpowerActivity extends BaseActivity{
    @ViewInject(id = R.id.title)
    TitleView mTitle;
    @ViewInject(id = R.id.ai_tv_shopname)
    TextView tvShopName;

    @ViewInject(id = R.id.ai_fl_impower)
    FrameLayout flImpower;

    UserInfo userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impower);
        FinalActivity.initInjectedView(this);

        userInfo = SharedUtil.getInstance(this).getUserInfo();

        // Eight leading spaces indent the paragraph and put the shop name's first character at
        // index 8.
        String str = "        "+userInfo.getShop()+"经审核，符合日日顺大盈家微店经营条件，并开通大盈家微店，授予日日顺店主权益，允许且仅通过大盈家微店平台销售日日顺商城旗下产品。";
        SpannableStringBuilder style=new SpannableStringBuilder(str);
        // Both spans cover index 8 up to 8 plus the name length, so a 4-character shop name spans
        // 8 to 12. The color span is exclusive-inclusive and the underline is exclusive-exclusive,
        // which differ only if text is later inserted right after the name.
        style.setSpan(new UnderlineSpan(),8,8 + userInfo.getShop().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.order_title_red_text)), 8,8 + userInfo.getShop().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvShopName.setText(style);
    }
}
