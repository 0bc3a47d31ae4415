/*
 * Supplies a ListPagingFragment with four placeholder ad entries, shown in a two-column grid
 * through NearbyShopVerticalAdAdapter. loadData sends no request and reports success at once with
 * onLoaded(true). getDataList builds new placeholder beans every time it is called.
 */
package telvifen.rrs.shop;

import android.support.v7.widget.RecyclerView;

import com.umeng.socialize.utils.Log;

import telvifen.rrs.common.views.FullyGridLayoutManager;
import telvifen.rrs.shop.adapter.NearbyShopVerticalAdAdapter;
import telvifen.rrs.shop.bean.AdVerticalBean;

import hz.toollib.widget.ListPagingFragment;

import java.util.ArrayList;
import java.util.List;

public class NearbyAdListFragment extends ListPagingFragment {

    private static final String TAG = "NearbyAdListFragment";
    private static NearbyAdListFragment fragment;

    /**
     * Creates the fragment on the first call and returns that same static instance on every later
     * call.
     */
    public static NearbyAdListFragment getInstance() {
        if (fragment == null) fragment = new NearbyAdListFragment();
        return fragment;
    }

    @Override
    public void loadData(int pageIndex) {
        Log.e(TAG, "执行了loadData");
        onLoaded(true);
    }

    @Override
    public List getDataList() {
        List<AdVerticalBean> list = new ArrayList<>();
        // Always four entries with fixed placeholder text and image url, whatever the page index.
        for (int i = 0; i < 4; i++) {
            AdVerticalBean bean = new AdVerticalBean();
            bean.setGoodPrice("价格");
            bean.setGoodName("产品名字");
            bean.setImgUrl("url");
            list.add(bean);
        }
        Log.e(TAG, "执行了getDataList" + list.size());
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        Log.e(TAG, "执行了getAdapter");
        NearbyShopVerticalAdAdapter adapter = new NearbyShopVerticalAdAdapter(list);
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        Log.e(TAG, "执行了getLayoutManager");
        return new FullyGridLayoutManager(getActivity(), 2);
    }

}
