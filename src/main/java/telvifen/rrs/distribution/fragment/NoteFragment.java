/*
 * Supplies a paged list of the current user's notes to ListPagingFragment. loadData starts a
 * GetNoteListAPI request for the given page and reports success with onLoaded(true). getDataList
 * hands over the rows of the most recent request, and getAdapter and getLayoutManager show them
 * with a ManagerNoteAdapter in a vertical list.
 */
package telvifen.rrs.distribution.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.distribution.adapter.ManagerNoteAdapter;
import telvifen.rrs.distribution.network.GetNoteListAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.ListPagingFragment;

import java.util.List;

public class NoteFragment extends ListPagingFragment {

    /**
     * Replaced on each loadData call; getDataList reads the request created last, so it is null
     * before the first load.
     */
    GetNoteListAPI getNoteListAPI;

    public static NoteFragment getInstance() {
        return new NoteFragment();
    }

    @Override
    public void loadData(final int pageIndex) {

        getNoteListAPI = new GetNoteListAPI(getActivity());
        getNoteListAPI.setPageIndex(pageIndex);
        // Five notes per page, requested for the user id kept in the stored user info.
        getNoteListAPI.setRows(5);
        getNoteListAPI.setUserId(SharedUtil.getInstance(getActivity()).getUserInfo().getId());
        getNoteListAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                onLoaded(true);
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                // On failure only the server's message is shown, as a short toast.
                DialogUtil.getInstance(getActivity()).showShortToast(errMessage);
            }
        });
        getNoteListAPI.doConnectInBackground();
    }

    @Override
    public List getDataList() {
        return getNoteListAPI.getList();
    }

    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        return new ManagerNoteAdapter(list);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public int getIndexStart() {
        return super.getIndexStart();
    }

}
