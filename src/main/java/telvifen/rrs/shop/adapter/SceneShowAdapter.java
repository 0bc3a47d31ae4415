/*
 * Lists scenes with an image and a name, and opens SceneListActivity for the tapped one. The
 * adapter owns its list: callers fill it through getList and must then call a notify method,
 * because nothing here watches the list. Each bound row carries the scene's id and name into the
 * intent extras that SceneListActivity reads.
 */
package telvifen.rrs.shop.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.beans.ProductType;
import telvifen.rrs.shop.SceneListActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 场景轮播的列表: tapping a scene opens its goods in SceneListActivity.
 */
public class SceneShowAdapter extends RecyclerView.Adapter<SceneShowAdapter.ViewHolder> {
    /**
     * Created once, returned by reference and never replaced.
     */
    private List<ProductType> list = new ArrayList<>();

    public List<ProductType> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_show, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured as final so the click listener opens the scene bound to this row; rebinding a
        // recycled holder sets a fresh listener.
        final ProductType scene = list.get(position);
        // Loads the image at the getProductImg URL into the row's ImageView through FinalBitmap.
        FinalBitmap.create(holder.itemView.getContext()).display(holder.ivImage, scene.getProductImg());
        holder.tvName.setText(scene.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SceneListActivity.class);
                // SceneListActivity passes classId on to IndexGoodsListFragment and shows
                // className as its title, so these two keys must match the ones it reads.
                intent.putExtra("classId", scene.getId());
                intent.putExtra("className", scene.getName());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iss_iv_image);
            tvName = (TextView) itemView.findViewById(R.id.iss_tv_name);
        }
    }
}
