/*
 * Shows one tab of the current user's orders as a paged list. The tab is chosen by a flag string
 * passed to newInstance, kept in the fragment arguments and read back in onCreate. loadData turns
 * the flag into a comma-separated status filter and requests five orders per page with
 * GetOrderListWSI, reporting success or failure through onLoaded. The adapter made in getAdapter
 * is kept so refreshData can push the current flag into it before the base refresh.
 */
package telvifen.rrs.distribution.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.distribution.adapter.OrderAdapter;
import telvifen.rrs.distribution.network.GetOrderListWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.widget.ListPagingFragment;

import java.util.List;

public class OrderFragment extends ListPagingFragment {
    private View view;
    private String flagnum;
    private String status;
    private UserInfo userInfo;
     GetOrderListWSI getOrderListWSI;
    OrderAdapter  mAdapter;

    public void setFlagnum(String flagnum) {
        this.flagnum = flagnum;
    }
    /**
     * The flag goes into the arguments Bundle rather than a field so it is available again when
     * the system re-creates the fragment.
     */
    public static OrderFragment newInstance(String flag) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = SharedUtil.getInstance(getActivity()).getUserInfo();
        // Overwrites anything set earlier through setFlagnum; it must not be null, since loadData
        // calls equals on it.
        flagnum = getArguments().getString("flag");
    }


    @Override
    public void loadData(final int pageIndex) {
        // map the tab flag to the order status filter sent to the server
        if(flagnum.equals("0")){
            // Flag "0" asks for statuses 0 to 8 except 3, flag "1" for 3 alone, flag "2" for -1 to
            // -4, and flags "3" to "6" each for one of 0, 1, 2 and 4. Any other flag leaves status
            // unchanged, which is null on the first load.
            status =  "0,1,2,4,5,6,7,8";
        }
        if(flagnum.equals("1")){
            status =  "3";
        }
        if(flagnum.equals("2")){
            status = "-1,-2,-3,-4";
        }
        if(flagnum.equals("3")){
            status = "0";
        }
        if(flagnum.equals("4")){
            status = "1";
        }
        if(flagnum.equals("5")){
            status = "2";
        }
        if(flagnum.equals("6")){
            status = "4";
        }
        Log.i("aa","fragment flagnum"+flagnum);
        getOrderListWSI = new GetOrderListWSI(getActivity());
        getOrderListWSI.setUserId(userInfo.getId());
        getOrderListWSI.setStatus(status);
        getOrderListWSI.setPageIndex(pageIndex);
        // Five orders per page.
        getOrderListWSI.setPageCount(5);
        getOrderListWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                onLoaded(true);
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                onLoaded(false);
            }
        });
        getOrderListWSI.doConnectInBackground();
    }

    @Override
    public void refreshData() {
        // mAdapter is assigned only in getAdapter, so the adapter must exist before refreshData
        // runs.
        mAdapter.setFlag(flagnum);
        super.refreshData();
    }

    @Override
    public List getDataList() {
        return getOrderListWSI.getList();
    }

    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        mAdapter = new OrderAdapter(getActivity(), list,flagnum);
        return mAdapter;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // No item decoration is supplied for this list.
        return null;
    }

}
