/*
 * Runs a paged selection wizard. onCreate injects the views and hides the next button, then
 * GetTabsAPI loads groups of tabs in the background. On success, one WaterQualityFragment is built
 * per group, the pager and dot indicator are set up, and the button is shown. Page changes move
 * the selected dot and relabel the button on the last page, and scrolling drives justMove and
 * transformPage to scale and fade the pages. On the last page, onNextStep joins the ids of every
 * option the fragments marked checked into a comma-separated string and opens GoodsByTabsActivity
 * with it.
 */
package telvifen.rrs.quality;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;

import telvifen.rrs.R;
import telvifen.rrs.quality.model.QualityTabBean;
import telvifen.rrs.quality.network.GetTabsAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.widget.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Description: 水质预选Activity
 **/
public class WaterQualityActivity extends BaseActivity {

    /**
     * Kept as a field so that both the success listener and onNextStep read the loaded groups from
     * the same request. It is null until loadData runs.
     */
    GetTabsAPI getTabsAPI;

    @ViewInject(id = R.id.awq_vp)
    private ViewPager viewPager;

    @ViewInject(id = R.id.awq_rl_vpc)
    private RelativeLayout viewPagerContainer;

    /**
     * 装点的ImageView数组
     */
    private List<ImageView> mDots;

    /**
     * 消息指示器
     */
    @ViewInject(id = R.id.awq_ll_indicator)
    private LinearLayout llIndicator;

    /**
     * 下一步按钮
     */
    @ViewInject(id = R.id.awq_btn_next)
    private Button btnNext;


