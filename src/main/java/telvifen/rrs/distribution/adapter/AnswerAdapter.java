/*
 * Binds CollegeBean entries to item_answer rows, showing each title and opening a screen on click.
 * Rows whose type is "2" start WebViewActivity with the title, the video URL and sharing turned
 * off. All other rows, a null type included, start AnswerDetailsActivity with the whole bean as
 * the "answer" extra. The adapter keeps the list reference it was given, so later changes to that
 * list appear only after the caller notifies the adapter.
 */
package telvifen.rrs.distribution.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.WebViewActivity;
import telvifen.rrs.distribution.AnswerDetailsActivity;
import telvifen.rrs.distribution.bean.CollegeBean;

import java.util.List;

/**
 * 商学院列表(问答/公开课): a Q&A row opens its detail; an open-class row opens its video page.
 */
public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHolder> {
    private Context context;
    private List<CollegeBean> list;

    public AnswerAdapter(Context context, List<CollegeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final, so the click listener created below can capture the entry for this position.
        final CollegeBean item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Type "2" entries are open classes and carry only a video URL.
                if ("2".equals(item.getType())) {
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("url", item.getVideoUrl());
                    intent.putExtra("share", false);
                } else {
                    intent.setClass(context, AnswerDetailsActivity.class);
                    // The entry is passed whole as a Serializable, which is why CollegeBean
                    // implements that interface.
                    intent.putExtra("answer", item);
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null. An empty list simply shows no rows.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.ia_tv_title);
        }
    }
}
