package telvifen.rrs.common.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A LinearLayoutManager that measures every item, so a wrap_content RecyclerView inside a
 * ScrollView is as long as all its rows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Off, so that RecyclerView asks onMeasure below for its size.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        boolean vertical = getOrientation() == VERTICAL;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Items fill the cross direction and take the length they need along the list.
        int childWidthSpec = vertical ? innerSpec(widthSpec, getPaddingLeft() + getPaddingRight()) : unspecified;
        int childHeightSpec = vertical ? unspecified : innerSpec(heightSpec, getPaddingTop() + getPaddingBottom());
        int width = 0;
        int height = 0;
        // With a fixed size RecyclerView measures before it updates the state's count, so the
        // smaller of it and the adapter's count is measured.
        for (int i = 0; i < Math.min(state.getItemCount(), getItemCount()); i++) {
            int[] size = measureItem(this, recycler, i, childWidthSpec, childHeightSpec);
            if (vertical) {
                width = Math.max(width, size[0]);
                height += size[1];
            } else {
                width += size[0];
                height = Math.max(height, size[1]);
            }
        }
        setMeasuredDimension(chooseSize(widthSpec, width + getPaddingLeft() + getPaddingRight(), getMinimumWidth()),
                chooseSize(heightSpec, height + getPaddingTop() + getPaddingBottom(), getMinimumHeight()));
    }

    /**
     * The parent's spec less its padding.
     */
    static int innerSpec(int spec, int padding) {
        return View.MeasureSpec.makeMeasureSpec(Math.max(0, View.MeasureSpec.getSize(spec) - padding),
                View.MeasureSpec.getMode(spec));
    }

    /**
     * Measures the item at position within the given space and returns its width and height,
     * margins and decorations included.
     */
    static int[] measureItem(RecyclerView.LayoutManager manager, RecyclerView.Recycler recycler, int position,
                             int widthSpec, int heightSpec) {
        View view = recycler.getViewForPosition(position);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        Rect insets = new Rect();
        manager.calculateItemDecorationsForChild(view, insets);
        int horizontal = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
        int vertical = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
        view.measure(ViewGroup.getChildMeasureSpec(widthSpec, horizontal, lp.width),
                ViewGroup.getChildMeasureSpec(heightSpec, vertical, lp.height));
        int[] size = {view.getMeasuredWidth() + horizontal, view.getMeasuredHeight() + vertical};
        recycler.recycleView(view);
        return size;
    }
}
