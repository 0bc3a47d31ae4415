/*
 * Lists goods of the shop shown by the host NearbyDetailShopActivity in a two-column grid.
 * onAttach keeps the host. onCreateView builds the RecyclerView with an adapter over the
 * fragment's own list. Every onStart sends a GetProductByTypeAPI request for type "0", page 1, 4
 * items and the host's nearbyShopId. On success the list contents are replaced in place and the
 * adapter is notified; on failure the error message is shown as a toast.
 */
package telvifen.rrs.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import telvifen.rrs.R;
import telvifen.rrs.common.beans.Goods;
import telvifen.rrs.common.views.FullyGridLayoutManager;
import telvifen.rrs.shop.adapter.NearbyShopVerticalAdAdapter;
import telvifen.rrs.shop.network.GetProductByTypeAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyGoodListFragment extends Fragment {

    RecyclerView recyler;
    private NearbyShopVerticalAdAdapter adapter;
    /**
     * The adapter keeps this same list object, so refreshes must change its contents and never
     * assign a new list.
     */
    private List<Goods> list = new ArrayList<>();
    private GetProductByTypeAPI mGetNewGoodsWSI;
    private NearbyDetailShopActivity mNearbyDetailShopActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_good_list, container, false);
        recyler = (RecyclerView) view.findViewById(R.id.recycler);
        adapter = new NearbyShopVerticalAdAdapter(list);
        recyler.setAdapter(adapter);
        recyler.setLayoutManager(new FullyGridLayoutManager(getActivity(), 2));
        return view;
    }

    /**
     * 保存所在的商铺详情页，用于获取商铺id
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mNearbyDetailShopActivity = (NearbyDetailShopActivity) activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen fetches the goods again and replaces
        // the shown list.
        initGoodList();
    }

    private void initGoodList() {
        mGetNewGoodsWSI = new GetProductByTypeAPI(getActivity());
        mGetNewGoodsWSI.setType("0");
        mGetNewGoodsWSI.setPageIndex(1);
        mGetNewGoodsWSI.setPageCount(4);
        // Reads the host's shop id when the request is built; it is null if the host's fillData
        // has not yet run.
        mGetNewGoodsWSI.setExperienceId(mNearbyDetailShopActivity.nearbyShopId);
        mGetNewGoodsWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                // Clearing before addAll keeps a repeated onStart from appending duplicate goods.
                list.clear();
                list.addAll(mGetNewGoodsWSI.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(getActivity()).showShortToast(errMessage);
            }
        });
        mGetNewGoodsWSI.doConnectInBackground();
    }
}
