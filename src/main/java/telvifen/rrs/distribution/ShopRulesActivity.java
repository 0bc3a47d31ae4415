package telvifen.rrs.distribution;

import android.os.Bundle;

import telvifen.rrs.R;

import hz.toollib.widget.BaseActivity;

/**
 * Static page that only inflates the shop rules layout.
 */
public class ShopRulesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_rules);
    }
}
