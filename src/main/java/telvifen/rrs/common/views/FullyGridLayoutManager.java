package telvifen.rrs.common.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A vertical GridLayoutManager that measures every row, so a wrap_content RecyclerView inside a
 * ScrollView shows the whole grid.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int spanCount = getSpanCount();
        int innerWidth = View.MeasureSpec.getSize(FullyLinearLayoutManager.innerSpec(widthSpec, getPaddingLeft() + getPaddingRight()));
        // Each cell gets an equal share of the width; a row is as high as its highest cell.
        int cellSpec = View.MeasureSpec.makeMeasureSpec(innerWidth / spanCount, View.MeasureSpec.EXACTLY);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        int rowHeight = 0;
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            rowHeight = Math.max(rowHeight, FullyLinearLayoutManager.measureItem(this, recycler, i, cellSpec, unspecified)[1]);
            if (i % spanCount == spanCount - 1 || i == count - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(chooseSize(widthSpec, View.MeasureSpec.getSize(widthSpec), getMinimumWidth()),
                chooseSize(heightSpec, height + getPaddingTop() + getPaddingBottom(), getMinimumHeight()));
    }
}
