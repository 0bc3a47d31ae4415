/*
 * Shows a two-column grid of goods that match a comma-separated string of tab ids passed in the
 * "tabs" intent extra. ListPagingActivity drives the paging. Each loadData call builds a new
 * GetProductByTabsAPI request with the user id, the page number and the tabs, and reports back
 * through onLoaded. getDataList reads the goods from the latest request, so the field is null
 * until loadData has run once.
 */
package telvifen.rrs.quality;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.quality.network.GetProductByTabsAPI;
import telvifen.rrs.shop.adapter.IndexGoodsAdapter;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.widget.ListPagingActivity;

import java.util.List;

/**
 * Description: 水质预选搜索的商品
 **/
public class GoodsByTabsActivity extends ListPagingActivity {

    GetProductByTabsAPI getProductByTabsAPI;

    private String tabs;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_tabs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WaterQualityActivity.onNextStep builds this value, for example "3,7". getStringExtra
        // gives null when the extra is absent.
        tabs = getIntent().getStringExtra("tabs");
    }

    @Override
    public void loadData(int pageIndex) {
        // A new request object is made for every page, so getDataList always reads the goods of
        // the page loaded last.
        getProductByTabsAPI = new GetProductByTabsAPI(this);
        getProductByTabsAPI.setUserid(SharedUtil.getInstance(this).getUserInfo().getId());
        getProductByTabsAPI.setPage(pageIndex);
        getProductByTabsAPI.setTabs(tabs);
        getProductByTabsAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                onLoaded(true);
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                onLoaded(true);
            }
        });
        getProductByTabsAPI.doConnectInBackground();
    }

    @Override
    public List getDataList() {
        return getProductByTabsAPI.getGoodsList();
    }

    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        return new IndexGoodsAdapter(list);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two columns per row. IndexGoodsAdapter lays out each cell.
        return new GridLayoutManager(this, 2);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public int getEmptyImageResource() {
        return R.mipmap.quality_bg_empty;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after the base class has set up its fragment. It stretches the
        // empty-state image to the full parent height and leaves its width as the layout set it.
        ImageView iv = getFragment().getEmptyImageView();
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        iv.setLayoutParams(lp);
    }
}
