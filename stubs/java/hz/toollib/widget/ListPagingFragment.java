/*
 * Small working replacement for the hz.toollib library (not on any registry): a paged list with
 * pull-to-refresh. Its views are made in code: a SwipeRefreshLayout around a RecyclerView, and an
 * empty-state ImageView over them.
 *
 * Paging: once the view exists the first page (getIndexStart(), 1) is asked for with loadData.
 * The subclass answers with onLoaded(success); only on success is getDataList() read, and its rows
 * replace the list (first page) or are appended (later pages) in the one list the adapter from
 * getAdapter(list) was made over. Scrolling down to the end, or a page laid out with the end of
 * the list in view (RecyclerView reports a layout that changes the rows shown as a scroll by 0),
 * asks for the page after the last one loaded, one request at a time; a page shorter than the
 * longest page seen so far (so an empty one too) ends the list. Pulling down, or refreshData(),
 * asks for the first page again. The empty image shows when a load leaves the list empty.
 */
package hz.toollib.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class ListPagingFragment extends Fragment {

    private SwipeRefreshLayout swipe;
    private RecyclerView recyclerView;
    private ImageView emptyImageView;
    private RecyclerView.Adapter adapter;
    /** The rows shown. Every adapter is made over this same list. */
    private final List list = new ArrayList();

    private int loadingPage;
    private int loadedPage;
    private boolean loading;
    private boolean hasMore = true;
    private boolean loadMoreEnable = true;
    private int pageSize;

    public abstract void loadData(int pageIndex);

    public abstract List getDataList();

    public abstract RecyclerView.Adapter getAdapter(List list);

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /** May return null for no decoration. */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
    }

    /** 0 shows no image. */
    public int getEmptyImageResource() {
        return 0;
    }

    public int getIndexStart() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        FrameLayout root = new FrameLayout(context);
        swipe = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipe.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(swipe, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyImageView = new ImageView(context);
        emptyImageView.setImageResource(getEmptyImageResource());
        emptyImageView.setVisibility(View.GONE);
        root.addView(emptyImageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        recyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        adapter = getAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy >= 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFirstPage();
    }

    /** Loads the first page again; its rows replace the list when they arrive. */
    public void refreshData() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        hasMore = true;
        swipe.setRefreshing(true);
        load(getIndexStart());
    }

    private void loadMore() {
        if (!loading && hasMore && loadMoreEnable) {
            load(loadedPage + 1);
        }
    }

    private void load(int page) {
        loading = true;
        loadingPage = page;
        loadData(page);
    }

    /** The subclass reports here how the page asked for by loadData went. */
    public void onLoaded(boolean success) {
        loading = false;
        swipe.setRefreshing(false);
        if (success) {
            List data = getDataList();
            int count = data == null ? 0 : data.size();
            if (loadingPage == getIndexStart()) {
                list.clear();
            }
            if (data != null) {
                list.addAll(data);
            }
            loadedPage = loadingPage;
            pageSize = Math.max(pageSize, count);
            hasMore = count > 0 && count == pageSize;
            adapter.notifyDataSetChanged();
        }
        emptyImageView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public SwipeRefreshLayout getSwipe() {
        return swipe;
    }

    /** Turns pull-to-refresh and loading further pages on or off. */
    public void setRefreshEnable(boolean refreshEnable, boolean loadMoreEnable) {
        swipe.setEnabled(refreshEnable);
        this.loadMoreEnable = loadMoreEnable;
    }

    public ImageView getEmptyImageView() {
        return emptyImageView;
    }
}
