/*
 * Lists goods on the shop index in one of three row styles chosen at construction. type 0, 1 or 2
 * picks item_shopindex_goods0, 1 or 2, and any other value falls back to style 0. Every row in one
 * adapter uses the same layout, since onCreateViewHolder ignores viewType and reads only the type
 * field. Binding takes the context from the row view for image loading and the click, so no
 * context is passed in. Each row shows image, name with description, formatted price and monthly
 * sales, and tapping anywhere on the row opens the goods detail page.
 */
package telvifen.rrs.shop.adapter;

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

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class IndexGoodsAdapter extends RecyclerView.Adapter<IndexGoodsAdapter.ViewHolder> {

    List<Goods> goodsList;//商品数据源
    /**
     * Read only in onCreateViewHolder, so it affects only rows inflated after it is set.
     */
    int type;   //样式类型
    private static final String TAG = "IndexGoodsAdapter";

    public IndexGoodsAdapter(List<Goods> list, int type){
        goodsList=list;
        this.type = type;
    }

    /**
     * Same as passing type 0 to the two-argument constructor.
     */
    public IndexGoodsAdapter(List<Goods> list){
        goodsList=list;
        this.type = 0;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载子项布局
        View view;
        // For example, type 5 reaches default and inflates the same layout as type 0.
        switch (type){
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopindex_goods0, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopindex_goods1, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopindex_goods2, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopindex_goods0, parent, false);
                break;
        }
        //创建ViewHolder
        ViewHolder vh=new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final Goods item=goodsList.get(position);

        // A FinalBitmap is created on every bind from the row's context rather than once per
        // adapter.
        FinalBitmap fb=FinalBitmap.create(holder.itemView.getContext());
        fb.display(holder.image,item.getImage());
        // The monBack image is hidden on every bind, so no row bound here shows it.
        holder.monBack.setVisibility(View.GONE);
        // Name and description are joined by a full-width space.
        holder.name.setText(item.getName()+"　"+item.getGoodsInst());
        // %.2f rounds to two decimals using the default locale, so 12.5 becomes "售价：￥12.50".
        holder.price.setText("售价：￥"+ String.format("%.2f",item.getPrice()));
        Log.e(TAG, "onBindViewHolder: "+item.getDistributionCount());
        holder.sales.setText("月销量："+item.getDistributionCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 1 as the third argument, while the adapters that share the release-style
                // row pass 2.
                GoodsUtils.jumpToGoodsDetail(context,item,1);
            }
        });
    }



    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView name,price,sales;
        ImageView image,monBack;

        public ViewHolder(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.isg_tv_name);
            price=(TextView)itemView.findViewById(R.id.isg_tv_price);
            sales=(TextView)itemView.findViewById(R.id.isg_tv_sales);
            image=(ImageView)itemView.findViewById(R.id.isg_iv_image);
            monBack=(ImageView)itemView.findViewById(R.id.isg_iv_monback);
        }
    }

}
