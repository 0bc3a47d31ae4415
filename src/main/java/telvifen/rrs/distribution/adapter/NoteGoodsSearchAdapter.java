/*
 * Shows a list of Goods with image, name, price and sales count, in one of three row layouts
 * picked by type. A row tap is handled in one of two ways. With searchType "1" it opens the goods
 * detail through GoodsUtils. Otherwise the hosting context is cast to SearchActivity, the goods id
 * and URL are put on that activity's intent as "proId" and "url", the result is set with
 * AddNoteActivity.SELECCT_GD_URL_RESULT, and the activity finishes.
 */
package telvifen.rrs.distribution.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.GoodsUtils;
import telvifen.rrs.common.beans.Goods;
import telvifen.rrs.distribution.AddNoteActivity;
import telvifen.rrs.distribution.SearchActivity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NoteGoodsSearchAdapter extends RecyclerView.Adapter<NoteGoodsSearchAdapter.ViewHolder> {
    private static final String TAG = "IndexGoodsAdapter";
    List<Goods> goodsList;
    /**
     * Picks the row layout. 0, 1 and 2 each have their own layout, and any other value falls back
     * to the layout for 0.
     */
    int type;
    private String searchType;

    /**
     * pSearchType decides what a row tap does, as the click handler in onBindViewHolder shows.
     */
    public NoteGoodsSearchAdapter(List<Goods> goodsList, int type, String pSearchType) {
        this.goodsList = goodsList;
        this.type = type;
        searchType = pSearchType;
    }

    /**
     * This constructor leaves searchType null, so a row click returns the goods to the search
     * screen, as any type but "1" does.
     */
    public NoteGoodsSearchAdapter(List<Goods> goodsList) {
        this.goodsList = goodsList;
        this.type = 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // Switches on the adapter-wide type and not on viewType, so every row in one adapter
        // shares a single layout.
        switch (type) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopindex_goods0, parent, false);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopindex_goods1, parent, false);
                break;
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopindex_goods2, parent, false);
                break;
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopindex_goods0, parent, false);
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        final Goods item = goodsList.get(position);
        // A FinalBitmap instance is created on every bind and loads item.getImage() into
        // holder.image.
        FinalBitmap fb = FinalBitmap.create(holder.itemView.getContext());
        fb.display(holder.image, item.getImage());
        // monBack is hidden on every row, whichever layout was chosen.
        holder.monBack.setVisibility(View.GONE);
        // The name and getGoodsInst are joined by a full-width space.
        holder.name.setText(item.getName() + "　" + item.getGoodsInst());
        // The price goes through Double.valueOf and is shown with two decimals after the label and
        // the yuan sign. For example, 12.5 is shown as 12.50.
        holder.price.setText("售价：" + "￥" + String.format("%.2f", Double.valueOf(item.getPrice())));
        Log.e(TAG, "onBindViewHolder: " + item.getDistributionCount());
        holder.sales.setText("月销量：" + item.getDistributionCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // searchType "1" opens the goods detail. Any other value, null too, returns the
                // item to the search screen.
                if ("1".equals(searchType))
                    GoodsUtils.jumpToGoodsDetail(context, item, 1);
                else {
                    // Precondition: the row's context must be a SearchActivity, or this cast
                    // throws ClassCastException.
                    SearchActivity searchActivity = (SearchActivity) holder.itemView.getContext();
                    // Both setResult calls pass the same intent object, so the result carries both
                    // proId and url. The second call only sets the same code again.
                    searchActivity.setResult(AddNoteActivity.SELECCT_GD_URL_RESULT, searchActivity.intent.putExtra("proId", item.getId()));
                    searchActivity.setResult(AddNoteActivity.SELECCT_GD_URL_RESULT, searchActivity.intent.putExtra("url", item.getGoodUrl()));
                    // The search screen closes once the result holds both extras.
                    searchActivity.finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * The same holder serves every layout type, so all three layouts need these ids. Otherwise
     * findViewById yields null and binding fails when it uses that view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView price;
        TextView sales;
        ImageView image;
        ImageView monBack;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.isg_tv_name);
            price = (TextView) itemView.findViewById(R.id.isg_tv_price);
            sales = (TextView) itemView.findViewById(R.id.isg_tv_sales);
            image = (ImageView) itemView.findViewById(R.id.isg_iv_image);
            monBack = (ImageView) itemView.findViewById(R.id.isg_iv_monback);
        }
    }
}
