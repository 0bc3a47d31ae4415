/*
 * Paged two-column grid of goods for one category and search keyword, built on the
 * ListPagingFragment base. The base asks for each page through loadData, which runs a fresh
 * GetProductByCAPI request in the background and reports the outcome through onLoaded. The base
 * then reads that request's goods through getDataList and shows them with GoodListAdapter.
 * Category and keyword arrive as fragment arguments, and the user id comes from stored user info.
 */
package telvifen.rrs.select;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.goodsmg.network.GetProductByCAPI;
import telvifen.rrs.select.adapter.GoodListAdapter;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.widget.ListPagingFragment;

import java.util.List;

/**
 * 商品列表页
 *
 * 商品分类  proType
 * 搜索关键词   proname  ，返回商品的接口
 */
public class GoodListFragment extends ListPagingFragment {

    private String proType ;
    private String proname = "";

    UserInfo userInfo;
    GetProductByCAPI getProductByCAPI ;
    GoodListAdapter listAdapter ;

    public void setProname(String proname) {
        this.proname = proname;
    }

    /**
     * Pull-to-refresh is turned off each time the fragment starts, so new data comes only from
     * paging.
     */
    @Override
    public void onStart() {
        super.onStart();
        getSwipe().setEnabled(false);
    }

    public GoodListFragment() {
    }

    /**
     * onCreate reads both values from these arguments, so instances are meant to be made here and
     * not with the bare constructor.
     */
    public static GoodListFragment newInstance(String  proType,String proname) {
        GoodListFragment fragment = new GoodListFragment();
        Bundle args = new Bundle();
        args.putString("proType", proType);
        args.putString("proname", proname);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = SharedUtil.getInstance(getActivity()).getUserInfo();
        proType = getArguments().getString("proType");
        // This replaces any keyword given through setProname before onCreate. A keyword set
        // afterwards is used by the next loadData.
        proname = getArguments().getString("proname");
    }

    @Override
    public void loadData(int pageIndex) {
        // A new request object is made for every page, so getDataList always returns the goods of
        // the most recent request only.
        getProductByCAPI = new GetProductByCAPI(getActivity());
        getProductByCAPI.setProtype(proType);
        getProductByCAPI.setPage(pageIndex);
        // Every page request is restricted to status "2".
        getProductByCAPI.setStatus("2");
        getProductByCAPI.setProname(proname);
        getProductByCAPI.setUserid(userInfo.getId());
        getProductByCAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                // Tells the paging base whether the page loaded; successNum is not used here.
                onLoaded(true);
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                onLoaded(false);
            }
        });
        getProductByCAPI.doConnectInBackground();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two items per row.
        return new GridLayoutManager(getActivity(), 2);
    }

    /**
     * Valid only after loadData has created the request, since getProductByCAPI starts as null.
     */
    @Override
    public List getDataList() {
        return getProductByCAPI.getGoodsList();
    }

    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        listAdapter = new GoodListAdapter(list);
        return listAdapter;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public int getEmptyImageResource() {
        return R.mipmap.select_bg_empty;
    }

}