    /**
     * Holds one fragment per tab group, in server order, and is filled only on load success. The
     * pager adapter and the dot loop both size themselves from this list.
     */
    List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_quality);
        FinalActivity.initInjectedView(this);
        mDots = new ArrayList<>();
        // The button stays hidden until the tabs load. onNextStep calls viewPager.getAdapter(),
        // which has no adapter before initViewPager runs.
        btnNext.setVisibility(View.GONE);
        loadData();
    }

    private void loadData() {
        getTabsAPI = new GetTabsAPI(this);
        getTabsAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                // Each top-level group becomes one page. Its child tabs are the options that page
                // shows.
                for (int i = 0; i < getTabsAPI.getTabs().size(); i++) {
                    mFragments.add(WaterQualityFragment.newInstance(getTabsAPI.getTabs().get(i)));
                }
                initViewPager();
                btnNext.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {

            }
        });
        getTabsAPI.doConnectInBackground();
    }

    FragmentStatePagerAdapter adapter;

    /**
     * 初始化各种VIewPager相关控件
     */
    private void initViewPager() {
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };

        viewPager.setAdapter(adapter);

        //设置Fragment缓存数目
        viewPager.setOffscreenPageLimit(mFragments.size());
        // Adds 4 px between pages.
        viewPager.setPageMargin(4);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // On every scroll frame, the wrapper around the pager is redrawn and justMove
                // reapplies the scale and fade for the new offset.
                if (viewPagerContainer != null) {
                    viewPagerContainer.invalidate();
                }
                justMove();
            }

            @Override
            public void onPageSelected(int position) {
                refreshDots(position);
                // Example: with 3 pages, selecting position 2 shows the finish label, and
                // positions 0 and 1 show the next-step label.
                if (position == adapter.getCount() - 1) {
                    btnNext.setText("完成");
                } else {
                    btnNext.setText("下一步");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Touches on the surrounding container are passed to the pager, so a swipe that starts
        // outside the pager's own bounds still scrolls it.
        viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });

        // Clears the indicator before rebuilding it, so there is exactly one dot per page. Only
        // the dots go into mDots, not the connecting lines, so a dot's index equals its page
        // index. For 3 pages the layout is dot, line, dot, line, dot, and mDots holds 3 views.
        llIndicator.removeAllViews();
        mDots.clear();
        //给LinearLayout动态添加ImageView &　刷新消息指示器
        for (int i = 0; i < mFragments.size(); i++) {
            ImageView dotView = new ImageView(this);
            LinearLayout.LayoutParams dotViewLP = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dotViewLP.leftMargin = 2;
            dotViewLP.rightMargin = 2;
            dotViewLP.gravity = Gravity.CENTER;

            dotView.setImageResource(R.mipmap.quality_img_dot_normal);

            llIndicator.addView(dotView, dotViewLP);
            mDots.add(dotView);

            //添加连接线
            if (i < mFragments.size() - 1) {
                ImageView dotLineView = new ImageView(this);
                LinearLayout.LayoutParams dotLineViewLP = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dotLineViewLP.leftMargin = 2;
                dotLineViewLP.rightMargin = 2;
                dotLineViewLP.gravity = Gravity.CENTER;
                dotLineView.setImageResource(R.mipmap.quality_img_dotline);
                llIndicator.addView(dotLineView, dotLineViewLP);
            }
        }

        // Starts with the first page selected, because onPageSelected is not called for the
        // initial page.
        refreshDots(0);
    }

    /**
     * 刷新消息指示
     *
     * @param position
     */
    private void refreshDots(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            if (i == position) {
                mDots.get(i).setImageResource(R.mipmap.quality_img_dot_selected);
            } else {
                mDots.get(i).setImageResource(R.mipmap.quality_img_dot_normal);
            }
        }
    }

    /**
     * 跳转到下一页or完成动作
     *
     * @param view 触发的View
     */
    public void onNextStep(View view) {
        // Advances with animation while a later page exists. Example: with 3 pages, current 1
        // moves to 2; at current 2, 3 < 3 fails, so the ids are gathered and the next screen
        // opens.
        if (viewPager.getCurrentItem() + 1 < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        } else {
            Intent intent = new Intent(WaterQualityActivity.this, GoodsByTabsActivity.class);
            StringBuffer stringBuffer = new StringBuffer();
            List<QualityTabBean> tabs = getTabsAPI.getTabs();
            for (int i = 0; i < tabs.size(); i++) {
                // Reads the isChecked flags that the fragments' checkboxes set on the option
                // beans. The ids come out in group order, then option order.
                for (int j = 0; j < tabs.get(i).getTabs().size(); j++) {
                    if (tabs.get(i).getTabs().get(j).isChecked()) {
                        stringBuffer.append(tabs.get(i).getTabs().get(j).getId() + ",");
                    }
                }
            }
            String tabsStr = stringBuffer.toString();
            // Drops the trailing comma, so "3,7," becomes "3,7". If nothing is checked, the string
            // stays empty.
            if (tabsStr.endsWith(",")) {
                tabsStr = tabsStr.substring(0, tabsStr.length() - 1);
            }
            intent.putExtra("tabs", tabsStr);

            startActivity(intent);
        }

    }



    /**
     * 依照滑动距离的百分比进行移动
     */
    public void justMove() {
        // Computes each page's offset from the current scroll as a fraction of the pager's inner
        // width: 0 is centred, -1 is one page left, 1 is one page right. Example: with width 1000,
        // no padding, child left 1000 and scrollX 500, the position is 0.5.
        int scrollX = viewPager.getScrollX();
        final int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = viewPager.getChildAt(i);
            final ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();

            // Decor views are attached to the pager but are not pages, so they are not
            // transformed.
            if (lp.isDecor) continue;

            final float transformPos = (float) (child.getLeft() - scrollX) /
                    (viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight());
            transformPage(child, transformPos);
        }
    }

    /**
     * A page at least one full page away is drawn at 90% size and 50% opacity.
     */
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.5f;

    /**
     * Maps a page position to scale and opacity through ViewHelper. Pages within one page width of
     * centre are interpolated, and anything farther uses the minimums. Example: position 0.5 gives
     * scale 0.95, and alpha 0.5 + (0.05 / 0.1) × 0.5 = 0.75.
     */
    public void transformPage(View view, float position) {
        view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            ViewHelper.setAlpha(view, MIN_ALPHA);
            ViewHelper.setScaleX(view, MIN_SCALE);
            ViewHelper.setScaleY(view, MIN_SCALE);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));

            // Scale the page down (between MIN_SCALE and 1)
            ViewHelper.setScaleX(view, scaleFactor);
            // Scale falls linearly from 1 at position 0 to MIN_SCALE at ±1. The alpha below maps
            // that scale range onto MIN_ALPHA..1.
            ViewHelper.setScaleY(view, scaleFactor);

            // Fade the page relative to its size.
            ViewHelper.setAlpha(view, MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            ViewHelper.setAlpha(view, MIN_ALPHA);
            // Same clamp as the left side, so pages fade and shrink the same way in both
            // directions.
            ViewHelper.setScaleX(view, MIN_SCALE);
            ViewHelper.setScaleY(view, MIN_SCALE);
        }
    }
}
