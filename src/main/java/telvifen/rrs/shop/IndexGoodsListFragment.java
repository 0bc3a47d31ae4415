/*
 * Loads a paged goods list for one tab: either new releases, or one product type filtered by
 * status and product name. newInstance packs typeId, status and proname into arguments, and
 * onCreate reads them back, using "1" and "" in place of null. onCreate also loads the user and a
 * decoration type from SharedUtil. loadData picks the request by whether typeId is null, and
 * getDataList must make the same choice to read rows from the matching request. The decoration
 * type sets both the adapter's row style and the layout manager.
 */
package telvifen.rrs.shop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.Goods;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.goodsmg.network.GetProductByCAPI;
import telvifen.rrs.shop.adapter.IndexGoodsAdapter;
import telvifen.rrs.shop.network.GetProductByTypeAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.widget.ListPagingFragment;

import java.util.List;

/**
 * 商品分页列表：无分类时加载新品，否则按分类加载
 */
public class IndexGoodsListFragment extends ListPagingFragment {

    GetProductByTypeAPI getNewReleaseWSI;
    GetProductByCAPI getProductByCAPI;
    private String typeId;
    private UserInfo userInfo;
    private String status="1";
    private String proname="";
    /**
     * Decoration type: 1 and 2 give a single-column list, while 0 and any other value give a
     * two-column grid.
     */
    private int type = 0;

    public static IndexGoodsListFragment newInstance(String typeId,String status,String proname) {
        IndexGoodsListFragment fragment = new IndexGoodsListFragment();
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        args.putString("status", status);
        args.putString("proname", proname);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment has to be created through
        // newInstance or given the same arguments.
        typeId = getArguments().getString("typeId");
        status = getArguments().getString("status");
        proname = getArguments().getString("proname");
        // After these checks status and proname are never null, so neither request receives a null
        // status or name.
        if (status==null)
            status="1";
        if (proname==null)
            proname="";
        // userInfo is used without a null check in the typed branch of loadData, so a user must
        // already be stored before a typed tab loads.
        userInfo = SharedUtil.getInstance(getActivity()).getUserInfo();
        type = SharedUtil.getInstance(getActivity()).getDecorateType();
    }

    @Override
    public void loadData(int pageIndex) {
        // With no type id, new releases are loaded (type "0", ten per page) with no user, status
        // or name filter. Otherwise the typed request filters by user, type, status and name, and
        // its page size is not set here.
        if (typeId == null) {
            getNewReleaseWSI = new GetProductByTypeAPI(getActivity());
            getNewReleaseWSI.setType("0");
            getNewReleaseWSI.setPageIndex(pageIndex);
            getNewReleaseWSI.setPageCount(10);
            getNewReleaseWSI.setListener(new WebAPIListener() {
                @Override
                public void onLoadSuccess(int successNum) {
                    onLoaded(true);
                }

                @Override
                public void onLoadFail(int errNum, String errMessage) {
                    onLoaded(false);
                }
            });
            getNewReleaseWSI.doConnectInBackground();
        } else {
            getProductByCAPI = new GetProductByCAPI(getActivity());
            getProductByCAPI.setUserid(userInfo.getId());
            getProductByCAPI.setProtype(typeId);
            getProductByCAPI.setStatus(status);
            getProductByCAPI.setProname(proname);
            getProductByCAPI.setPage(pageIndex);
            getProductByCAPI.setListener(new WebAPIListener() {
                @Override
                public void onLoadSuccess(int successNum) {
                    onLoaded(true);
                }

                @Override
                public void onLoadFail(int errNum, String errMessage) {
                    onLoaded(false);
                }
            });
            getProductByCAPI.doConnectInBackground();
        }
    }


    @Override
    public List getDataList() {
        List<Goods> goodsList;
        // This branch must match loadData exactly; reading the other request would find its field
        // still null.
        if (typeId != null) {
            goodsList = getProductByCAPI.getGoodsList();
        } else {
            Log.e("IndexGoodsListFragment", "listfragment " + getNewReleaseWSI.getList().size());
            goodsList = getNewReleaseWSI.getList();
        }
        return goodsList;
    }

    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        return new IndexGoodsAdapter(list,type);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        RecyclerView.LayoutManager layoutManager = null;
        // Example: a stored type of 1 puts IndexGoodsAdapter rows in one LinearLayoutManager
        // column, while 5 falls to default and gives a two-column grid.
        switch (type){
            case 0:
                layoutManager= new GridLayoutManager(getActivity(), 2);
                break;
            case 1:
                layoutManager = new LinearLayoutManager(getActivity());
                break;
            case 2:
                layoutManager = new LinearLayoutManager(getActivity());
                break;
            default:
                layoutManager = new GridLayoutManager(getActivity(), 2);
                break;
        }
        return layoutManager;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

}
