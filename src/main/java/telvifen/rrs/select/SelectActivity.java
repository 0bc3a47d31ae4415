/*
 * Screen that holds the goods selection fragment: onCreate sets the layout and adds a new
 * SelectFragment into as_fl_container.
 */
package telvifen.rrs.select;

import android.os.Bundle;

import telvifen.rrs.R;

import hz.toollib.widget.BaseActivity;

/**
 * 选货: hosts SelectFragment to add goods to the shop.
 */
public class SelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        // The container id must exist in activity_select, which is why setContentView runs first.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.as_fl_container, SelectFragment.newInstance()).commit();
    }
}
