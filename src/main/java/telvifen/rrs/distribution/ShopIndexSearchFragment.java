/*
 * Pages product listings into a RecyclerView for the shop's search view. newInstance packs typeId,
 * status and proname into the arguments bundle, and onCreate reads them back with defaults.
 * onCreate also loads the user and a stored layout style from SharedUtil. loadData sends one
 * request per page: the product-by-type request when typeId is null, or the user-scoped search
 * otherwise, and both report back through onLoaded. getDataList, getAdapter and getLayoutManager
 * then show the loaded list in the layout that the stored style picks.
 */
package telvifen.rrs.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.distribution.adapter.NoteGoodsSearchAdapter;
import telvifen.rrs.goodsmg.network.GetProductByCAPI;
import telvifen.rrs.shop.network.GetProductByTypeAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.widget.ListPagingFragment;

import java.util.List;

public class ShopIndexSearchFragment extends ListPagingFragment {

    /**
     * Values travel in the arguments bundle, which Android keeps when the fragment is recreated;
     * any of them may be null, and onCreate handles that.
     */
    public static ShopIndexSearchFragment newInstance(String typeId,String status,String proname) {
        ShopIndexSearchFragment fragment = new ShopIndexSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        bundle.putString("status", status);
        bundle.putString("proname", proname);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String typeId;       //商品类型
    private String status = "1";        //上下架状态
    private String proname = "";       //关键字
    private UserInfo userInfo;
    private int type =0;   //0：双列， 1：单排大图，2：单排小图
    GetProductByCAPI getProductByCAPI;
    GetProductByTypeAPI getNewReleaseWSI;

    Intent intent = new Intent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeId = getArguments().getString("typeId");
        status = getArguments().getString("status");
        proname = getArguments().getString("proname");

        // A missing status becomes "1" and a missing proname becomes an empty string, but typeId
        // stays null, which selects the unfiltered request in loadData.
        if (status==null){
            status = "1";
        }
        if(proname == null){
            proname = "";
        }
        userInfo = SharedUtil.getInstance(getActivity()).getUserInfo();
        // This one stored style code drives both the adapter's item style and the layout manager
        // chosen below.
        type = SharedUtil.getInstance(getActivity()).getDecorateType();
    }

    @Override
    public void loadData(final int pageIndex) {
        // With no type, asks for type "0" products in pages of 10, at the page index passed in by
        // the caller.
        if(typeId==null){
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
                    // Success and failure are both reported only as a flag to onLoaded; the error
                    // number and message go no further.
                    onLoaded(false);
                }
            });
            getNewReleaseWSI.doConnectInBackground();
        }else {
            // With a type, the search is scoped to the logged-in user's id and filtered by type,
            // shelf status and keyword; no page size is set on this request.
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
        // Reads from whichever request object loadData built, using the same typeId test, so the
        // two branches must stay in step.
        return typeId!=null?getProductByCAPI.getGoodsList():getNewReleaseWSI.getList();
    }

    /**
     * The adapter gets the same style code as getLayoutManager, so item views match the grid or
     * single-column layout.
     */
    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        // 指定使用Note风格的列表Adapter
        return new NoteGoodsSearchAdapter(list,type,"1");
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // 按装修类型选择布局管理器
        RecyclerView.LayoutManager manger;
        // Styles 1 and 2 both get a one-column list here, and only the adapter sees the
        // difference; an unknown code such as 5 falls back to the two-column grid, like style 0.
        switch (type){
            case 0:
                // 2列，垂直排列的布局管理器
                manger = new GridLayoutManager(getActivity(), 2);
                break;
            case 1:
                // Note风格的布局管理器，竖向排列，1列
                manger = new LinearLayoutManager(getActivity());
                break;
            case 2:
                // Note风格的布局管理器，竖向排列，1列
                manger = new LinearLayoutManager(getActivity());
                break;
            default:
                // 2列，垂直排列的布局管理器
                manger = new GridLayoutManager(getActivity(), 2);
                break;
        }
        return manger;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // 不使用分割线
        return null;
    }
}
