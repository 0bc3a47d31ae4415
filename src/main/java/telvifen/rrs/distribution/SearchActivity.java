/*
 * Hosts a search screen whose result fragment depends on the "searchType" extra. onCreate reads
 * the type and the first keyword from the launching intent, turns the title bar into a search box
 * and shows a first fragment. Each later search from the title bar replaces the fragment in
 * fragmentContainer. Type "1" always gets a shop index search list. Any other type gets a note
 * search list, or NoteGoodsFragment when the keyword is empty.
 */
package telvifen.rrs.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.SearchFragmentFactory.NoteSearchFactory;
import telvifen.rrs.distribution.SearchFragmentFactory.SearchFragmentFactory;
import telvifen.rrs.distribution.SearchFragmentFactory.ShopIndexSearchFactory;

import hz.toollib.widget.ListPagingFragment;

public class SearchActivity extends AppCompatActivity {

    @Bind(R.id.view9)
    TitleView titleView;
    @Bind(R.id.fragmentContainer)
    FrameLayout fragmentContainer;
    public  Intent intent= new Intent();

    /**
     * Holds the last keyword typed into the title bar. It starts empty and is set only by
     * onSearch.
     */
    private String proName = "";
    private String searchType="1";
    private String keyWord="";
    private SearchFragmentFactory searchFactory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_goods_search);
        ButterKnife.bind(this);
        // These extras overwrite the initial field values, so a launch without "searchType" leaves
        // searchType null. The equals calls below need a value.
        searchType=getIntent().getStringExtra("searchType");
        keyWord=getIntent().getStringExtra("keyword");
        titleView.getTitleTextView().setVisibility(View.GONE);
        titleView.getSearchLayout().setVisibility(View.VISIBLE);
        titleView.getSearchEditText().setHint("搜索商品");
        // Both branches pass the typed keyword on to addFragment, one through proName and the
        // other directly.
        titleView.setOnSearchListener(new TitleView.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                proName = keyword;
                if (searchType.equals("1")){
                    addFragment(searchType, proName);
                }else {
                    addFragment(searchType,keyword);
                }
            }
        });
        addFragment(searchType,keyWord);

    }

    /**
     * The fragment is chosen by the searchType field, not by pSearchType, so that argument has no
     * effect on the result.
     */
    private void addFragment(String pSearchType,String pKeyWord) {
        ListPagingFragment lListPagingFragment;
        if (searchType.equals("1")){
            // For example, type "1" with keyword "tea" builds the shop search fragment from "",
            // "1" and "tea". replace then drops whatever fragment the container showed before.
            lListPagingFragment= new ShopIndexSearchFactory().createSearchFragment("", "1", pKeyWord);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer,lListPagingFragment).commit();
            return;
        }
        else {
            // TextUtils.isEmpty treats both null and "" as empty, so a launch without a "keyword"
            // extra opens NoteGoodsFragment.
            if (TextUtils.isEmpty(pKeyWord)){
                NoteGoodsFragment lNoteGoodsFragment = new NoteGoodsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer,lNoteGoodsFragment).commit();
            }
            else {
                lListPagingFragment= new NoteSearchFactory().createSearchFragment("", "1", pKeyWord);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer,lListPagingFragment).commit();
            }
            return;
        }

    }
}
