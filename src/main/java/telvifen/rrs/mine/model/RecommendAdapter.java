/*
 * Shows a list of MyRecommendBean in a RecyclerView, one row per bean. onCreateViewHolder inflates
 * the item_recommend_adapter row and wraps it in a ViewHolder, which looks up the date and name
 * TextViews once. onBindViewHolder then copies the bean's datetime and name into those views. The
 * adapter keeps the caller's list reference, so later changes to that list show up only after the
 * RecyclerView is notified.
 */
package telvifen.rrs.mine.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvifen.rrs.R;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {
    private Context mcontext;
    private List<MyRecommendBean> mlist;

    public RecommendAdapter(Context context, List<MyRecommendBean> list) {
        this.mcontext = context;
        this.mlist = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_recommend_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast cannot fail because onCreateViewHolder only ever creates this ViewHolder type.
        MyRecommendBean mbb = mlist.get(position);
        ((ViewHolder)holder).tvDatetime.setText(mbb.getDatetime()
        );
        ((ViewHolder)holder).tvName.setText(mbb.getName());
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the shared list, so a null list throws here.
        return mlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View root;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            tvDatetime = (TextView) root.findViewById(R.id.ira_tv_date);
            tvName = (TextView) root.findViewById(R.id.ira_tv_name);
        }

        private TextView tvDatetime;
        private TextView tvName;
    }

}
