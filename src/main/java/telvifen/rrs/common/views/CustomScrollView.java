/*
 * A ScrollView whose touch interception is replaced by its own flag instead of the ScrollView
 * logic. Each event is fed to a velocity tracker and its coordinates are kept as the last
 * position. The view takes over a gesture only when a down event arrives while its Scroller is
 * still running; that down stops the animation.
 */
package telvifen.rrs.common.views;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ScrollView;
import android.widget.Scroller;

import telvifen.rrs.R;

/**
 * 滑动View
 */
public class CustomScrollView extends ScrollView {
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;
    private int lastX, lastY, curX, curY, pagerY;
    private boolean intercepted = false;

    private InScrollViewPager viewpager;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // A fading edge length of zero removes the edge fade.
        setFadingEdgeLength(0);
    }

    private final void init() {
        mScroller = new Scroller(getContext());
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        viewpager = (InScrollViewPager) findViewById(R.id.viewPager);
    }

    /**
     * super is never called, so the result is only the intercepted flag. It is set true just on a
     * down event that aborts an unfinished Scroller and reset on up, so other gestures stay with
     * the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        curX = (int) ev.getX();
        curY = (int) ev.getY();
        mVelocityTracker.addMovement(ev);
        int action = MotionEventCompat.getActionMasked(ev);
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
        }

        lastX = curX;
        lastY = curY;
        return intercepted;
    }

    /**
     * Hands every touch to the ScrollView handling, so a drag scrolls the content.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
