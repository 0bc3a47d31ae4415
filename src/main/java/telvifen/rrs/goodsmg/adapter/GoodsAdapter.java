/*
 * Binds a list of Goods into RecyclerView rows from the item_goods_manage layout, showing image,
 * name with instructions, two-decimal price and commission, and a month-back badge. Each bind
 * wires three actions: the more button opens a GoodsManagePopup at the button's screen position, a
 * row tap opens the goods detail screen, and the checkbox adds the item to or removes it from
 * selectedList. selectedList is a list the caller passes in, and the adapter edits it in place.
 * The editable flag shows or hides the checkboxes, while the on flag is read only at the moment a
 * popup opens.
 */
package telvifen.rrs.goodsmg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.GoodsUtils;
import telvifen.rrs.common.beans.Goods;
import telvifen.rrs.goodsmg.GoodsManagePopup;

import hz.toollib.util.ListUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GoodsAdapter
        extends RecyclerView.Adapter<GoodsAdapter.ViewHolder>
{
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so the
     * adapter has to be notified after the caller changes it.
     */
    private List<Goods>                     goodsList;
    /**
     * Shared with the caller, since checkbox changes add and remove entries here. Membership is
     * tested by reference identity, so a Goods shows as checked only if it is the very object held
     * in goodsList.
     */
    private List<Goods>                     selectedList;
    private boolean                         editable = false;

    /**
     * Handed to each popup when it opens; starts as true.
     */
    private boolean                         on = true;

    private GoodsManagePopup.OnEditedListener onEditedListener;

    public GoodsAdapter(List<Goods>                         goodsList,
                        List<Goods>                         selectedList,
                        GoodsManagePopup.OnEditedListener   onEditedListener)
    {
        this.goodsList          = goodsList;
        this.selectedList       = selectedList;
        this.onEditedListener   = onEditedListener;
    }

    /**
     * 设置商品是否进入编辑模式。
     *
     * @param editable
     */
    public void setEditable(boolean editable)
    {
        // Only a real change triggers a full refresh, so repeated calls with the same value do not
        // rebind every row.
        if (this.editable != editable)
        {
            notifyDataSetChanged();
            this.editable = editable;
        }
    }

    /**
     * 设置商品状态是否为架上。true:架上；false:架下
     *
     * @param on
     */
    public void setOn(boolean on)
    {
        // No refresh is needed here because the more-button listener reads this field when
        // clicked, so the next popup opened picks up the new value.
        this.on = on;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_goods_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        final FinalBitmap fb = FinalBitmap.create(holder.itemView.getContext());
        final Goods         goods = goodsList.get(position);

        fb.display(holder.image, goods.getImage());

        holder
            .monBack
            .setVisibility(goods.isMonBack() ? View.VISIBLE : View.GONE);

        // The separator between name and instructions is a full-width space.
        holder.name.setText(goods.getName() + "　" + goods.getGoodsInst());

        // Formats to two decimals, e.g. a price of 12.5 shows as 售价：￥12.50 and a commission of 3
        // as 佣金：￥3.00.
        holder
            .price
            .setText("售价：￥" + String.format("%.2f", goods.getPrice()));
        holder
            .commission
            .setText("佣金：￥" + String.format("%.2f", goods.getCommission()));

        holder.more.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new popup is built on every click, with the current on value and the listener
                // given to the constructor.
                GoodsManagePopup ppw =
                        GoodsManagePopup.newInstance(holder.itemView.getContext(), goods, on);
                ppw.setOnEditedListener(onEditedListener);
                int[] location = new int[2];
                // Fills location with the button's top-left x and y on screen. With NO_GRAVITY
                // these act as absolute coordinates, so the popup's corner sits on the button.
                holder.more.getLocationOnScreen(location);
                ppw.showAtLocation(holder.more,
                                   Gravity.NO_GRAVITY,
                                   location[0],
                                   location[1]);
            }
        });

        if (editable)
        {
            holder.check.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.check.setVisibility(View.GONE);
        }

        // Linear scan using ==, so an equal but distinct Goods object counts as unselected. The
        // scan runs over the whole of selectedList on every bind.
        boolean findFlag = false;
        for (Goods select : selectedList)
        {
            if (select == goods)
            {
                findFlag = true;
                break;
            }
        }

        // The previous listener is removed first because holders are recycled. Without this,
        // setChecked would fire the listener from the earlier binding and add or remove the wrong
        // Goods in selectedList.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(findFlag);
        holder.check
                .setOnCheckedChangeListener
                        (new CompoundButton.OnCheckedChangeListener()
                        {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked)
                            {

                                if (isChecked)
                                {
                                    selectedList.add(goods);
                                    ListUtils<Goods> utils = new ListUtils<Goods>();
                                    utils.removeDuplicate(selectedList);
                                }
                                else
                                {
                                    selectedList.remove(goods);
                                }
                            }
                        });

        holder
            .itemView
            .setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    GoodsUtils.jumpToGoodsDetail
                            (holder.itemView.getContext(), goods,
                             1);
                }
            });
    }

    @Override
    public int getItemCount()
    {
        return goodsList.size();
    }

    public List<Goods> getGoodsList()
    {
        return goodsList;
    }

    /**
     * Caches the row's child views, looked up once per holder by their igm_ ids, so binding does
     * not repeat findViewById.
     */
    class ViewHolder
            extends RecyclerView.ViewHolder
    {
        CheckBox    check;
        ImageView   image;
        TextView    name;
        TextView    price;
        TextView    commission;
        ImageButton more;
        ImageView   monBack;

        public ViewHolder(View itemView)
        {
            super(itemView);
            check           = (CheckBox) itemView.findViewById(R.id.igm_cb_check);
            image           = (ImageView) itemView.findViewById(R.id.igm_iv_image);
            name            = (TextView) itemView.findViewById(R.id.igm_tv_name);
            price           = (TextView) itemView.findViewById(R.id.igm_tv_price);
            commission      = (TextView) itemView.findViewById(R.id.igm_tv_commission);
            more            = (ImageButton) itemView.findViewById(R.id.igm_ibtn_more);
            monBack         = (ImageView) itemView.findViewById(R.id.igm_iv_monback);
        }
    }
}
