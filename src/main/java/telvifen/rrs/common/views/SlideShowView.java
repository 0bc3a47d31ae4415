/*
 * Shows images in an inner ViewPager and advances it on a timer. initData builds one ImageView per
 * URL, loads each through FinalBitmap, installs a fresh adapter over that list and restarts the
 * timer. slideTask then moves to the next page every SLIDE_DELAY milliseconds and reposts itself.
 * Page selections, whether automatic or by swipe, are forwarded to the listener set through
 * setListener. Detaching the view from the window removes the pending task.
 */
package telvifen.rrs.common.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 轮播图: one page per image URL, moving on to the next page every few seconds.
 */
public class SlideShowView extends FrameLayout {
    private static final int SLIDE_DELAY = 5000;

    private ViewPager viewPager;
    private List<ImageView> imageViews = new ArrayList<>();
    private PageChangeListener listener;

    private final Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            // With one image or none there is no other page to move to. The task still reposts
            // itself, so the loop keeps running.
            if (imageViews.size() > 1) {
                // Wraps around at the end: with 3 images, page 2 becomes (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
            }
            postDelayed(this, SLIDE_DELAY);
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Null until setListener is called, so page changes before that are not reported.
                if (listener != null) {
                    listener.setCurrentPage(position);
                }
            }
        });
    }

    /**
     * Replaces the pages with one per URL, in the same order, and starts again at the first.
     */
    public void initData(List<String> imageUrls) {
        // Old views are dropped before the new ones are built. The adapter set below counts
        // imageViews live, so it always sees the current list.
        imageViews.clear();
        FinalBitmap fb = FinalBitmap.create(getContext());
        for (String url : imageUrls) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            fb.display(iv, url);
            imageViews.add(iv);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The ImageView built in initData is reused rather than created here. destroyItem
                // removes that same view, so it can be added again when the page comes back.
                container.addView(imageViews.get(position));
                return imageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removing the task first keeps only one pending slide, so repeated initData calls don't
        // stack timers and speed up the slides.
        removeCallbacks(slideTask);
        postDelayed(slideTask, SLIDE_DELAY);
    }

    /**
     * The listener hears of every page change and, when there are pages, of the page now shown.
     */
    public void setListener(PageChangeListener listener) {
        this.listener = listener;
        // With pages present, the new listener is told the current page at once instead of waiting
        // for the next change.
        if (!imageViews.isEmpty()) {
            listener.setCurrentPage(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending slide so the runnable stops reposting once the view leaves the window.
        removeCallbacks(slideTask);
        super.onDetachedFromWindow();
    }

    public interface PageChangeListener {
        void setCurrentPage(int currentPage);
    }
}
