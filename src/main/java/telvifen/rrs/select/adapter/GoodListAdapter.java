/*
 * Shows a list of Goods as RecyclerView rows and lets the user add a good through a network
 * request. onCreateViewHolder inflates the row layout, and GoodViewHolder fills its view fields by
 * annotation. onBindViewHolder writes the good's values into those views and sets two click
 * handlers. Pressing add sends an AddProductAPI request with the stored user id and the good's id.
 * On success the Goods object is marked selected and every row is rebound, which disables that
 * row's add button.
 */
package telvifen.rrs.select.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.GoodsUtils;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.Goods;
import telvifen.rrs.select.network.AddProductAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GoodListAdapter extends RecyclerView.Adapter<GoodListAdapter.GoodViewHolder> {

    /**
     * Kept as the caller's own reference and not copied; positions index straight into it, so
     * getItemCount and onBindViewHolder always read the same list.
     */
    private List<Goods> goodsList;

    public GoodListAdapter(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public GoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_good_adapter_layout, parent, false);
        GoodViewHolder viewHolder = new GoodViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GoodViewHolder holder, int position) {
        // Final so that both click listeners can still use the context after bind returns.
        final Context context = holder.itemView.getContext();
        final Goods item = goodsList.get(position);
        // Two decimals are always shown: a commission of 3.5 prints as ￥3.50/件.
        holder.tvCommission.setText("佣金：" + "￥" + String.format("%.2f",item.getCommission()) + "/件");
        holder.tvDistributionNum.setText("分销量：" + item.getDistributionCount() + "次");
        holder.tvGoodName.setText(item.getName());
        holder.tvGoodPrice.setText("售价：" + "￥" + String.format("%.2f",item.getPrice()));
        // A FinalBitmap instance is created on every bind and loads the good's image reference
        // into selectGoodImg.
        FinalBitmap fb = FinalBitmap.create(holder.itemView.getContext());
        fb.display(holder.selectGoodImg, item.getImage());

        // Both branches are set because holders are recycled; without the GONE branch, a row that
        // once showed this image would keep it for the next good.
        holder.ivMonBack.setVisibility(item.isMonBack() ? View.VISIBLE : View.GONE);

        // The enabled state is reset on every bind for the same reason; a good that is already
        // selected cannot be added again from this row.
        holder.btnAdd.setEnabled(!item.isSelected());
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog cannot be cancelled (false), and both listener branches
                // below dismiss it.
                DialogUtil.getInstance(context).showProgressDialog("","正在添加商品...",false);
                AddProductAPI addProductAPI = new AddProductAPI(context);
                addProductAPI.setUserid(SharedUtil.getInstance(context).getUserInfo().getId());
                addProductAPI.setPid(item.getId());
                addProductAPI.setListener(new WebAPIListener() {
                    @Override
                    public void onLoadSuccess(int successNum) {
                        DialogUtil.getInstance(context).dismissProgressDialog();
                        DialogUtil.getInstance(context).showCommitDialog("","添加成功");
                        // The flag is set on the shared Goods object itself, so it survives
                        // rebinding; the full refresh then runs the enabled check above and
                        // disables this button.
                        item.setSelected(true);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onLoadFail(int errNum, String errMessage) {
                        DialogUtil.getInstance(context).dismissProgressDialog();
                        // The item stays unselected on failure, so its button stays enabled and
                        // the user can try again.
                        DialogUtil.getInstance(context).showCommitDialog("错误", errMessage);
                    }
                });
                addProductAPI.doConnectInBackground();

            }
        });
        holder.selectGoodImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsUtils.jumpToGoodsDetail(context,item,1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Fields are package-private so that the view binder can assign them; ButterKnife.bind in the
     * constructor fills all seven before the adapter touches the holder.
     */
    public static class GoodViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.select_good_img)
        ImageView selectGoodImg;
        @Bind(R.id.tv_good_name)
        TextView tvGoodName;
        @Bind(R.id.tv_good_price)
        TextView tvGoodPrice;
        @Bind(R.id.tv_commission)
        TextView tvCommission;
        @Bind(R.id.tv_distribution_num)
        TextView tvDistributionNum;
        @Bind(R.id.btn_add)
        ImageButton btnAdd;
        @Bind(R.id.sgal_iv_monback)
        ImageView ivMonBack;

        public GoodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
