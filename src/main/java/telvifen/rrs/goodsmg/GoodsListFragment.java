/*
 * Shows the goods of one product category in a paged list, filtered by on-shelf or off-shelf
 * status. loadData, getDataList and getAdapter override hooks of ListPagingFragment. loadData
 * builds a fresh GetProductByCAPI request for the page and reports back through onLoaded.
 * getDataList reads the goods from that same request, and getAdapter wraps them in a GoodsAdapter.
 * The selection list belongs to the hosting screen and is passed in through setSelectedList, and
 * the editing flag can be set before or after the adapter exists.
 */
package telvifen.rrs.goodsmg;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.Goods;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.goodsmg.adapter.GoodsAdapter;
import telvifen.rrs.goodsmg.network.GetProductByCAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.widget.ListPagingFragment;

import java.util.List;

/**
 * 商品 列表
 */
public class GoodsListFragment extends ListPagingFragment {

    GetProductByCAPI getProductByCAPI;
    GoodsAdapter adapter;
    boolean editable;
    boolean isOn;
    String typeId;
    UserInfo userinfo;
    /**
     * Not owned here: the activity hands every tab the same list, so choices from all categories
     * collect in one place.
     */
    List<Goods> selectedList;

    public void setSelectedList(List<Goods> selectedList) {
        this.selectedList = selectedList;
    }

    public static GoodsListFragment newInstance(boolean on, String typeId) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOn", on);
        args.putString("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    public GoodsListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; a fragment made with the bare constructor has
        // none to read.
        isOn = getArguments().getBoolean("isOn");
        typeId = getArguments().getString("typeId");
        userinfo = SharedUtil.getInstance(getActivity()).getUserInfo();
    }

    @Override
    public void loadData(int page) {
        // A new request is made for each page, and getDataList reads from the newest one, so it
        // only has data after loadData has run.
        getProductByCAPI = new GetProductByCAPI(getActivity());
        getProductByCAPI.setUserid(userinfo.getId());
        // On-shelf lists ask for status "1", off-shelf lists for "0".
        getProductByCAPI.setStatus(isOn ? "1" : "0");
        getProductByCAPI.setProtype(typeId);
        getProductByCAPI.setPage(page);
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

    @Override
    public List getDataList() {
        return getProductByCAPI.getGoodsList();
    }

    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        // When a per-item popup action succeeds, this list reloads itself.
        adapter = new GoodsAdapter(list, selectedList, new GoodsManagePopup.OnEditedListener() {
            @Override
            public void onEdited() {
                refreshData();
            }
        });
        // Copies the flags current at creation time; later changes reach the adapter through
        // setEditable.
        adapter.setEditable(editable);
        adapter.setOn(isOn);
        return adapter;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Before the adapter exists only the field is stored, and getAdapter applies it later.
        if (adapter != null)
            adapter.setEditable(editable);
    }

    public GoodsAdapter getAdapter() {
        return adapter;
    }
}
