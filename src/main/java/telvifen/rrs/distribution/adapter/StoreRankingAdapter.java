/*
 * Shows shops ranked by their order in the given list. Rows 0 to 2 get a rank image, and later
 * rows show their rank as a number. Each row shows the shop's name and its count, followed by a
 * unit chosen by type. The adapter does not sort, so the caller's order is the ranking.
 */
package telvifen.rrs.distribution.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.distribution.bean.AnalysisShopBean;

import java.util.ArrayList;
import java.util.List;

public class StoreRankingAdapter extends RecyclerView.Adapter<StoreRankingAdapter.RankingViewHolder> {

    private List<AnalysisShopBean> shopBeanList = new ArrayList<>();
    /**
     * One image for each top place. Its length of three matches the position < 3 test in
     * onBindViewHolder.
     */
    private int[] rankImages = {R.mipmap.diyiming, R.mipmap.dierming, R.mipmap.disanming};
    /**
     * Passed to getUnit on each bind to choose the suffix shown after the count.
     */
    private int type;

    public StoreRankingAdapter(List<AnalysisShopBean> list, int type) {
        this.shopBeanList = list;
        this.type = type;
    }

    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_item_layout, parent, false);
        return new RankingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RankingViewHolder holder, int position) {
        // Positions 0 to 2 show rankImages[position]. From position 3 the text shows the 1-based
        // rank, so position 3 shows "4".
        if (position < 3) {
            // Each branch sets the visibility of both views, because a recycled holder may come
            // from the other branch.
            holder.tvRanking.setVisibility(View.GONE);
            holder.imgRank.setVisibility(View.VISIBLE);
            holder.imgRank.setImageResource(rankImages[position]);
        } else {
            holder.imgRank.setVisibility(View.GONE);
            holder.tvRanking.setVisibility(View.VISIBLE);
            holder.tvRanking.setText((position + 1) + "");
        }
        holder.tvStoreName.setText(shopBeanList.get(position).getShopName());
        // The count is followed by the unit. For example, a count of 15 with type 1 shows "15元".
        holder.tvVisitorNum.setText(shopBeanList.get(position).getCount() + getUnit(type));
    }

    /**
     * Returns the unit for 0, 1 or 2. Any other type gives an empty string, so only the count is
     * shown.
     */
    private String getUnit(int type) {
        String s = "";
        switch (type) {
            case 0:
                s = "单";
                break;
            case 1:
                s = "元";
                break;
            case 2:
                s = "人";
                break;
        }
        return s;
    }

    @Override
    public int getItemCount() {
        return shopBeanList.size();
    }

    public static class RankingViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_ranking)
        TextView tvRanking;
        @Bind(R.id.tv_store_name)
        TextView tvStoreName;
        @Bind(R.id.tv_visitor_num)
        TextView tvVisitorNum;
        @Bind(R.id.imgrank)
        ImageView imgRank;

        public RankingViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from the row at once, so they are set before onBindViewHolder
            // uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
