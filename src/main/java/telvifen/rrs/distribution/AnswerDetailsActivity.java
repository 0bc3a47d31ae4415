/*
 * Shows one answer entry passed in through the intent. Its title and content fill two text views,
 * and its comma-separated image field is split into a list that a vertical RecyclerView shows as
 * one image per row. PictureAdapter loads each row's image through FinalBitmap in
 * onBindViewHolder. onCreate also installs a FinalBitmap displayer that puts each loaded bitmap
 * into its view and refreshes the whole adapter. onDestroy calls the application's
 * configFinalBitmap.
 */
package telvifen.rrs.distribution;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.views.FullyLinearLayoutManager;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.bean.CollegeBean;
import telvifen.rrs.root.RRSApplication;

import hz.toollib.widget.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.Displayer;

public class AnswerDetailsActivity extends BaseActivity {
    @ViewInject(id = R.id.title)
    TitleView mTitle;
    @ViewInject(id = R.id.aad_rv_list)
    RecyclerView rvList;
    @ViewInject(id = R.id.aad_sv_scrollview)
    ScrollView svScrollView;
    @ViewInject(id = R.id.aad_tv_title)
    TextView tvTitle;
    @ViewInject(id = R.id.aad_tv_content)
    TextView tvContent;

    private PictureAdapter mAdapter;


    /**
     * Read from the "answer" serializable extra and used at once in onCreate, so the extra must be
     * present when this screen starts.
     */
    CollegeBean collegeBean;
    /**
     * The same list object is handed to PictureAdapter, and it is filled before the adapter is
     * created.
     */
    List<String> imageList = new ArrayList<>();

    FullyLinearLayoutManager linearLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_details);
        FinalActivity.initInjectedView(this);


        collegeBean = (CollegeBean) getIntent().getSerializableExtra("answer");

        tvTitle.setText(collegeBean.getTitle());
        tvContent.setText(collegeBean.getContent());

        // String.split keeps empty entries in the middle but drops trailing ones. For example,
        // "a.jpg,b.jpg" gives two rows, and "a.jpg,,b.jpg" gives three rows whose middle URL is
        // empty.
        String[] images = collegeBean.getImage().split(",");
        for (int i = 0; i < images.length; i++) {
            imageList.add(images[i]);
        }
        Log.i("aa","imageList"+imageList);

        mAdapter = new PictureAdapter(this, imageList);
        rvList.setAdapter(mAdapter);
        // 创建线性LayoutManager
        linearLayoutManager = new FullyLinearLayoutManager(this);
        // The RecyclerView shows no rows until a layout manager is attached, so the adapter set
        // above only renders after this call.
        rvList.setLayoutManager(linearLayoutManager);

        FinalBitmap fb = FinalBitmap.create(AnswerDetailsActivity.this);
        // Custom displayer: on a finished load it puts the bitmap into the ImageView and redraws
        // every row, and on a failed load it leaves the view unchanged.
        fb.configDisplayer(new Displayer() {
            @Override
            public void loadCompletedisplay(View view, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig) {
                ((ImageView) view).setImageBitmap(bitmap);
                // This runs onBindViewHolder again for every row, and each rebind calls display
                // again for that row's URL.
                AnswerDetailsActivity.this.mAdapter.notifyDataSetChanged();
            }

            @Override
            public void loadFailDisplay(View view, Bitmap bitmap) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((RRSApplication) getApplication()).configFinalBitmap();
    }


    /**
     * Adapter over a list of image URLs that shows one ImageView row per entry. It keeps the
     * caller's list rather than a copy, so later changes show after a notify call.
     */
    public static class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {
        private List<String> mlist;
        Context context;
        FinalBitmap fb;

        public PictureAdapter(Context context, List<String> list) {
            this.context = context;
            mlist = list;
            fb = FinalBitmap.create(context);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.ial_iv_picShow);
            }
        }

        @Override
        public PictureAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_answer_list, viewGroup, false);
            // 创建一个ViewHolder
            PictureAdapter.ViewHolder viewHolder = new PictureAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(PictureAdapter.ViewHolder viewHolder, int i) {
            // 绑定数据到ViewHolder上

            fb.display(viewHolder.image, mlist.get(i));
        }

        @Override
        public int getItemCount() {
            return mlist.size();

        }
    }
}
