/*
 * Fills a RecyclerView with group-buy goods rows. The constructor keeps the caller's list and
 * context and builds one FinalBitmap loader. onCreateViewHolder inflates the shared
 * item_new_release_adapter row, and onBindViewHolder copies one Goods into the holder's views and
 * wires its button to open that item's detail page. The list is held by reference, so the caller
 * must call the adapter's notify methods after changing it, and getItemCount reads its size on
 * every call.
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

public class GroupBuyAdapter extends RecyclerView.Adapter<GroupBuyAdapter.ViewHolder> {

    List<Goods> goodsList;
    FinalBitmap fb;
    private Context mcontext;


    public GroupBuyAdapter(Context context,List<Goods> list){
        this.mcontext=context;
        this.goodsList=list;
        // One loader is created per adapter and reused for every row's image.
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
        // The position indexes goodsList directly, so it must lie within 0 to getItemCount()-1 at
        // bind time. ob is final so the click listener below can capture it.
        final Goods ob=goodsList.get(position);
        // Applied on every bind because holders are reused; strike-through is added to the
        // paint's flags.
        holder.oldprice.getPaint().setFlags(holder.oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.goodsInst.setText(ob.getGoodsInst());
        holder.price.setText("￥"+ StringUtil.double2String(ob.getPrice(),2));
        // Brand and name are separated by a space but model is appended directly: brand "A", name
        // "Fan" and model "X1" give "A FanX1".
        holder.goodsname.setText(ob.getBrand()+" "+ob.getName()+ob.getModel());
        fb.display(holder.goodsPic,ob.getImage());
        holder.groupbuy.setText("参与团购");
        // A new listener replaces the previous one on each bind, so a reused holder opens the
        // goods it was bound to last.
        holder.groupbuy.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Opens the detail page through the constructor's context rather than the row
                // view's, passing 2 as the third argument.
                GoodsUtils.jumpToGoodsDetail(mcontext,ob,2);
            }
        });
    }



    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView goodsInst,goodsname,oldprice,price;
        ImageView goodsPic;
        Button groupbuy;

        public ViewHolder(View itemView) {
            super(itemView);
            goodsInst = (TextView) itemView.findViewById(R.id.inra_tv_goodsinst);
            goodsname = (TextView) itemView.findViewById(R.id.inra_tv_goodsname);
            oldprice = (TextView) itemView.findViewById(R.id.inra_tv_oldprice);
            price = (TextView) itemView.findViewById(R.id.inra_tv_price);
            goodsPic = (ImageView) itemView.findViewById(R.id.inra_iv_goodspic);
            groupbuy=(Button)itemView.findViewById(R.id.inra_btn_neworder);
        }
    }

}
