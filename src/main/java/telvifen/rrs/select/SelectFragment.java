/*
 * Builds a product selection screen: an ad slideshow with an add button, scrollable tabs over a
 * ViewPager holding one GoodListFragment per product type, and an end-side drawer listing the same
 * types. onCreate prepares the product-type request, whose success builds the pages; onCreateView
 * binds the views, wires the title, drawer and buttons, then starts the ad load and the type load.
 * Types stay cached in getProductTypeAPI, so later initTab calls from search or one-key listing
 * rebuild the pages without refetching. listAds and currentPage tie the slideshow position to the
 * add button, and callbacks check bound views for null because onDestroyView clears them.
 */
package telvifen.rrs.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.ProductType;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.SlideShowView;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.goodsmg.network.GetProductTypeAPI;
import telvifen.rrs.mine.NotificationListActivity;
import telvifen.rrs.root.MainActivity;
import telvifen.rrs.select.adapter.SelectGoodTypeAdapter;
import telvifen.rrs.select.network.AddAllProAPI;
import telvifen.rrs.select.network.AddProductAPI;
import telvifen.rrs.select.network.GetAdsAPI;
import telvifen.rrs.shop.ShopIndexActivity;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.ScreenUtils;
import hz.toollib.widget.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选货
 */
public class SelectFragment extends Fragment {


