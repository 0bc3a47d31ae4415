/*
 * Paged list of goods for one product type, with the status fixed to "1" and filtered by the
 * stored user's id. ListPagingFragment asks loadData for a page, the listener reports through
 * onLoaded, and getDataList then returns the goods held by the request built for that page.
 */
package telvifen.rrs.distribution;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.Goods;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.distribution.adapter.OnlineGoodsAdapter;
import telvifen.rrs.goodsmg.network.GetProductByCAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.widget.ListPagingFragment;

import java.util.ArrayList;
import java.util.List;

public class OnlineGoodsActivityFragment extends ListPagingFragment {

    private String type;
    private GetProductByCAPI getProductByCAPI;
    private UserInfo userInfo;

    private List<Goods> goodsList = new ArrayList<>();
    private OnlineGoodsAdapter adapter;

    /**
     * The type id is stored in the arguments bundle under "type" so onCreate can read it back,
     * even after the system re-creates the fragment.
     */
    public static OnlineGoodsActivityFragment newInstance(String type){
        OnlineGoodsActivityFragment f = new OnlineGoodsActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
    }

    @Override
    public void loadData(int pageIndex) {
        getProductByCAPI = new GetProductByCAPI(getActivity());
        getProductByCAPI.setPage(pageIndex);
        getProductByCAPI.setStatus("1");
        getProductByCAPI.setProtype(type);
        // The user id is read from SharedUtil on every page load; the userInfo field is never set.
        getProductByCAPI.setUserid(SharedUtil.getInstance(getActivity()).getUserInfo().getId());
        getProductByCAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                    onLoaded(true);
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                onLoaded(false);
            }
        }); getProductByCAPI.doConnectInBackground();
    }

    @Override
    public List getDataList() {
        // This reads from the most recent request object, so it is only valid after loadData has
        // run at least once.
        return getProductByCAPI.getGoodsList();
    }

    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        return  new OnlineGoodsAdapter(list);
    }
}
