/*
 * Feeds a horizontal strip of nearby-shop ad cards, each showing a goods image, title and
 * description and opening that goods' detail page on tap. Holders get their views through
 * ButterKnife's @Bind fields. The FinalBitmap loader is made inside onCreateViewHolder from the
 * parent's context, so it exists only after a holder has been created.
 */
package telvifen.rrs.shop.adapter;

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

public class NearbyShopHorizontalAdAdapter extends RecyclerView.Adapter<NearbyShopHorizontalAdAdapter.NearByAdAdapter> {

    private FinalBitmap fb;
    private List<Goods> listGoods;

    public NearbyShopHorizontalAdAdapter(List<Goods> listGoods){
        this.listGoods=listGoods;
    }

    @Override
    public NearByAdAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.neaderby_shop_horizontal_adapter_layout, parent, false);
        // Reassigned on every holder creation, so binds use whichever loader was made last.
        fb= FinalBitmap.create(parent.getContext());
        return new NearByAdAdapter(view);
    }

    @Override
    public void onBindViewHolder(final NearByAdAdapter holder, final int position) {

      //加载图片
        fb.display(holder.adImg,listGoods.get(position).getImage());
        holder.goodTitle.setText(listGoods.get(position).getName());
        holder.goodDes.setText(listGoods.get(position).getGoodsInst());

        // The listener reads listGoods with the position captured at bind time and takes the
        // context from the tapped row itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转商品详情页
                GoodsUtils.jumpToGoodsDetail(holder.itemView.getContext(),listGoods.get(position),1);
            }
        });

    }




    @Override
    public int getItemCount() {
        return listGoods.size();
    }

    /**
     * The row holder. ButterKnife.bind in the constructor fills the three annotated fields from
     * itemView.
     */
    public static class NearByAdAdapter extends RecyclerView.ViewHolder{

        @Bind(R.id.ad_img)
        ImageView adImg;
        @Bind(R.id.good_title)
        TextView goodTitle;
        @Bind(R.id.good_des)
        TextView goodDes;

        public NearByAdAdapter(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


    }

}
