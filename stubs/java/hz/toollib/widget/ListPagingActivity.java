/*
 * Small working replacement for the hz.toollib library (not on any registry): a screen showing one
 * paged list. The list is a ListPagingFragment that hands every question (loadData, getDataList,
 * getAdapter, layout manager, decoration, empty image) to this activity, and the activity's
 * onLoaded goes to it; see ListPagingFragment for the paging.
 *
 * The fragment is added as soon as the content view is set (by the subclass, or here from
 * getLayoutResId()), so it has its view once onStart has run. It goes into the layout's
 * FrameLayout "fragmentContainer"; a layout without one gets a FrameLayout made here, added to its
 * root view.
 */
package hz.toollib.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public abstract class ListPagingActivity extends BaseActivity {

    private static final String FRAGMENT_TAG = "hz.toollib.widget.ListPagingActivity.list";

    private ListPagingFragment fragment;

    /** A layout the base sets as content view in onCreate; 0 when the subclass sets its own. */
    protected int getLayoutResId() {
        return 0;
    }

    public abstract void loadData(int pageIndex);

    public abstract List getDataList();

    public abstract RecyclerView.Adapter getAdapter(List list);

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /** May return null for no decoration. */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
    }

    /** 0 shows no image. */
    public int getEmptyImageResource() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        FragmentManager fm = getSupportFragmentManager();
        fragment = (ListPagingFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new HostedListFragment();
            fm.beginTransaction().add(containerId(), fragment, FRAGMENT_TAG).commit();
        }
    }

    private int containerId() {
        int id = getResources().getIdentifier("fragmentContainer", "id", getPackageName());
        if (id != 0 && findViewById(id) != null) {
            return id;
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container.getId();
    }

    public void onLoaded(boolean success) {
        fragment.onLoaded(success);
    }

    public ListPagingFragment getFragment() {
        return fragment;
    }

    /** The list fragment of a ListPagingActivity; it asks the activity everything. */
    public static class HostedListFragment extends ListPagingFragment {

        private ListPagingActivity host() {
            return (ListPagingActivity) getActivity();
        }

        @Override
        public void loadData(int pageIndex) {
            host().loadData(pageIndex);
        }

        @Override
        public List getDataList() {
            return host().getDataList();
        }

        @Override
        public RecyclerView.Adapter getAdapter(List list) {
            return host().getAdapter(list);
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            return host().getLayoutManager();
        }

        @Override
        public RecyclerView.ItemDecoration getItemDecoration() {
            return host().getItemDecoration();
        }

        @Override
        public int getEmptyImageResource() {
            return host().getEmptyImageResource();
        }
    }
}
