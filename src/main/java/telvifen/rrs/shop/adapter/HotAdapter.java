/*
 * Shows the hot goods list in a RecyclerView using the same row layout and view ids as the
 * new-release and group-buy lists. The constructor stores the list and context and creates a
 * single FinalBitmap for image loading. Each bind fills description, price and name from one
 * Goods, relabels the button, and attaches a listener that opens the goods detail page. The item
 * count follows the list passed in, so changes to it need a notify call on the adapter.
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

public class HotAdapter extends RecyclerView.Adapter<HotAdapter.ViewHolder> {


    List<Goods> goodsList;
    FinalBitmap fb;
    private Context mcontext;


    public HotAdapter(Context context,List<Goods> list){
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
        // Final so the anonymous listener can read it. It is fetched by position, which must lie
        // within the list's current bounds.
        final Goods ob=goodsList.get(position);
        // Strike-through is added to the paint flags; it is reapplied each bind because holders
        // are reused.
        holder.oldprice.getPaint().setFlags(holder.oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.goodsInst.setText(ob.getGoodsInst());
        holder.price.setText("￥"+ StringUtil.double2String(ob.getPrice(),2));
        // The model follows the name with no separator, and only the brand gets a trailing space.
        holder.goodsname.setText(ob.getBrand()+" "+ob.getName()+ob.getModel());
        // The label is set on every bind because the other adapters that inflate this layout put
        // their own captions on the same button id.
        holder.cart.setText("立即购买");
        holder.cart.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // 进入商品页
                GoodsUtils.jumpToGoodsDetail(mcontext,ob,2);
            }
        });
        // Image loading is started last, after all texts are set, and FinalBitmap fills goodsPic
        // from getImage().
        fb.display(holder.goodsPic,ob.getImage());
    }



    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Views are looked up by id once per inflated row, so binds reuse these fields instead of
     * searching the row again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView goodsInst,goodsname,oldprice,price;
        ImageView goodsPic;
        Button cart;

        public ViewHolder(View itemView) {
            super(itemView);
            goodsInst = (TextView) itemView.findViewById(R.id.inra_tv_goodsinst);
            goodsname = (TextView) itemView.findViewById(R.id.inra_tv_goodsname);
            oldprice = (TextView) itemView.findViewById(R.id.inra_tv_oldprice);
            price = (TextView) itemView.findViewById(R.id.inra_tv_price);
            goodsPic = (ImageView) itemView.findViewById(R.id.inra_iv_goodspic);
            cart=(Button)itemView.findViewById(R.id.inra_btn_neworder);
        }
    }

}
