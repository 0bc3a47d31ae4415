/*
 * Lists Goods with name, price and commission, and returns a tapped item to the search screen. A
 * tap casts the row's context to SearchActivity and puts the goods id and URL on that activity's
 * intent as "proId" and "url". It then sets the result code AddNoteActivity.SELECCT_GD_URL_RESULT
 * and finishes the activity. The adapter can therefore only be shown inside SearchActivity.
 */
package telvifen.rrs.distribution.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.beans.Goods;
import telvifen.rrs.distribution.AddNoteActivity;
import telvifen.rrs.distribution.SearchActivity;

import java.util.List;

public class OnlineGoodsAdapter extends RecyclerView.Adapter<OnlineGoodsAdapter.GoodsViewHolder> {
    /**
     * The caller's list itself, so changes to it show up on the next bind or count.
     */
    private List<Goods> listGoods;

    public OnlineGoodsAdapter(List<Goods> goodsList) {
        this.listGoods = goodsList;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_goods_online_layout, parent, false);
        return new GoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final GoodsViewHolder holder, final int position) {
        holder.igmTvName.setText(listGoods.get(position).getName());
        // Appending an empty string hands setText a string, whatever type the getter returns. The
        // value is shown without rounding or a currency sign.
        holder.igmTvPrice.setText(listGoods.get(position).getPrice() + "");
        holder.igmTvCommission.setText(listGoods.get(position).getCommission() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws ClassCastException if the row does not live in a SearchActivity.
                SearchActivity searchActivity = (SearchActivity) holder.itemView.getContext();
                // Both extras are put on the same intent, so after the second setResult the result
                // holds both proId and url.
                searchActivity.setResult(AddNoteActivity.SELECCT_GD_URL_RESULT, searchActivity.intent.putExtra("proId", listGoods.get(position).getId()));
                searchActivity.setResult(AddNoteActivity.SELECCT_GD_URL_RESULT, searchActivity.intent.putExtra("url", listGoods.get(position).getGoodUrl()));
                searchActivity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listGoods.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter. Its fields are filled by
     * ButterKnife.bind in the constructor.
     */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.igm_tv_name)
        TextView igmTvName;
        @Bind(R.id.igm_tv_price)
        TextView igmTvPrice;
        @Bind(R.id.igm_tv_commission)
        TextView igmTvCommission;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
