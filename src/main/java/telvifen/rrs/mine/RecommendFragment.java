/*
 * Supplies the paged list of the user's recommended users to ListPagingFragment, which calls
 * loadData with a page index and reads results through getDataList and getAdapter. Each loadData
 * call replaces the request field, so getDataList returns the list of the latest request and can
 * only be called after loadData has run. Outcomes go back to the base class through onLoaded: true
 * on success, false on failure after a toast.
 */
package telvifen.rrs.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.mine.model.RecommendAdapter;
import telvifen.rrs.mine.network.GetRecommendWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.ListPagingFragment;

import java.util.List;

public class RecommendFragment extends ListPagingFragment {

    UserInfo userInfo;
    GetRecommendWSI getRecommendWSI;
    private View view;
    private DialogUtil mDialogUtil = DialogUtil.getInstance(getActivity());

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment RecommendFragment.
     */
    public static RecommendFragment newInstance() {
        RecommendFragment fragment = new RecommendFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The user id is read once when the fragment is created and reused for every page request.
        userInfo = SharedUtil.getInstance(getActivity()).getUserInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Disables the base class's swipe gesture; this runs again on every start.
        getSwipe().setEnabled(false);
    }

    @Override
    public void loadData(int pageIndex) {
        getRecommendWSI = new GetRecommendWSI(getActivity());
        getRecommendWSI.setUserId(userInfo.getId());
        getRecommendWSI.setPageIndex(pageIndex);
        // 5 rows per page, the same size the activity uses for its summary request.
        getRecommendWSI.setPageCount(5);
        getRecommendWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                onLoaded(true);
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                mDialogUtil.showShortToast(errMessage);
                onLoaded(false);
            }
        });
        getRecommendWSI.doConnectInBackground();
    }

    @Override
    public List getDataList() {
        return getRecommendWSI.getList();
    }

    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        return new RecommendAdapter(getActivity(), list);
    }
}
