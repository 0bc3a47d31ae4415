/*
 * Shows a fixed list of three note rows in a RecyclerView, each inflated from
 * manager_note_adapter_layout into a TrendHolder. Binding ignores the position and only sets the
 * images of the two buttons, so the text and goods views keep what the layout gives them.
 */
package telvifen.rrs.distribution.adapter;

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

public class ManagerNoteTrendAdapter extends RecyclerView.Adapter<ManagerNoteTrendAdapter.TrendHolder> {

    @Override
    public TrendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manager_note_adapter_layout, parent, false);
        return new TrendHolder(view);
    }

    @Override
    public void onBindViewHolder(TrendHolder holder, int position) {
        // Every row gets the same two images, so each recycled holder looks the same whatever its
        // position.
        holder.managerNoteShare.setImageResource(R.mipmap.btn_manage_note_comment_bg);
        holder.managerNoteDel.setImageResource(R.mipmap.btn_manager_note_zan_bg);
    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, so the list always has three rows.
        return 3;
    }

    public static class TrendHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.note_item_title)
        TextView noteItemTitle;
        @Bind(R.id.note_item_time)
        TextView noteItemTime;
        @Bind(R.id.note_good_img)
        ImageView noteGoodImg;
        @Bind(R.id.note_good_name)
        TextView noteGoodName;
        @Bind(R.id.note_price)
        TextView notePrice;
        @Bind(R.id.textView3)
        TextView noteSales;
        @Bind(R.id.manager_note_share)
        ImageButton managerNoteShare;
        @Bind(R.id.manager_note_del)
        ImageButton managerNoteDel;

        public TrendHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView at once, so they are set before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
