/*
 * Paged goods list whose source depends on the typeId argument. Without a typeId it requests
 * products of type "0", ten per page. With a typeId it queries by type, status and product name
 * for the stored user. ListPagingFragment calls loadData with a page index, the listener reports
 * through onLoaded, and getDataList then reads the list from whichever request object loadData
 * built. The stored decorate type chooses both the adapter's layout mode and whether the layout is
 * a two-column grid or a single-column list.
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

public class NoteSearchGoodsFragment extends ListPagingFragment {
    Intent intent=new Intent();
    private UserInfo userInfo;
    private String typeId;
    GetProductByTypeAPI getNewReleaseWSI;
    GetProductByCAPI getProductByCAPI;
    private String status = "1";
    private String proname = "";
    private int type = 0;
/**
 * The values are kept in the arguments bundle so onCreate can read them back, even after the
 * system re-creates the fragment.
 */
public static NoteSearchGoodsFragment newInstance(String typeId,String status,String name){
    NoteSearchGoodsFragment f = new NoteSearchGoodsFragment();
    Bundle bundle = new Bundle();
    bundle.putString("typeId", typeId);
    bundle.putString("status", status);
    bundle.putString("proname", name);
    f.setArguments(bundle);
    return  f;

}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeId = getArguments().getString("typeId");
        status = getArguments().getString("status");
        proname = getArguments().getString("proname");
        // A null status becomes "1" and a null name becomes an empty string, so the request never
        // gets null for either field.
        if(status==null){
            status = "1";
        }
        if(proname==null){
            proname = "";
        }
        userInfo = SharedUtil.getInstance(getActivity()).getUserInfo();
        // The decorate type is read once here, so a later change only affects a newly created
        // fragment.
        type=SharedUtil.getInstance(getActivity()).getDecorateType();
    }

    @Override
    public void loadData(int pageIndex) {
        // A new request object is built for every page. getDataList reads from the most recent
        // one, so it is only valid after loadData has filled the field that matches typeId.
        if(typeId == null){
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
        }else{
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

        // This branch mirrors loadData: when typeId is null the data is in the GetProductByTypeAPI
        // field, otherwise it is in the GetProductByCAPI field.
        return typeId != null ? getProductByCAPI.getGoodsList() : getNewReleaseWSI.getList();
    }

    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        return new NoteGoodsSearchAdapter(list, type,"2");
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        RecyclerView.LayoutManager m;
        // Type 0 and any unknown value give a two-column grid, while types 1 and 2 give a vertical
        // list. For example, a stored value of 5 falls to the default and gets the grid.
        switch (type) {
            case 0:
                m = new GridLayoutManager(getActivity(), 2);
                break;

            case 1:
                m = new LinearLayoutManager(getActivity());
                break;

            case 2:
                m = new LinearLayoutManager(getActivity());
                break;
            default:
                m = new GridLayoutManager(getActivity(), 2);
        }
        return m;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
