/*
 * Shows an about screen: the title's back button closes it, a label shows the app version, and two
 * rows start a phone call and open a web page through IntentUtil. The view fields are bound by
 * afinal annotations, so initInjectedView has to run after setContentView and before any field is
 * used.
 */
package telvifen.rrs.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;

import hz.toollib.util.AppUtils;
import hz.toollib.util.IntentUtil;
import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @ViewInject(id = R.id.title)
    TitleView mTitle; //titleview
    @ViewInject(id = R.id.aau_tv_versionCode)
    TextView tvVersionCode;
    @ViewInject(id = R.id.aau_ll_tel)
    LinearLayout llTel;
    @ViewInject(id = R.id.aau_ll_url)
    LinearLayout llUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must follow setContentView because the ids are looked up in the inflated layout;
        // touching a field earlier would hit null.
        FinalActivity.initInjectedView(this);
        mTitle.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The version name from AppUtils follows a fixed "current version" label.
        tvVersionCode.setText("当前版本"+AppUtils.getVersionName(this));
        llTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel="4009999999";
                // A new IntentUtil is built around this activity on every tap.
                IntentUtil intentUtil=new IntentUtil(AboutUsActivity.this);
                intentUtil.showPhoneCall(tel);
            }
        });
        llUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntentUtil(AboutUsActivity.this).showWebPage("http://www.company.example");
            }
        });
    }
}