    @Bind(R.id.title)
    TitleView mTitle;
    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.select_good_list_viewpager)
    ViewPager selectGoodListViewpager;
    @Bind(R.id.select_top_ad_viewpager)
    SlideShowView selectTopAdViewpager;
    @Bind(R.id.drawer)
    DrawerLayout drawerLayout;
    @Bind(R.id.fs_ibtn_drawer)
    ImageButton ibtnDrawer;
    @Bind(R.id.fs_btn_onekeyon)
    Button btnOnekeyon;
    @Bind(R.id.csbr_ibtn_label)
    ImageButton ibtnLabel;
    @Bind(R.id.btn_add)
    ImageButton btnAdd;//添加商品

    /**
     * Read once in onCreate and used for the one-key listing request.
     */
    UserInfo userInfo;

    SelectGoodTypeAdapter selectGoodTypeAdapter;//分类适配器

    List<Fragment> mFragments;//viewPager的各页

    GetProductTypeAPI getProductTypeAPI;//获取分类列表
    GetAdsAPI getAdsAPI;//获取广告列表

    /**
     * Starts empty and is replaced when the ad request succeeds; each map carries the keys read
     * here: imgUrl, proId and ifUp.
     */
    private List<Map<String, String>> listAds = new ArrayList<>();//广告列表

    /**
     * Search keyword handed to every GoodListFragment when pages are built; empty until the user
     * searches.
     */
    private String proname = "";//名称

    /**
     * Set by the slideshow's page listener and used to pick the ad the add button acts on; stays 0
     * until the first page change.
     */
    private int currentPage;//广告的当前页

    /**
     * Takes no arguments, so all state comes from the lifecycle methods.
     */
    public static SelectFragment newInstance() {
        SelectFragment fragment = new SelectFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userInfo = SharedUtil.getInstance(getActivity()).getUserInfo();

        getProductTypeAPI = new GetProductTypeAPI(getActivity());
        // Success dismisses the progress dialog that initTab opened and builds the pages; failure
        // shows the error instead, and initTab asks again whenever the type list is still empty.
        getProductTypeAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                DialogUtil.getInstance(getActivity()).dismissProgressDialog();
                initViewPager();
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(getActivity()).dismissProgressDialog();
                DialogUtil.getInstance(getActivity()).showCommitDialog("错误", errMessage);
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select, container, false);
        ButterKnife.bind(this, view);
        mTitle.getSearchLayout().setVisibility(View.VISIBLE);
        mTitle.getTitleTextView().setVisibility(View.GONE);
        mTitle.getSearchEditText().setHint("搜索商品");
        // Hides the search layout's second child, leaving the edit text as the visible search
        // input.
        mTitle.getSearchLayout().getChildAt(1).setVisibility(View.GONE);
        //搜索监听
        mTitle.setOnSearchListener(new TitleView.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                // Stored before initTab so the rebuilt pages receive the keyword; with types
                // already cached this only rebuilds pages.
                proname = keyword;
                initTab();
            }
        });
        drawerLayout.setEnabled(false);//禁止手动滑动
        //显示分类
        ibtnDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when closed and hides the toggle so it does not sit over the open
                // drawer.
                if (!drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.openDrawer(GravityCompat.END);
                    ibtnDrawer.setVisibility(View.GONE);
                }
            }
        });
        //隐藏分类
        ibtnLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.END);
                ibtnDrawer.setVisibility(View.VISIBLE);
            }
        });
        //隐藏或显示分类按钮
        drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                ibtnDrawer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                ibtnDrawer.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ibtnDrawer.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                if (newState == DrawerLayout.STATE_IDLE && !drawerLayout.isDrawerOpen(GravityCompat.END))
                    ibtnDrawer.setVisibility(View.VISIBLE);
            }
        });


        // initAds must run here, after binding, because it sets btnAdd's listener and reads the
        // slideshow when ads arrive.
        initAds();//广告栏
        initTab();//分类列表

        // Shop and message buttons are configured only when hosted by MainActivity; in other hosts
        // the title keeps its default buttons.
        if (getActivity() instanceof MainActivity) {
            mTitle.getLeftImageButton().setImageResource(R.mipmap.shop_btn_title_shop);
            mTitle.getRightImageButton().setImageResource(R.mipmap.shop_btn_title_message);
            mTitle.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ShopIndexActivity.class);
                    startActivity(intent);
                }
            });
            mTitle.getRightImageButton().setVisibility(View.VISIBLE);

            mTitle.getRightImageButton().setImageResource(R.mipmap.shop_btn_title_message);
            mTitle.getRightImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NotificationListActivity.class);
                    startActivity(intent);
                }
            });
        }

        //一键上架
        btnOnekeyon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled and both outcomes dismiss it; on success initTab
                // rebuilds the pages from cached types so each list reloads.
                DialogUtil.getInstance(getActivity()).showProgressDialog("", "请稍等...", false);
                AddAllProAPI addAllProAPI = new AddAllProAPI(getActivity());
                addAllProAPI.setUserid(userInfo.getId());
                addAllProAPI.setListener(new WebAPIListener() {
                    @Override
                    public void onLoadSuccess(int successNum) {
                        DialogUtil.getInstance(getActivity()).dismissProgressDialog();
                        DialogUtil.getInstance(getActivity()).showShortToast("全部商品已上架");
                        initTab();
                    }

                    @Override
                    public void onLoadFail(int errNum, String errMessage) {
                        DialogUtil.getInstance(getActivity()).dismissProgressDialog();
                        DialogUtil.getInstance(getActivity()).showShortToast("错误：" + errMessage);
                    }
                });
                addAllProAPI.doConnectInBackground();
            }
        });
        return view;
    }

    /**
     * 初始化广告栏
     */
    private void initAds() {
        //添加商品至我的商铺
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance(getActivity()).showProgressDialog("", "正在添加商品...", false);
                AddProductAPI addProductAPI = new AddProductAPI(getActivity());
                addProductAPI.setUserid(SharedUtil.getInstance(getActivity()).getUserInfo().getId());
                // The ad map is captured at click time so the callback marks the ad that was
                // clicked even if the slideshow has moved on meanwhile.
                final Map<String, String> ad = listAds.get(currentPage);
                addProductAPI.setPid(ad.get("proId"));
                addProductAPI.setListener(new WebAPIListener() {
                    @Override
                    public void onLoadSuccess(int successNum) {
                        DialogUtil.getInstance(getActivity()).dismissProgressDialog();
                        DialogUtil.getInstance(getActivity()).showCommitDialog("", "添加成功");
                        // The button is unbound (null) once the view is gone, and belongs to another
                        // ad once the slideshow has moved on.
                        if (btnAdd != null && ad == listAds.get(currentPage)) {
                            btnAdd.setVisibility(View.GONE);
                        }
                        // Setting ifUp to 1 makes setCurrentPage hide the button whenever the
                        // slideshow returns to this ad.
                        ad.put("ifUp", "1");
                    }

                    @Override
                    public void onLoadFail(int errNum, String errMessage) {
                        DialogUtil.getInstance(getActivity()).dismissProgressDialog();
                        DialogUtil.getInstance(getActivity()).showCommitDialog("错误", errMessage);
                    }
                });
                addProductAPI.doConnectInBackground();
            }
        });


        getAdsAPI = new GetAdsAPI(getActivity());
        getAdsAPI.setUserId(SharedUtil.getInstance(getActivity()).getUserInfo().getId());
        getAdsAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                // The views are unbound (null) once the view is gone; a new view asks again.
                if (selectTopAdViewpager == null) {
                    return;
                }
                // The list is replaced before the slideshow is filled so the page listener below
                // indexes the same data the images came from.
                listAds = getAdsAPI.getAdsList();
                initTopAd(listAds);
                //跟随广告页面滚动，判断是否添加该商品
                selectTopAdViewpager.setListener(new SlideShowView.PageChangeListener() {
                    @Override
                    public void setCurrentPage(int currentPage) {
                        SelectFragment.this.currentPage = currentPage;
                        // A flag of 1 or 2 hides the add button and any other value shows it;
                        // btnAdd is checked because pages can still change after the view is
                        // unbound.
                        String flag = listAds.get(currentPage).get("ifUp");
                        if (btnAdd != null) {
                            if (flag.equals("1") ||
                                    flag.equals("2"))
                                btnAdd.setVisibility(View.GONE);
                            else {
                                btnAdd.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {

            }
        });
        getAdsAPI.doConnectInBackground();

    }


    /**
     * 初始化轮播图片
     *
     * @param listAds
     */
    private void initTopAd(List<Map<String, String>> listAds) {
        // Image URLs are taken in list order, so slideshow page i matches listAds entry i, which
        // currentPage relies on.
        List<String> imgUrlList = new ArrayList<>();
        for (int i = 0; i < listAds.size(); i++) {
            imgUrlList.add(listAds.get(i).get("imgUrl"));
        }
        selectTopAdViewpager.initData(imgUrlList);
        //根据屏幕宽度设置广告栏高度
        ViewGroup.LayoutParams lp = selectTopAdViewpager.getLayoutParams();
        // Height is 40% of screen width, for example 1080 px wide gives 432 px.
        lp.height = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.40);
        selectTopAdViewpager.setLayoutParams(lp);
    }


    /**
     * 初始化分类列表
     */
    private void initTab() {
        // An empty type list means no load has succeeded yet, so fetch with a progress dialog and
        // let the success callback build the pages; otherwise build at once from the cache.
        if (getProductTypeAPI.getList().size() == 0) {
            DialogUtil.getInstance(getActivity()).showProgressDialog("", "正在加载...", false);
            getProductTypeAPI.doConnectInBackground();
        } else {
            initViewPager();
        }
    }

    /**
     * 初始化 ViewPager
     */
    private void initViewPager() {
        // An answer (types, or a one-key listing) can come after the view was unbound; a new view
        // builds the pages from the cached types.
        if (tab == null) {
            return;
        }
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        List<String> titles = new ArrayList<>();
        // A fresh fragment list is made on each rebuild so pages reflect the current keyword.
        mFragments = new ArrayList<>();
        mFragments.clear();
        //循环初始化Tabs
        for (ProductType type : getProductTypeAPI.getList()) {
            titles.add(type.getName());
            tab.addTab(tab.newTab().setText(type.getName()));
            // Each page receives its type id and the keyword current at build time; a later search
            // needs another rebuild to reach it.
            GoodListFragment fragment = GoodListFragment.newInstance(type.getId(), proname);
            mFragments.add(fragment);
        }
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), mFragments, titles);
        selectGoodListViewpager.setAdapter(adapter);
        tab.setupWithViewPager(selectGoodListViewpager);
        // The drawer list is given the same type list and the pager, so its entries match the tabs
        // one to one.
        selectGoodTypeAdapter = new SelectGoodTypeAdapter(getProductTypeAPI.getList(), selectGoodListViewpager);
        ((RecyclerView) drawerLayout.findViewById(R.id.fs_rv_type)).setAdapter(selectGoodTypeAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the ad, type and add-product callbacks check
        // before updating views.
        ButterKnife.unbind(this);
    }
}
