/*
 * Drives paging for a RecyclerView laid out by a LinearLayoutManager: on each scroll it compares
 * the visible window with the item count and calls the subclass's onLoadMore once the end of the
 * list is in view. The isRefreshing flag blocks further calls until the item count rises above the
 * last count it recorded.
 */
package telvifen.rrs.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class NotificationAddMoreScrollListner extends RecyclerView.OnScrollListener{
    private boolean isRefreshing=true;
    int visibleItemCount,itemCount,previousItemCount,firstVisibleItem;
    private LinearLayoutManager mLinearLayoutManager;

    public NotificationAddMoreScrollListner(LinearLayoutManager pLinearLayoutManager){
        this.mLinearLayoutManager = pLinearLayoutManager;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        firstVisibleItem = mLinearLayoutManager
                .findFirstVisibleItemPosition();
        itemCount = mLinearLayoutManager.getItemCount();

        if (isRefreshing) {
            if (itemCount > previousItemCount) {
                isRefreshing = false;
                previousItemCount = itemCount;
            }
        }
        // Example: with 10 items, 4 on screen and the first visible at 6, 10 - 4 <= 6 holds, so a
        // load fires; if that load adds no rows, the count never exceeds previousItemCount and no
        // further load fires.
        if (!isRefreshing && (itemCount - visibleItemCount) <= firstVisibleItem) {
            onLoadMore();
            isRefreshing = true;
        }

    }

    protected abstract void onLoadMore();
}
