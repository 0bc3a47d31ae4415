/*
 * Shows the activity_navigator layout and nothing else; it holds no state or logic.
 */
package telvifen.rrs.root;

import android.os.Bundle;

import telvifen.rrs.R;

import hz.toollib.widget.BaseActivity;

public class NavigatorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigator);
    }
}
