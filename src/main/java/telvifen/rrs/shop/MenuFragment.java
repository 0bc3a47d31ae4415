/*
 * Shows a horizontal strip of top-level product categories above a child-fragment area that lists
 * goods. getData loads every category in the background and builds the strip from a synthetic
 * leading entry plus each level-1 item. Tapping the leading entry loads the default goods list.
 * Any other tab opens a popup under the strip listing that tab's children, and picking a child
 * swaps the goods fragment. The tab, full and child lists are shared by reference with the
 * adapters, so list edits followed by notifyDataSetChanged are what refresh the screen, and
 * lPopupWindow tracks the one open popup.
 */
package telvifen.rrs.shop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ns.mutiphotochoser.utils.DisplayUtils;

import telvifen.rrs.R;
import telvifen.rrs.shop.bean.MenuItem;
import telvifen.rrs.shop.network.GetProductNewType;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment {
    private static final String TAG = "MenuFragment";
    @Bind(R.id.first_menu)    RecyclerView firstMenu;
    @Bind(R.id.fragment_container)    FrameLayout fragmentContainer;
    @Bind(R.id.shop_index_srollright)    ImageButton shopIndexSrollright;

    /**
     * Every category from the last successful load; it is the source for the tabs and, filtered by
     * parent id, for each popup.
     */
    private List<MenuItem> allMenuItemList = new ArrayList<>();
    /**
     * The same list object backs FirstMenuAdapter; after a load, index 0 is the synthetic entry,
     * which the tab click handler treats specially.
     */
    private List<MenuItem> firstMenuList = new ArrayList<>();
    /**
     * Reused for every popup: cleared and refilled on each tab tap, then handed by reference to
     * the popup and its Adapter.
     */
    private List<MenuItem> secondMenuList = new ArrayList<>();
    private GetProductNewType mGetProductNewType;

    private FirstMenuAdapter firstMenuAdapter;
    /**
     * The popup currently open, if any; it is set to null after a tab tap or onResume dismisses
     * it, so a stale window is not reused.
     */
    private NewPopUpWindow lPopupWindow;

    private LinearLayoutManager firstLinearLayoutManager;
    private LinearLayoutManager secondLinearLayoutManager;
    public MenuFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_menu, container, false);

        // Binding must come before initFirstMenu, which uses firstMenu; getData runs last so the
        // adapter exists before results can arrive.
        ButterKnife.bind(this, view);
        initFirstMenu();
        getData();
        return view;
    }


    private void initFirstMenu() {
        // The horizontal orientation makes the tabs a single scrolling row; onClick also queries
        // this manager for positions.
        firstLinearLayoutManager = new LinearLayoutManager(getActivity());
        firstLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        firstMenuAdapter = new FirstMenuAdapter(firstMenuList);
        firstMenu.setAdapter(firstMenuAdapter);
        firstMenu.setLayoutManager(firstLinearLayoutManager);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Fills the content area up front with the same null-id goods list that the leading tab
        // loads.
        IndexGoodsListFragment lIndexGoodsListFragment = IndexGoodsListFragment.newInstance(null, "1", "");
        ft.replace(R.id.fragment_container, lIndexGoodsListFragment);
        ft.commit();
    }

    @OnClick(R.id.shop_index_srollright)
    public void onClick(View view) {
        // Pages the strip forward by scrolling so the tab four places past the first visible one
        // is on screen; each tab is a quarter of the display wide. Example: first visible 2 gives
        // 6, so with 10 tabs the list scrolls, and with 6 tabs nothing happens because 6 is not
        // below itemCount.
        int itemCount = firstLinearLayoutManager.getItemCount();
        int firstVisibleItem = firstLinearLayoutManager.findFirstVisibleItemPosition();

        int scrollPosition = firstVisibleItem + 4;
        Log.e(TAG, "onClick: " +scrollPosition );
        if (scrollPosition != -1 && scrollPosition <  itemCount ) {
            firstMenu.scrollToPosition(scrollPosition);
        }



    }

    private void getData() {

        mGetProductNewType = new GetProductNewType(getActivity());
        mGetProductNewType.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                // Clearing first makes a repeated load replace the tabs rather than append a
                // second copy.
                if (allMenuItemList.size() > 0 || firstMenuList.size() > 0) {
                    allMenuItemList.clear();
                    firstMenuList.clear();
                }
                allMenuItemList.addAll(mGetProductNewType.getListMenuItems());
                // Synthetic leading tab with a null id, preselected; it goes only into
                // firstMenuList, so it is never matched as a parent when popups are built.
                MenuItem newGoodItem = new MenuItem();
                newGoodItem.setClassName("新品");
                newGoodItem.setId(null);
                newGoodItem.setLevel("1");
                newGoodItem.setParentId("0");
                newGoodItem.setIsSelected(true);
                firstMenuList.add(newGoodItem);
                // Only level "1" items become tabs; deeper items stay in allMenuItemList for the
                // popups.
                for (MenuItem lMenuItem : allMenuItemList) {
                    if (lMenuItem.getLevel().equals("1")) {
                        firstMenuList.add(lMenuItem);
                    }
                }
                // firstMenuList is the adapter's own list, so notifying is enough to show the new
                // tabs.
                firstMenuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                // On failure the error message is shown as a short toast and the tabs already
                // shown stay as they are.
                DialogUtil.getInstance(getActivity()).showShortToast(errMessage);
            }
        });
        // Results arrive through the listener set above, which is registered before the background
        // call starts.
        mGetProductNewType.doConnectInBackground();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound view fields, because the fragment object can outlive its view.
        ButterKnife.unbind(this);
    }

    /**
     * Popup listing one tab's subcategories; it is as wide as the tapped tab, and its height wraps
     * a list that LinearManager sizes.
     */
    class NewPopUpWindow extends PopupWindow {
        private List<MenuItem> mMenuItemList = new ArrayList<>();
        private Adapter mAdapter;
        private LinearLayoutManager mLinearLayoutManager;
        private RecyclerView mRecyclerView;
        private int popWidth;

        public NewPopUpWindow(List<MenuItem> pMenuItemList, int width) {
            // Keeps the caller's list by reference, so update can redraw rows after that list
            // changes.
            mMenuItemList = pMenuItemList;
            popWidth = width;


            initView();
        }

        public void initView() {

            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_bg, null);
            mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);

            mAdapter = new Adapter(mMenuItemList);
            // LinearManager reports a height of the first row's height times the row count, and
            // the wrap-content height set below takes that value.
            mLinearLayoutManager = new LinearManager(getActivity());
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setAdapter(mAdapter);

            setContentView(contentView);
            setWidth(popWidth);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // A transparent background, set together with focusable and outside-touchable, lets a
            // tap outside the popup close it.
            ColorDrawable dw = new ColorDrawable();
            this.setBackgroundDrawable(dw);

            setFocusable(true);
            setOutsideTouchable(true);  //* 设置同意在外点击消失

        }

        @Override
        public void dismiss() {
            super.dismiss();
        }

        @Override
        public void update() {
            super.update();
            // Besides updating the window, this redraws the rows so edits to the shared list
            // appear.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows of the popup: each shows a subcategory name, and a tap closes the popup and loads that
     * subcategory's goods into the container.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private List<MenuItem> mMenuItemList;

        Adapter(List<MenuItem> pMenuItemList) {
            mMenuItemList = pMenuItemList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_bg, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv.setText(mMenuItemList.get(position).getClassName());
            holder.tv.setTextSize(8);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lPopupWindow != null && lPopupWindow.isShowing()) {
                        lPopupWindow.dismiss();
                    }
                    // The id is read at tap time from the shared list, at the position captured
                    // when the row was bound; for the first row it is the parent tab's own id.
                    IndexGoodsListFragment fragment = IndexGoodsListFragment.newInstance(mMenuItemList.get(position).getId(), "1", "");
                    FragmentManager fm = getChildFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.fragment_container, fragment);
                    ft.commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMenuItemList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv;

            public ViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.textView);

            }
        }
    }

    /**
     * 第一级菜单的适配器
     */
    class FirstMenuAdapter extends RecyclerView.Adapter<FirstMenuAdapter.FirstMenuHolder> {
        private List<MenuItem> mMenuItemList = new ArrayList<>();

        public FirstMenuAdapter(List<MenuItem> pMenuItemList) {
            mMenuItemList = pMenuItemList;
        }

        @Override
        public FirstMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_menu_adapter, parent, false);


            // Four tabs per display width: on a 1080-pixel-wide display each tab is 270 pixels
            // wide and 40 dp tall.
            int width = getResources().getDisplayMetrics().widthPixels / 4;
            int height = DisplayUtils.dip2px(40,parent.getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            return new FirstMenuHolder(view);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onBindViewHolder(final FirstMenuHolder holder, final int position) {
            holder.textView33.setText(mMenuItemList.get(position).getClassName());
            // The row's selected state follows the isSelected flag of the item at this position.
            for (int i = 0; i < firstMenuList.size(); i++) {
                if (firstMenuList.get(position).isSelected()) {
                    holder.itemView.setSelected(true);
                } else {
                    holder.itemView.setSelected(false);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab's on-screen position is read first and later used as the popup's
                    // horizontal offset.
                    int[] screenPosition = new int[2];
                    holder.itemView.getLocationOnScreen(screenPosition);
                    // Only one popup is kept, so an open one is closed before the new selection is
                    // applied.
                    if (lPopupWindow != null && lPopupWindow.isShowing()) {
                        lPopupWindow.dismiss();
                        lPopupWindow = null;
                    }
                    // Every flag is cleared and then the tapped tab's flag is set, so after the
                    // redraw exactly one tab shows as selected.
                    for (int i = 0; i < firstMenuList.size(); i++) {
                        firstMenuList.get(i).setIsSelected(false);
                    }
                    firstMenuList.get(position).setIsSelected(true);
                    notifyDataSetChanged();
                    // Position 0 is the synthetic leading tab, which loads the same default list
                    // as initFirstMenu instead of opening a popup.
                    if (position == 0) {
                        IndexGoodsListFragment lIndexGoodsListFragment = IndexGoodsListFragment.newInstance(null, "1", "");
                        FragmentManager fm = getChildFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.fragment_container, lIndexGoodsListFragment);
                        ft.commit();
                    } else {

                        if (secondMenuList.size() > 0) {
                            secondMenuList.clear();
                        }
                        // The popup's first row repeats the tapped tab's id, so choosing it loads
                        // the whole category; the remaining rows are items whose parent id equals
                        // that id. Example: a tab with two children gives three rows.
                        MenuItem item = new MenuItem();
                        item.setClassName("全部");
                        item.setId(firstMenuList.get(position).getId());
                        item.setParentId("0");
                        item.setLevel("1");
                        secondMenuList.add(item);

                        String parentId = firstMenuList.get(position).getId();
                        for (MenuItem lMenuItem : allMenuItemList) {
                            if (lMenuItem.getParentId().equals(parentId)) {
                                secondMenuList.add(lMenuItem);
                            }
                        }


                        // The width matches the tapped tab, and the rows are secondMenuList
                        // itself, which the next tab tap refills only after closing this popup.
                        lPopupWindow = new NewPopUpWindow(secondMenuList, holder.itemView.getWidth());
                        lPopupWindow.setAnimationStyle(R.style.pop_anim);

                        // Drops below the tab strip, shifted right by the tab's screen x, so the
                        // popup lines up under the tapped tab when the strip starts at the
                        // screen's left edge.
                        lPopupWindow.showAsDropDown(firstMenu, screenPosition[0], 0);
                    }

                }
            });

        }


        @Override
        public int getItemCount() {
            return mMenuItemList.size();
        }

        /**
         * The fields are filled by the generated binder when the constructor calls
         * ButterKnife.bind.
         */
        class FirstMenuHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.textView33)
            TextView textView33;
            @Bind(R.id.imageView30)
            ImageView imageView30;

            public FirstMenuHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 高度按第一项的高度乘以项数计算
     */
    private class LinearManager extends LinearLayoutManager {
        // Off, so that RecyclerView sets the item count before it asks onMeasure below.
        @Override
        public boolean isAutoMeasureEnabled() {
            return false;
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // The size measured by the superclass is overwritten by setMeasuredDimension below.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            int itemCount = getItemCount();
            if (itemCount > 0) {
                // Binds a view for position 0 only so it can be measured, then hands it back.
                View view = recycler.getViewForPosition(0);
                view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), view.getLayoutParams().width),
                        ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), view.getLayoutParams().height));
                // Every row is taken to be as tall as row 0: rows of 30 px and 5 items give a 150
                // px list, as wide as the width spec's size.
                int itemHeight = view.getMeasuredHeight();
                recycler.recycleView(view);
                int width = View.MeasureSpec.getSize(widthSpec);
                int height = itemHeight * itemCount;
                setMeasuredDimension(width, height);
            } else {
                // An empty list measures 0 by 0, so the popup shows nothing.
                setMeasuredDimension(0, 0);
            }
        }

        public LinearManager(Context context) {
            super(context);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Any popup still showing when the fragment resumes is closed and forgotten.
        if (lPopupWindow!=null&&lPopupWindow.isShowing()){
            lPopupWindow.dismiss();
            lPopupWindow = null;
        }
    }
}
