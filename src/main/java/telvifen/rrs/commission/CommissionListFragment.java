/*
 * Provides one paged list of commissions for a given source type and status, shown as a page
 * inside CommissionActivity. loadData fetches a page through a new GetCommissionAPI and reports
 * back through onLoaded, and getDataList then reads the commissions from that request. The edit
 * mode and the optional shared selection list are passed into each CommissionAdapter it builds.
 */
package telvifen.rrs.commission;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import telvifen.rrs.commission.adapter.CommissionAdapter;
import telvifen.rrs.commission.model.Commission;
import telvifen.rrs.commission.network.GetCommissionAPI;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.widget.ListPagingFragment;

import java.util.List;

public class CommissionListFragment extends ListPagingFragment {
    boolean editable;
    GetCommissionAPI getCommissionAPI;
    private String type;
    private String status;
    CommissionAdapter adapter;
    UserInfo userInfo;

    /**
     * Shared with the host activity. It stays null unless setSelectedList is called, which the
     * shown code does only for the withdrawable page.
     */
    List<Commission> selectedList;

    public void setSelectedList(List<Commission> selectedList) {
        this.selectedList = selectedList;
    }

    /**
     * Type and status are stored in the arguments bundle and read back in onCreate, so the
     * fragment still has them when the system re-creates it.
     */
    public static CommissionListFragment newInstance(String type, String status) {
        CommissionListFragment fragment = new CommissionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = SharedUtil.getInstance(getActivity()).getUserInfo();
        type = getArguments().getString("type");
        status = getArguments().getString("status");


    }

    @Override
    public void loadData(int pageIndex) {
        // Each page gets a new API object, so getDataList always reads the result of the latest
        // request.
        getCommissionAPI = new GetCommissionAPI(getActivity());
        getCommissionAPI.setUserId(userInfo.getId());
        getCommissionAPI.setType(type);
        getCommissionAPI.setStatus(status);
        getCommissionAPI.setPage(pageIndex);
        getCommissionAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                onLoaded(true);

            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                onLoaded(false);

            }
        });
        getCommissionAPI.doConnectInBackground();
    }

    @Override
    public List getDataList() {
        return getCommissionAPI.getCommissions();
    }

    /**
     * The editable flag is kept on the fragment, so an adapter created after setEditable still
     * starts in the right mode.
     */
    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        adapter = new CommissionAdapter(list, selectedList);
        adapter.setEditable(editable);
        return adapter;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Before the adapter exists only the flag is stored, and getAdapter applies it later.
        if (adapter != null)
            adapter.setEditable(editable);
    }

    public CommissionAdapter getAdapter() {
        return adapter;
    }
}
