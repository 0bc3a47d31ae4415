package telvifen.rrs.shop;

import android.os.Bundle;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;

import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Goods of one scene: the "className" extra is the title and IndexGoodsListFragment lists the
 * goods of the "classId" type.
 */
public class SceneListActivity extends BaseActivity {
    @ViewInject(id = R.id.title)
    TitleView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_list);
        FinalActivity.initInjectedView(this);
        mTitle.getTitleTextView().setText(getIntent().getStringExtra("className"));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.asl_fl_container, IndexGoodsListFragment.newInstance(getIntent().getStringExtra("classId"), "1", ""))
                .commit();
    }
}
