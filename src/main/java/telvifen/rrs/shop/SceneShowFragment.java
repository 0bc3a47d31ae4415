/*
 * Shows a horizontal carousel of scenes with left and right buttons and a row of page dots.
 * onStart fetches the scene list; on success initSceneShow builds the list, its adapter and a
 * scroll listener, then creates one dot per screen-width page. Buttons jump five items at a time,
 * and every scroll re-highlights the dot for the page that holds the last fully visible item.
 */
package telvifen.rrs.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import telvifen.rrs.R;
import telvifen.rrs.shop.adapter.SceneShowAdapter;
import telvifen.rrs.shop.network.GetScenesAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DensityUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @Title : SceneShowFragment.java
 * @Package telvifen.rrs.shop
 * @Description : 场景轮播图的paper
 */
public class SceneShowFragment extends Fragment {
    @ViewInject(id = R.id.asi_rv_show)
    RecyclerView rvShow;
    /**
     * click = "sceneShowChange" makes afinal bind the tap to the public method of that name, so
     * the method must keep that name and signature.
     */
    @ViewInject(id = R.id.asi_ibtn_show_left, click = "sceneShowChange")
    ImageButton ibtnShowLeft;
    @ViewInject(id = R.id.asi_ibtn_show_right, click = "sceneShowChange")
    ImageButton ibtnShowRight;
    @ViewInject(id = R.id.asi_ll_dots)
    LinearLayout llDots;

    private String classId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scene_show, container, false);
        FinalActivity.initInjectedView(this, root);
        return root;
    }


    @Override
    public void onStart() {
        super.onStart();
        // A new request on every start; the carousel is built again each time the request
        // succeeds.
        getScenesAPI = new GetScenesAPI(getActivity());
        getScenesAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                initSceneShow();
            }

            // On failure the adapter stays null, so the buttons do nothing.
            @Override
            public void onLoadFail(int errNum, String errMessage) {
            }
        });
        getScenesAPI.doConnectInBackground();
    }

    //左右按钮点击 滚动列表
    public void sceneShowChange(View v) {
        // No list yet: the scenes have not loaded.
        if (sceneShowAdapter == null) {
            return;
        }
        LinearLayoutManager llm = ((LinearLayoutManager) rvShow.getLayoutManager());

        // Example left: first fully visible 3 gives -2, clamped to 0. Example right: last fully
        // visible 7 gives 12, clamped to 9 when there are 10 items.
        int findIndex = 0;

        if (v.getId() == R.id.asi_ibtn_show_left) {
            //往左滑动 第一个完整可见item索引减5
            findIndex = llm.findFirstCompletelyVisibleItemPosition() - 5;
            findIndex = findIndex < 0 ? 0 : findIndex;
        } else {
            findIndex = llm.findLastCompletelyVisibleItemPosition() + 5;
            findIndex = findIndex >= sceneShowAdapter.getItemCount() ? sceneShowAdapter.getItemCount() - 1 : findIndex;
        }

        // Smooth scrolling only brings the target into view; the dots follow through the scroll
        // listener.
        rvShow.smoothScrollToPosition(findIndex);
    }

    SceneShowAdapter sceneShowAdapter;

    /**
     * 初始化滑动列表
     */
    private void initSceneShow() {
        // Item changes do not change the list's own size, so the RecyclerView can skip
        // re-measuring itself.
        rvShow.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvShow.setLayoutManager(layoutManager);

        sceneShowAdapter = new SceneShowAdapter();
        // The adapter keeps its own list, filled from the request reply.
        sceneShowAdapter.getList().addAll(getScenesAPI.getSceneShows());
        rvShow.setAdapter(sceneShowAdapter);

        // Keeps the highlighted dot in step with every scroll, whether dragged or started by the
        // buttons.
        rvShow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动变化 点也变化
                refreshDots();
            }
        });

        // Must run after the adapter is set, because the dot count uses its item count.
        initDots();
    }

    GetScenesAPI getScenesAPI;//后台请求类 获取轮播的场景列表

    /**
     * 初始化点
     */
    private void initDots() {
        //获取每一页可以展示item的数目
        int itemsPerPage = rvShow.getWidth() / DensityUtils.dp2px(getActivity(), 58);
        //横向Linearlayout加载的点的数目 按照得到的item总数目计算
        int dotCount = (int) Math.ceil(sceneShowAdapter.getItemCount() / (double) itemsPerPage);

        // Example: a 1080 px wide list with 58 dp = 174 px gives 6 items per page; 14 items give
        // ceil(14 / 6) = 3 dots. Old dots are cleared first, so a repeated build does not stack
        // them.
        llDots.removeAllViews();
        //加载点
        for (int i = 0; i < dotCount; i++) {
            ImageView iv = new ImageView(getActivity());

            // Margins are raw pixels, not dp.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.leftMargin = 4;
            llp.rightMargin = 4;
            llDots.addView(iv, llp);
        }

        // Highlights the starting dot before any scroll happens.
        refreshDots();
    }

    /**
     * 变化点
     */
    private void refreshDots() {
        //获取每一页可以展示item的数目
        int itemsPerPage = rvShow.getWidth() / DensityUtils.dp2px(getActivity(), 58);
        //确定最后显示点 索引/itemsPerPage
        int index = ((LinearLayoutManager) rvShow.getLayoutManager()).findLastCompletelyVisibleItemPosition() / itemsPerPage;
        // Example: with 6 items per page, last fully visible position 13 gives index 2, so the
        // third dot turns orange and the others grey.
        for (int i = 0; i < llDots.getChildCount(); i++) {
            View view = llDots.getChildAt(i);
            if (index == i) {
                view.setBackgroundResource(R.mipmap.shopindex_ic_scene_orange);
            } else {
                view.setBackgroundResource(R.mipmap.shopindex_ic_scene_grey);
            }
        }
    }
}
