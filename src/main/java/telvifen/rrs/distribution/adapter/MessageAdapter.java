/*
 * Lists MsgBean messages and shows each title and content in a row. A tapped row opens
 * MSGDetailActivity with the same title and content as the extras "title" and "content". The
 * constructor keeps the caller's list itself, so getItemCount and binding follow any change the
 * caller makes to it.
 */
package telvifen.rrs.distribution.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.mine.model.MsgBean;
import telvifen.rrs.mine.MSGDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MSGViewHolder> {
    /**
     * The empty list set here is always replaced, because the only constructor assigns the list it
     * is given.
     */
    private List<MsgBean> msgList = new ArrayList<>();

    public MessageAdapter(List<MsgBean> msgList) {
        this.msgList = msgList;
    }

    @Override
    public MSGViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Gets the inflater from the parent context's system service. attachToRoot is false
        // because RecyclerView adds the row itself.
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.message_item_layout, parent, false);
        return new MSGViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MSGViewHolder holder, final int position) {
        holder.msgTitle.setText(msgList.get(position).getTitle());
        holder.msgContent.setText(msgList.get(position).getContent());
        // Each bind sets a new listener, which replaces the one left from the holder's earlier
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), MSGDetailActivity.class);
                // Reads the item at the position captured when this row was bound, not at the
                // moment of the click.
                String title = msgList.get(position).getTitle();
                String content = msgList.get(position).getContent();
                intent.putExtra("title", title);
                intent.putExtra("content", content);
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    /**
     * An inner class, not static, so each holder keeps a reference to its adapter.
     */
    public class MSGViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.msg_title)
        TextView msgTitle;
        @Bind(R.id.msg_content)
        TextView msgContent;
        @Bind(R.id.textView15)
        TextView msgDetail;

        public MSGViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
