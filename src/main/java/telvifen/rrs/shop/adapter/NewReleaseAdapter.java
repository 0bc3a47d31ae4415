/*
 * Displays new-release goods using the shared item_new_release_adapter row. Unlike the hot and
 * group-buy lists, it makes the struck-through old-price view visible and fills it with the market
 * price, so each row shows the current price beside the crossed-out former one. The constructor
 * keeps the caller's list and context and creates one FinalBitmap. Binds read goods by position,
 * and the button opens the goods detail page through the stored context.
 */
package telvifen.rrs.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.GoodsUtils;
import telvifen.rrs.common.beans.Goods;

import hz.toollib.util.StringUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NewReleaseAdapter extends RecyclerView.Adapter<NewReleaseAdapter.ViewHolder> {


    List<Goods> goodsList;
    FinalBitmap fb;
    private Context mcontext;


    public NewReleaseAdapter(Context context,List<Goods> list){
        this.mcontext=context;
        this.goodsList=list;
        fb=FinalBitmap.create(mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_release_adapter, parent, false);
        ViewHolder vh=new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener captures this row's goods. The listener is replaced on every
        // bind.
        final Goods ob=goodsList.get(position);
        holder.goodsInst.setText(ob.getGoodsInst());
        holder.price.setText("￥"+ StringUtil.double2String(ob.getPrice(),2));
        // Strike-through is added to the paint's flags; it is reapplied on each bind.
        holder.oldprice.getPaint().setFlags(holder.oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Made visible explicitly on each bind, so the row shows it whatever visibility the layout
        // gives it.
        holder.oldprice.setVisibility(View.VISIBLE);
        // Both prices use the same sign prefix and the same formatter call with 2, so they appear
        // in the same form.
        holder.oldprice.setText("市场价：￥"+ StringUtil.double2String(ob.getOldprice(),2));
        holder.goodsname.setText(ob.getBrand()+" "+ob.getName()+ob.getModel());
        // The caption is set per bind because the other adapters put their own captions on this
        // same button id.
        holder.neworder.setText("抢先预约");
        holder.neworder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入商品详情页
                GoodsUtils.jumpToGoodsDetail(mcontext,ob,2);
            }
        });
        // The image request is issued after all texts are set.
        fb.display(holder.goodsPic,ob.getImage());
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView goodsInst,goodsname,oldprice,price,time;
        ImageView goodsPic;
        Button neworder;

        public ViewHolder(View itemView) {
            super(itemView);
            goodsInst = (TextView) itemView.findViewById(R.id.inra_tv_goodsinst);
            goodsname = (TextView) itemView.findViewById(R.id.inra_tv_goodsname);
            oldprice = (TextView) itemView.findViewById(R.id.inra_tv_oldprice);
            price = (TextView) itemView.findViewById(R.id.inra_tv_price);
            time = (TextView) itemView.findViewById(R.id.inra_tv_time);
            goodsPic = (ImageView) itemView.findViewById(R.id.inra_iv_goodspic);
            neworder=(Button)itemView.findViewById(R.id.inra_btn_neworder);

        }
    }

}
