/*
 * Shows product-type scene tiles, each with an image and a name, and opens SceneListActivity for
 * the tapped type. The constructor stores the list and context and makes one FinalBitmap shared by
 * all tiles. The click starts the activity from that stored context, passing the type's id and
 * name as extras.
 */
package telvifen.rrs.shop.adapter;

import android.content.Context;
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

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.ViewHolder> {

    /**
     * The empty ArrayList here is replaced by the list the constructor receives.
     */
    List<ProductType> mList=new ArrayList<ProductType>();
    private Context mcontext;
    FinalBitmap fb;


    public SceneAdapter(Context context,List<ProductType> list){
        this.mcontext=context;
        this.mList=list;
        fb=FinalBitmap.create(mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newscene_adapter, parent, false);
        ViewHolder vh=new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final  ProductType pt=mList.get(position);
        fb.display(holder.image,pt.getProductImg());
        // Only the image is clickable, not the whole row or the name text.
        holder.image.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, SceneListActivity.class);
                // SceneListActivity receives the type under the keys "classId" and "className".
                intent.putExtra("classId",pt.getId());
                intent.putExtra("className",pt.getName());
                mcontext.startActivity(intent);
            }
        });
        holder.type.setText(pt.getName());
    }



    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView type,text;

        public ViewHolder(View itemView) {
            super(itemView);
            image=(ImageView)itemView.findViewById(R.id.ina_iv_picShow);
            type=(TextView)itemView.findViewById(R.id.ina_tv_type);
            text=(TextView)itemView.findViewById(R.id.ina_tv_text);
        }
    }

}
