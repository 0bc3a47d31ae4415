/*
 * Shows a manager's notes as RecyclerView rows with title, date, image, product info, price and
 * sales count. The adapter keeps the list reference handed to its constructor, so removing a row
 * after a delete also changes the caller's list. Tapping a row opens NoteDetailActivity with the
 * note id. The share button opens a ShareDialog for the note's URL. The delete button asks for
 * confirmation, calls DeleteNoteAPI, and drops the row only when the server reports success.
 */
package telvifen.rrs.distribution.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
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
import telvifen.rrs.common.ShareDialog;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.URLUtils;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.distribution.NoteDetailActivity;
import telvifen.rrs.distribution.bean.NoteBean;
import telvifen.rrs.distribution.network.DeleteNoteAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ManagerNoteAdapter extends RecyclerView.Adapter<ManagerNoteAdapter.NoteViewHolder> {
    private List<NoteBean> list;
    /**
     * Created in onCreateViewHolder and used by every bind, so binding relies on at least one
     * holder having been created first.
     */
    private FinalBitmap fb;
    /**
     * Kept as a field so the success callback can read getDeleteResult from the request it
     * started.
     */
    private DeleteNoteAPI deleteNoteAPI;

    public ManagerNoteAdapter(List<NoteBean> list) {
        this.list = list;
    }

    @Override
    public ManagerNoteAdapter.NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manager_note_adapter_layout, parent, false);
        // Every newly created holder replaces this shared loader with a new one.
        fb = FinalBitmap.create(parent.getContext());
        return new ManagerNoteAdapter.NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ManagerNoteAdapter.NoteViewHolder holder, final int position) {
        // The listeners below capture this position, so each click acts on whatever list item sits
        // at this index.
        holder.noteItemTitle.setText(list.get(position).getRecordTitle());
        holder.noteItemTime.setText(list.get(position).getRecordDate());
        // The image URL's toString is used as the image source, so a null URL throws here.
        fb.display(holder.noteGoodImg, list.get(position).getImgUrl().toString());
        holder.noteGoodName.setText(list.get(position).getProInfo());
        holder.managerNoteShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog dialog = new ShareDialog(holder.itemView.getContext(), R.style.ShareDialog);
                UserInfo userInfo = SharedUtil.getInstance(holder.itemView.getContext()).getUserInfo();
                String url = URLUtils.getNoteUrl(holder.itemView.getContext(), list.get(position).getNoteId());
                // Passes the shop name followed by "店长笔记", the note title, the note URL and the
                // user's image URL.
                dialog.initShare(userInfo.getShop() + "店长笔记", list.get(position).getRecordTitle(), url, userInfo.getImgUrl());
                dialog.show();
            }
        });
        // Price and sales get fixed labels and units; for example, a price of 39.9 shows as
        // "售价:39.9元".
        holder.notePrice.setText("售价:" + list.get(position).getSalesPrice() + "元");
        holder.noteSales.setText("销量:" + list.get(position).getSalesNums() + "件");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(holder.itemView.getContext(), NoteDetailActivity.class);
                // The note id goes out as a string extra under "noteId"; calling toString requires
                // a non-null id.
                intent.putExtra("noteId", list.get(position).getNoteId().toString());
                holder.itemView.getContext().startActivity(intent);
            }
        });
        holder.managerNoteDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(holder.itemView.getContext(), R.style.MyAlertDialogStyle);
                builder.setTitle("确认删除");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Progress is shown before the request and dismissed in both callbacks.
                        DialogUtil.getInstance(holder.itemView.getContext()).showProgressDialog("", "正在删除", false);
                        deleteNoteAPI = new DeleteNoteAPI(holder.itemView.getContext());
                        deleteNoteAPI.setId(list.get(position).getNoteId());
                        deleteNoteAPI.setListener(new WebAPIListener() {
                            @Override
                            public void onLoadSuccess(int successNum) {
                                DialogUtil.getInstance(holder.itemView.getContext()).dismissProgressDialog();
                                // A successful call with a false result only dismisses the dialog;
                                // the row stays and no message is shown.
                                if (deleteNoteAPI.getDeleteResult()) {
                                    list.remove(position);
                                    // Redraws every row, which rebinds the click listeners to the
                                    // shifted positions after the removal.
                                    notifyDataSetChanged();
                                    DialogUtil.getInstance(holder.itemView.getContext()).showShortToast("删除成功");
                                }
                            }

                            @Override
                            public void onLoadFail(int errNum, String errMessage) {
                                DialogUtil.getInstance(holder.itemView.getContext()).dismissProgressDialog();
                                DialogUtil.getInstance(holder.itemView.getContext()).showShortToast(errMessage);
                            }
                        });

                        deleteNoteAPI.doConnectInBackground();
                    }
                });
                // Cancel has no listener, so it only closes the dialog.
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, including removals made by deletes.
        return list.size();
    }

    public static class NoteViewHolder extends RecyclerView.ViewHolder {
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

        public NoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
