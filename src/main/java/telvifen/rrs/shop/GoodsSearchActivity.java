/*
 * Shows product search results as one tab per product type, each tab a goods list filtered by the
 * current keyword. The keyword comes from the launching intent's "keyword" extra and is replaced
 * each time the title bar's search fires. initTab fetches the type list only while it is empty.
 * Once the fetch succeeds, or if the list is already loaded, initViewpager builds one
 * IndexGoodsListFragment per type and hands them to the pager. A failed type fetch only shows an
 * error dialog.
 */
package telvifen.rrs.shop;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import telvifen.rrs.R;
import telvifen.rrs.common.beans.ProductType;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.goodsmg.network.GetProductTypeAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.BaseActivity;
import hz.toollib.widget.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class GoodsSearchActivity extends BaseActivity {

    /**
     * The current keyword; it is null when the intent has no extra, and it is passed as is to
     * every tab fragment, which turns null into an empty name.
     */
    private String proname;
    @ViewInject(id = R.id.title)
    TitleView mTitle;
    @ViewInject(id = R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(id = R.id.tabLayout)
    TabLayout tabLayout;
    List<Fragment> mFragments;
    IndexGoodsListFragment fragment;
    GetProductTypeAPI getProductTypeAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search);
        // Must run after setContentView so the annotated fields are found in the layout; every
        // title call below depends on those fields.
        FinalActivity.initInjectedView(this);
        proname = getIntent().getStringExtra("keyword");
        mTitle.getTitleTextView().setVisibility(View.INVISIBLE);
        mTitle.getSearchLayout().setVisibility(View.VISIBLE);
        mTitle.getSearchEditText().setHint("搜索商品");
        mTitle.getSearchEditText().setText(proname);
        mTitle.setOnSearchListener(new TitleView.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                proname = keyword;
                initTab();
            }
        });
        getProductTypeAPI = new GetProductTypeAPI(this);
        getProductTypeAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                initViewpager();
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(GoodsSearchActivity.this).showCommitDialog("错误", errMessage);
            }
        });
        initTab();
    }

    private void initTab() {
        // An empty list means no types are loaded yet, so a fetch starts and its success callback
        // builds the pager; otherwise the cached types are reused for the new keyword without
        // another request.
        if (getProductTypeAPI.getList().size() == 0) {
            getProductTypeAPI.doConnectInBackground();
        } else {
            initViewpager();
        }
    }

    private void initViewpager() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        List<String> titles = new ArrayList<String>();
        mFragments = new ArrayList<>();
        mFragments.clear();
        Log.e("size", "" + getProductTypeAPI.getList().size());
        for (ProductType type : getProductTypeAPI.getList()) {
            titles.add(type.getName());
            Log.e("typename", "initViewpager: " + type.getName());
            tabLayout.addTab(tabLayout.newTab().setText(type.getName()));
            // Each fragment gets the keyword current at this moment, so a new search builds new
            // fragments rather than updating the old ones.
            IndexGoodsListFragment fragment = IndexGoodsListFragment.newInstance(type.getId(), "1", proname);
            mFragments.add(fragment);
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, titles);
        viewPager.setAdapter(adapter);
        // setupWithViewPager fills the tabs from the adapter's page titles, which follow the same
        // order as mFragments.
        tabLayout.setupWithViewPager(viewPager);
    }


}
