/*
 * Shows an analysis screen whose container holds one AnalysisFragment at a time, chosen by a type
 * string passed in the fragment's arguments. onCreate binds the views and calls initData, which
 * installs the first fragment with type "2" and selects the bottom navigator's item 1. The radio
 * group listener then puts in a fragment carrying the type for the checked button.
 */
package telvifen.rrs.distribution;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.views.BottomNavigator;
import telvifen.rrs.common.views.CustomRadioGroup;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.fragment.AnalysisFragment;

import hz.toollib.widget.BaseActivity;

public class AnalysisActivity extends BaseActivity {

    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.rb_order)
    RadioButton rbOrder;
    @Bind(R.id.rb_pay)
    RadioButton rbPay;
    @Bind(R.id.rb_visitor)
    RadioButton rbVisitor;
    @Bind(R.id.view2)
    CustomRadioGroup rgType;
    @Bind(R.id.view)
    BottomNavigator bottomNavigator;

    private AnalysisFragment normalFragment;
    FragmentManager fm;
    FragmentTransaction ft;
    /**
     * Type code for the fragment currently shown: "2" at start, then "2", "1" or "0" depending on
     * the checked button.
     */
    private String type = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
        ButterKnife.bind(this);


        initData();
    }

    private void initData() {
        // fm is kept in a field so the listener can begin its own transactions later; ft serves
        // only this first commit.
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        normalFragment = AnalysisFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        normalFragment.setArguments(bundle);
        ft.replace(R.id.container, normalFragment);
        ft.commit();
        bottomNavigator.selectItem(1);
        // Each change replaces the fragment in the container (after a rotation, the restored one
        // too). The bundle from initData is mutated and reused, but only the fragment shown holds
        // it.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction localF = fm.beginTransaction();
                // Maps each button to a type: rb_visitor gives "2", rb_pay "1", rb_order "0". Any
                // other checked id leaves the shown fragment unchanged.
                switch (checkedId) {
                    case R.id.rb_visitor:
                        type = "2";
                        // A fragment is obtained from getInstance for each change, and it gets the
                        // shared bundle only after type has been written into it, so it reads the
                        // newly chosen code.
                        AnalysisFragment visitorFragment = AnalysisFragment.getInstance();
                        bundle.putString("type", type);
                        visitorFragment.setArguments(bundle);
                        localF.replace(R.id.container, visitorFragment);
                        localF.commit();
                        break;
                    case R.id.rb_pay:
                        type = "1";
                        bundle.putString("type", type);
                        AnalysisFragment comFragment = AnalysisFragment.getInstance();
                        comFragment.setArguments(bundle);
                        localF.replace(R.id.container, comFragment);
                        localF.commit();
                        break;
                    case R.id.rb_order:
                        type = "0";
                        bundle.putString("type", type);
                        AnalysisFragment orderFragment = AnalysisFragment.getInstance();
                        orderFragment.setArguments(bundle);
                        localF.replace(R.id.container, orderFragment);
                        localF.commit();
                        break;
                }
            }
        });
    }
}
