/*
 * Shows a list of MsgBean messages in a RecyclerView. Each row takes one of two layouts depending
 * on the bean's isOrder value: plain text content for "2", otherwise order details with a product
 * image loaded through FinalBitmap. Tapping a row opens order details for "0" or the commission
 * screen for "1". The holder gets its views through ButterKnife.bind.
 */
package telvifen.rrs.mine.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.commission.CommissionActivity;
import telvifen.rrs.distribution.OrderInfoActivity;
import telvifen.rrs.mine.model.MsgBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private static final String TAG = "NotificationAdapter";
    private FinalBitmap fb;

    /**
     * Keeps the caller's list by reference; getItemCount and every bind read from it, so changes
     * to it show up once the adapter is notified.
     */
    public NotificationAdapter(List<MsgBean> pMsgBeanList) {
        mMsgBeanList = pMsgBeanList;
    }

    private List<MsgBean> mMsgBeanList;
    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_adapter_layout,parent,false);
        // Set whenever a holder is created, so it is already available when onBindViewHolder first
        // needs it.
        fb = FinalBitmap.create(parent.getContext());
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, final int position) {
        // getIsOrder is called with no null check, so every bean needs a non-null value here. Both
        // branches set the visibility of all three switched views, because recycled holders keep
        // whatever the previous row set.
        if(mMsgBeanList.get(position).getIsOrder().equals("2")){
            Log.e(TAG, "onBindViewHolder: "+mMsgBeanList.get(position).getIsOrder());
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(mMsgBeanList.get(position).getContent());
            holder.linearOrder.setVisibility(View.GONE);
            holder.tvClick.setVisibility(View.GONE);
        }else {
            holder.linearOrder.setVisibility(View.VISIBLE);
            holder.tvContent.setVisibility(View.GONE);
            holder.tvClick.setVisibility(View.VISIBLE);
            holder.tvName.setText("商品名称:"+mMsgBeanList.get(position).getProName());
            holder.tvNumber.setText("订单编号:"+mMsgBeanList.get(position).getOrderNO());
            holder.tvPrice.setText("订单金额:"+mMsgBeanList.get(position).getOrderPrice());
            // The image is loaded from the bean's getProImg value through FinalBitmap.
            fb.display(holder.imgBg,mMsgBeanList.get(position).getProImg());
        }
        holder.tvTime.setText(mMsgBeanList.get(position).getDate());
        holder.tvTitle.setText(mMsgBeanList.get(position).getTitle());
        // The listener keeps the position it had at bind time and reads the bean from the list
        // again when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Rows with "2" or any other value match neither branch, so tapping them does
                // nothing.
                if(mMsgBeanList.get(position).getIsOrder().equals("0")){
                    intent.setClass(holder.itemView.getContext(), OrderInfoActivity.class);
                    intent.putExtra("orderId",mMsgBeanList.get(position).getOrderId());
                    holder.itemView.getContext().startActivity(intent);
                }else  if(mMsgBeanList.get(position).getIsOrder().equals("1")){
                    //佣金
                    intent.setClass(holder.itemView.getContext(), CommissionActivity.class);
                    holder.itemView.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMsgBeanList.size();
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.imageView23)
        ImageView imageView23;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.img_bg)
        ImageView imgBg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_number)
        TextView tvNumber;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_click)
        TextView tvClick;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.linear_order)
        LinearLayout linearOrder;
        public NotificationViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView, so they are set before onBindViewHolder uses
            // them.
            ButterKnife.bind(this,itemView);
        }
    }
}
