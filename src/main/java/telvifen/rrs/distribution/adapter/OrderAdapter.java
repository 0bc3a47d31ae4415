/*
 * Lists OrderBean orders. Each row shows the order number, receiver, date, product info, amount
 * and quantity, each with its label. Tapping a row's detail text opens OrderInfoActivity for that
 * order. The activity is started from the context given to the constructor, with the order's
 * getOrderId value as the "orderId" extra. The flag set by the constructor or setFlag is read only
 * to write it to the log while binding.
 */
package telvifen.rrs.distribution.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.distribution.OrderInfoActivity;
import telvifen.rrs.distribution.bean.OrderBean;

import hz.toollib.util.StringUtil;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    /**
     * The caller's list itself, so its order and size are the rows shown.
     */
    private List<OrderBean> mlist;
    private Context mcontext;
    /**
     * Within this class it is only read by the log call in onBindViewHolder.
     */
    private String flag;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public OrderAdapter(Context context, List<OrderBean> list, String flag) {
        mcontext = context;
        mlist = list;
        this.flag = flag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean is final so that the click listener below can use it.
        final OrderBean ob = mlist.get(position);
        // The row shows getBigorderId, while the detail screen receives getOrderId, which is a
        // different getter.
        holder.orderid.setText("订单号：" + ob.getBigorderId());
        holder.receivername.setText("收件人：" + ob.getReceivername());
        holder.datetime.setText(ob.getOrderdate());
        holder.proinfo.setText("商品名称：" + ob.getProInfo());
        // The amount goes through StringUtil.stringValue2String with 2 and is shown after the yuan
        // sign.
        holder.price.setText("￥" + StringUtil.stringValue2String(ob.getAmount(), 2));
        // The quantity follows a multiplication sign, so 3 items show as ×3.
        holder.number.setText("×" + ob.getPronums());
        Log.i("aa", "adapter flag" + flag);
        holder.detail.setText("查看详情");
        // Only the detail text gets a listener. A tap elsewhere on the row does nothing here.
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Uses mcontext from the constructor, not the row view's context.
                intent.setClass(mcontext, OrderInfoActivity.class);
                intent.putExtra("orderId",ob.getOrderId());
                mcontext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Looks up its views by id. proinfo is filled from the view with id iom_tv_distribution.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView receivername;
        TextView datetime;
        TextView detail;
        TextView proinfo;
        TextView number;
        TextView price;
        TextView orderid;

        public ViewHolder(View itemView) {
            super(itemView);
            receivername = (TextView) itemView.findViewById(R.id.iom_tv_receivername);
            datetime = (TextView) itemView.findViewById(R.id.iom_tv_datetime);
            detail = (TextView) itemView.findViewById(R.id.iom_tv_detail);
            proinfo = (TextView) itemView.findViewById(R.id.iom_tv_distribution);
            number = (TextView) itemView.findViewById(R.id.iom_tv_number);
            price = (TextView) itemView.findViewById(R.id.iom_tv_price);
            orderid = (TextView) itemView.findViewById(R.id.iom_tv_orderid);
        }
    }
}
