/*
 * Binds commission records to list rows and lets the user either request a payout for one record
 * or tick records into a caller-owned selection list. The adapter holds the data list and the
 * selection list by reference, so a caller that passes its own lists sees ticks as they happen.
 * setEditable switches every row between showing the checkbox and showing the payout button.
 * Passing a null selection list hides both controls on every row, whatever the mode.
 */
package telvifen.rrs.commission.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.commission.model.Commission;
import telvifen.rrs.mine.AccountSettingActivity;

import hz.toollib.util.ListUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CommissionAdapter extends RecyclerView.Adapter<CommissionAdapter.ViewHolder> {
    /**
     * Row data; its size is the item count, and it is read by position on every bind.
     */
    List<Commission> list;
    /**
     * Shared with the caller and changed in place by the checkbox listeners; null turns selection
     * and payout off.
     */
    List<Commission> selectedList;
    private boolean editable = false;

    public List<Commission> getList() {
        return list;
    }

    public CommissionAdapter(List<Commission> list, List<Commission> selectedList) {
        this.list = list;
        this.selectedList = selectedList;
    }

    /**
     * Refreshes rows only when the mode actually changes, so repeated calls with the same value
     * cost nothing.
     */
    public void setEditable(boolean editable) {
        if (this.editable != editable) {
            notifyDataSetChanged();
            this.editable = editable;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commission, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Commission com = list.get(position);
        // Edit mode shows the checkbox in place of the payout button; the two are never visible
        // together from this branch.
        if (editable) {
            holder.check.setVisibility(View.VISIBLE);
            holder.cash.setVisibility(View.GONE);
        } else {
            holder.check.setVisibility(View.GONE);
            holder.cash.setVisibility(View.VISIBLE);
        }

        holder.orderCode.setText("订单编号：" + com.getOrderIdBig());
        holder.goodsName.setText(com.getGoodsName());
        holder.date.setText(com.getDate());
        holder.commission.setText("佣金：￥" + com.getCommission());

        // A dealShop of "" or the literal text "null" counts as no deal, and the deal line is
        // hidden.
        if (com.getDealShop().equals("") || com.getDealShop().equals("null")) {
            holder.deal.setVisibility(View.GONE);
        } else {
            holder.deal.setVisibility(View.VISIBLE);
            holder.deal.setText("成交店铺：" + com.getDealShop() + "　成交人：" + com.getDealer());
        }

        FinalBitmap fb = FinalBitmap.create(holder.itemView.getContext());
        fb.display(holder.image, com.getImage());

        // Only status "0" allows payout or selection; any other status disables both and labels
        // the button as under review.
        if (com.getStatus().equals("0")) {
            holder.check.setEnabled(true);
            holder.cash.setEnabled(true);
            holder.cash.setText("立即提现");
        } else {
            holder.check.setEnabled(false);
            holder.cash.setEnabled(false);
            holder.cash.setText("审核中");
        }


        holder.cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), AccountSettingActivity.class);
                intent.putExtra("cashMode", true);
                intent.putExtra("orderId", com.getOrderCode());
                intent.putExtra("commSource", com.getSource());
                // The commission string is parsed here, so a value that isn't numeric throws
                // NumberFormatException on click.
                intent.putExtra("commAmount", Double.valueOf(com.getCommission()));
                holder.itemView.getContext().startActivity(intent);
            }
        });

        if (selectedList != null) {
            //find in selected list
            boolean findFlag = false;
            for (Commission select : selectedList) {
                // Matching is by reference, not equals, so only the very object that was added
                // marks the row as checked.
                if (select == com) {
                    findFlag = true;
                    break;
                }
            }
            // The recycled holder still carries the listener of the row it showed before; clearing
            // it first stops setChecked from adding or removing that other row's record.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(findFlag);
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Every check appends the record and then runs removeDuplicate on the
                        // whole list, so the cost grows with the selection size.
                        selectedList.add(com);
                        ListUtils<Commission> utils = new ListUtils<>();
                        utils.removeDuplicate(selectedList);
                    } else {
                        selectedList.remove(com);
                    }
                }
            });
        } else {
            // Without a selection list there is no selection and no payout on this row, even
            // outside edit mode.
            holder.check.setVisibility(View.GONE);
            holder.cash.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's child views once per inflated item_commission layout so binding does no
     * view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        TextView orderCode;
        TextView date;
        TextView goodsName;
        TextView commission;
        TextView deal;
        ImageView image;
        Button cash;

        public ViewHolder(View itemView) {
            super(itemView);
            check = (CheckBox) itemView.findViewById(R.id.ic_cb_check);
            orderCode = (TextView) itemView.findViewById(R.id.ic_tv_order_code);
            date = (TextView) itemView.findViewById(R.id.ic_tv_date);
            goodsName = (TextView) itemView.findViewById(R.id.ic_tv_goods_name);
            commission = (TextView) itemView.findViewById(R.id.ic_tv_commission);
            deal = (TextView) itemView.findViewById(R.id.ic_tv_deal);
            image = (ImageView) itemView.findViewById(R.id.ic_iv_image);
            cash = (Button) itemView.findViewById(R.id.ic_btn_cash);

        }
    }
}
