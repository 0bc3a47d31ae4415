/*
 * Menu screen with four clickable rows. afinal's view injection wires each row's click to onClick,
 * which opens the matching screen: the open-class list, the shop rules, the answers, or a web page
 * for exchange between shop owners.
 */
package telvifen.rrs.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import telvifen.rrs.R;
import telvifen.rrs.common.WebViewActivity;
import telvifen.rrs.common.views.TitleView;

import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CollegeActivity extends BaseActivity  implements View.OnClickListener{
    @ViewInject(id = R.id.title)
    TitleView mTitle;
    /**
     * The click attribute makes initInjectedView register onClick on this row, so this class must
     * keep a public onClick(View) method.
     */
    @ViewInject(id = R.id.ac_ll_openclass,click = "onClick")
    LinearLayout llOpenclass;
    @ViewInject(id = R.id.ac_ll_communication,click = "onClick")
    LinearLayout llCommunication;
    @ViewInject(id = R.id.ac_ll_shoprules,click = "onClick")
    LinearLayout llShoprules;
    @ViewInject(id = R.id.ac_ll_answer,click = "onClick")
    LinearLayout llAnswer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college);
        FinalActivity.initInjectedView(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every branch, and only the target class and extras differ. An id not
        // listed below starts nothing.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.ac_ll_openclass:
                intent.setClass(this,OpenClassActivity.class);
                this.startActivity(intent);
                break;
            case R.id.ac_ll_communication:
                // WebViewActivity is driven by three extras: the title text to show, the page url,
                // and a share flag, which is false here.
                intent.setClass(this,WebViewActivity.class);
                intent.putExtra("title","店主交流");
                intent.putExtra("url","http://buluo.qq.com/p/barindex.html?from=share&bid=108735");
                intent.putExtra("share",false);
                this.startActivity(intent);
                break;
            case R.id.ac_ll_shoprules:
                intent.setClass(this,ShopRulesActivity.class);
                this.startActivity(intent);
                break;
            case R.id.ac_ll_answer:
                intent.setClass(this,AnswerActivity.class);
                this.startActivity(intent);
                break;
            default:
                break;

        }
    }
}
