/*
 * Shows a list of Goods as flash-sale rows in a RecyclerView, each with name, description, a
 * struck-through old price, the current price, a picture, a buy button and an
 * hours/minutes/seconds countdown. onBindViewHolder fills the row, then initSeckillCountDown
 * parses the goods' secondKillTime and starts a CountDownTimer. Each ViewHolder owns its timer in
 * the cdt field, so a recycled holder cancels its old timer before a new one starts. When a
 * countdown ends, the buy button is disabled and turned grey.
 */
package telvifen.rrs.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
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

import hz.toollib.util.DateTimeUtil;
import hz.toollib.util.StringUtil;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SeckillAdapter extends RecyclerView.Adapter<SeckillAdapter.ViewHolder> {

    private Context mcontext;
    /**
     * One FinalBitmap, built from the adapter's context, loads the pictures for every row.
     */
    FinalBitmap fb;
    /**
     * The caller's list is kept as given, so the caller must notify the adapter after changing it.
     */
    List<Goods> goodsList;

    public SeckillAdapter(Context context, List<Goods> list) {
        mcontext = context;
        goodsList = list;
        fb = FinalBitmap.create(mcontext);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seckill_adapter, parent, false);

        ViewHolder holder = new ViewHolder(itemview);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Goods goods = goodsList.get(position);
        //原价加删除线
        holder.oldprice.getPaint().setFlags(holder.oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.oldprice.setText("￥" + StringUtil.double2String(goods.getOldprice(), 2));
        holder.goodsInst.setText(goods.getGoodsInst());
        holder.price.setText("￥" + StringUtil.double2String(goods.getPrice(), 2));
        // Brand and name are joined by a space, but the model follows the name directly: brand A,
        // name B and model C give "A BC".
        holder.goodsname.setText(goods.getBrand() + " " + goods.getName() + goods.getModel());
        //立即抢购
        holder.immBuy.setText("立即抢购");
        // A reused holder may have been closed by the goods it showed before.
        holder.immBuy.setEnabled(true);
        holder.immBuy.setBackgroundResource(R.color.rrsred);
        holder.immBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's goods, so it opens whatever goods the holder
                // was last bound to.
                GoodsUtils.jumpToGoodsDetail(mcontext, goods, 2);
            }
        });

        fb.display(holder.goodsPic, goods.getImage());
        // A new timer is started every time a row is bound; the holder's previous one is cancelled.
        initSeckillCountDown(holder, position);

    }


    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    private void initSeckillCountDown(final ViewHolder holder, int pos) {

        Date date = DateTimeUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", goodsList.get(pos).getSecondKillTime());
        Date today = new Date();
        if (date == null)
            date = today;
        // An unparseable time falls back to now, which gives a difference of zero; a sale time in
        // the past gives a negative difference.
        long timeDiff = date.getTime() - today.getTime();

        if (holder.cdt != null) {
            holder.cdt.cancel();
        }
        // A CountDownTimer with a zero or negative duration calls onFinish at once, so expired or
        // unparseable times disable the button straight away.
        holder.cdt = new CountDownTimer(timeDiff, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // Hours, minutes and seconds come from whole seconds: 3725000 ms is 3725 s, which
                // gives 1 h with 125 s left, so 2 min 5 s, shown as 01 02 05. Hours do not wrap at
                // 24, and %02d only pads, so 100 hours shows as 100.
                final long hour = (millisUntilFinished / 1000) / 3600;//小时
                final long minute = (millisUntilFinished / 1000) % 3600 / 60;//分钟
                final long second = (millisUntilFinished / 1000) % 60;//秒
                holder.tvhour.setText(String.format("%02d", hour));
                holder.tvminute.setText(String.format("%02d", minute));
                holder.tvsecond.setText(String.format("%02d", second));
            }

            @Override
            public void onFinish() {
                // The time labels are not reset here, so they keep the values from the last tick.
                holder.immBuy.setEnabled(false);
                holder.immBuy.setBackgroundColor(Color.parseColor("#C1C1C1"));
            }
        };
        holder.cdt.start();
    }


    //ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvhour, tvminute, tvsecond, goodsInst, goodsname, oldprice, price;
        ImageView goodsPic;
        Button immBuy;
        /**
         * The countdown for the goods this holder currently shows; it is null until the holder is
         * first bound.
         */
        CountDownTimer cdt;

        public ViewHolder(View itemView) {
            super(itemView);
            tvhour = (TextView) itemView.findViewById(R.id.isa_tv_seckill_hour);
            tvminute = (TextView) itemView.findViewById(R.id.isa_tv_seckill_minute);
            tvsecond = (TextView) itemView.findViewById(R.id.isa_tv_seckill_second);
            goodsInst = (TextView) itemView.findViewById(R.id.isa_tv_goodsinst);
            goodsname = (TextView) itemView.findViewById(R.id.isa_tv_goodsname);
            oldprice = (TextView) itemView.findViewById(R.id.isa_tv_oldprice);
            price = (TextView) itemView.findViewById(R.id.isa_tv_price);
            goodsPic = (ImageView) itemView.findViewById(R.id.isa_iv_goodspic);
            immBuy = (Button) itemView.findViewById(R.id.isa_btn_neworder);
        }
    }
}
