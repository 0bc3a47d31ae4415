/*
 * Shows nearby-shop goods as vertical cards with image, price and name, each opening its goods
 * detail page when tapped. Like the horizontal strip, it builds its FinalBitmap in
 * onCreateViewHolder from the parent's context, and holders fill their views through ButterKnife.
 * The list is kept by reference, and getItemCount reads its current size.
 */
package telvifen.rrs.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.GoodsUtils;
import telvifen.rrs.common.beans.Goods;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public final class NearbyShopVerticalAdAdapter extends RecyclerView.Adapter<NearbyShopVerticalAdAdapter.NearbyShopAdVerticalViewHolder> {

    private static final String TAG = "NearbyShopVerticalAdAdapter";
    private FinalBitmap fb;
    private List<Goods> list;

    public NearbyShopVerticalAdAdapter(List<Goods> list){
        this.list=list;
    }

    @Override
    public NearbyShopAdVerticalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nearby_shop_vertical_ad_adapter, parent, false);
        // Replaced on every holder creation, and onBindViewHolder relies on it already being set.
        fb= FinalBitmap.create(parent.getContext());
        return new NearbyShopAdVerticalViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final NearbyShopAdVerticalViewHolder holder, final int position) {
        //加载图片
        fb.display(holder.good_img,list.get(position).getImage());
        // The price is concatenated directly after the sign, so it appears in Java's default
        // number form: 12.5 shows as "¥12.5", not "¥12.50".
        holder.tvPrice.setText("¥"+list.get(position).getPrice());
        // The color is set on every bind from the row's resources, so recycled holders always show
        // the same text color.
        holder.tvPrice.setTextColor(holder.itemView.getResources().getColor(R.color.order_title_red_text));
        holder.tvShopName.setText(list.get(position).getName());
        //item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context lContext = holder.itemView.getContext();
                // Reads the goods by the position captured at bind time and passes 2 as the third
                // argument.
                GoodsUtils.jumpToGoodsDetail(lContext,list.get(position),2);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The card holder. Its annotated fields are filled by ButterKnife.bind in the constructor.
     */
    public static class NearbyShopAdVerticalViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.good_img)
        ImageView good_img;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_shop_name)
        TextView tvShopName;

        public NearbyShopAdVerticalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
