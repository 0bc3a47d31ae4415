/*
 * Category list that drives a ViewPager: each row shows a ProductType name, and a tap switches the
 * pager to the page at the same index. Because the adapter and the pager share that index, the
 * list order must match the order of the pager's pages. The list is held by reference, so changes
 * to it show up only after the usual notify calls.
 */
package telvifen.rrs.select.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvifen.rrs.common.beans.ProductType;

import java.util.List;

/**
 * 分类适配器: lists the categories; tapping one shows its page (tab) in the pager.
 */
public class SelectGoodTypeAdapter extends RecyclerView.Adapter<SelectGoodTypeAdapter.ViewHolder> {
    private List<ProductType> list;
    private ViewPager viewPager;

    /**
     * @param viewPager the pager whose pages follow the order of list
     */
    public SelectGoodTypeAdapter(List<ProductType> list, ViewPager viewPager) {
        this.list = list;
        this.viewPager = viewPager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the platform layout simple_list_item_1 is a single TextView, which lets
        // ViewHolder cast itemView directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured in onBindViewHolder, so
                // a row that moved after binding still selects its current index; for example,
                // tapping the third row calls setCurrentItem(2).
                viewPager.setCurrentItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // This cast relies on the inflated layout's root being the TextView itself.
            tvName = (TextView) itemView;
        }
    }
}
