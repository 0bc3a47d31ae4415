/*
 * Hosts three bottom-bar tabs that share one container and switches between them by hiding and
 * showing fragments rather than replacing them. A launch splash image hides itself after two
 * seconds. On the first launch only, a swipe hint image then appears and slides off when tapped.
 * The tab to open comes from the "index" intent extra. A double press of back within three seconds
 * is needed to close the activity.
 */
package telvifen.rrs.root;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.update.UmengUpdateAgent;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.views.BottomNavigator;
import telvifen.rrs.distribution.fragment.DistributionFragment;
import telvifen.rrs.mine.MineFragment;
import telvifen.rrs.select.SelectFragment;

import hz.toollib.util.AppUtils;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.BaseActivity;

import java.util.Date;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each tab fragment is created lazily by selectFragment and kept for the life of the activity,
     * so every later switch reuses the same instance.
     */
    Fragment mSelectFragment;
    Fragment mShopFragment;
    Fragment mMineFragment;
    FragmentManager mFragmentManager;
    /**
     * Tab number: 1 is the select tab, 2 the distribution tab and 3 the mine tab; 2 is also the
     * fallback for any other value.
     */
    private int index = 2; // 默认选中项

    @ViewInject(id = R.id.bottom)
    BottomNavigator mBottom;

    @Override
    public void setScrollAble(boolean pScrollAble) {
        super.setScrollAble(pScrollAble);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setScrollAble(false);
        setContentView(R.layout.activity_main);

        // Fills every @ViewInject field, so no injected view may be touched before this call,
        // including rlImg in the delayed task below.
        FinalActivity.initInjectedView(this);

        int versionCode = AppUtils.getVersionCode(this);
        String versionName = AppUtils.getVersionName(this);
        Log.i("version", "versionCode:" + versionCode + ",versionName:" + versionName);


        // Allows the update check on any network, not only Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);//任何情况
        UmengUpdateAgent.update(this);

        //宣传图片
        final int width = getResources().getDisplayMetrics().widthPixels;
        // After 2000 ms the splash image is hidden even if the user never pressed its close
        // button.
        rlImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlImg.setVisibility(View.INVISIBLE);

                final SharedUtil sharedUtil = SharedUtil.getInstance(MainActivity.this);
                boolean isFirstLogin = sharedUtil.getIsFirstLogin();
                if (isFirstLogin) {

                    // The flag is cleared as soon as the hint is shown, so the hint appears on
                    // only one launch even if it is never tapped.
                    sharedUtil.setFirstLogin(false);
                    imgScroll.setVisibility(View.VISIBLE);
                    imgScroll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Slides the hint right by the full screen width, from x = 0 to x =
                            // width in absolute pixels. On a 1080-pixel-wide screen it moves 1080
                            // pixels and so ends fully off screen.
                            final TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, width, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                            ta.setInterpolator(new AccelerateInterpolator());
                            ta.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Removing the view from its parent after the slide keeps it
                                    // from reappearing at its start position, and it can no longer
                                    // take taps.
                                    fr.removeView(imgScroll);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            ta.setDuration(300);
                            imgScroll.setAnimation(ta);
                            imgScroll.startAnimation(ta);
                        }
                    });
                } else {
                    imgScroll.setVisibility(View.GONE);
                }

            }
        }, 2000L);

        // Must be set before selectFragment runs. Tabs that a recreated activity restored are
        // taken back by their tags, so they are not added a second time.
        mFragmentManager = getSupportFragmentManager();
        mSelectFragment = mFragmentManager.findFragmentByTag(SelectFragment.class.getName());
        mShopFragment = mFragmentManager.findFragmentByTag(DistributionFragment.class.getName());
        mMineFragment = mFragmentManager.findFragmentByTag(MineFragment.class.getName());
        initView();
        // A missing extra opens tab 2; an unknown number also lands on tab 2 through the default
        // branch.
        index = getIntent().getIntExtra("index", 2);
        selectFragment(index);

    }

    private void initView() {
        mBottom.getSelectButton().setOnClickListener(onBottomClickListener);
        mBottom.getShopButton().setOnClickListener(onBottomClickListener);
        mBottom.getMineButton().setOnClickListener(onBottomClickListener);
    }

    /**
     * Marks the bar item, makes sure the chosen fragment exists, then hides all three tabs and
     * shows the chosen one in a single transaction. Hiding first guarantees only one tab is
     * visible, whichever was shown before.
     */
    private void selectFragment(int index) {
        mBottom.selectItem(index);

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Fragment fragment;
        switch (index) {
            case 1:
                if (mSelectFragment == null) {
                    mSelectFragment = SelectFragment.newInstance();
                }
                fragment = mSelectFragment;
                break;
            case 2:
                if (mShopFragment == null) {
                    mShopFragment = DistributionFragment.newInstance();
                }
                fragment = mShopFragment;
                break;
            case 3:
                if (mMineFragment == null) {
                    mMineFragment = MineFragment.newInstance();
                }
                fragment = mMineFragment;
                break;
            // Any value other than 1, 2 or 3 falls back to the distribution tab, for example index
            // 0 from a bad extra.
            default:
                if (mShopFragment == null) {
                    mShopFragment = DistributionFragment.newInstance();
                }
                fragment = mShopFragment;
                break;
        }
        if (fragment != null) {
            hideAllFragment(ft);
            showFragment(ft, fragment);
            ft.commit();
        }
    }

    /**
     * Null fragments are skipped, because tabs that were never opened have not been created yet.
     */
    private void hideAllFragment(FragmentTransaction ft) {
        hideFragment(ft, mSelectFragment);
        hideFragment(ft, mShopFragment);
        hideFragment(ft, mMineFragment);
    }

    private void hideFragment(FragmentTransaction ft, Fragment fragment) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    /**
     * A fragment is added only the first time it is shown; after that it is only shown again, so
     * its view and state stay in place between switches.
     */
    private void showFragment(FragmentTransaction ft, Fragment fragment) {
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // The tag is the class name, which matches the findFragmentByTag lookups in onCreate,
            // so tabs restored after recreation are found again instead of being added a second
            // time.
            ft.add(R.id.main_fl_container, fragment, fragment.getClass().getName());
            ft.show(fragment);
        }
    }

    /**
     * Maps the three bottom-bar buttons to tab numbers 1, 2 and 3. initView attaches it, and
     * clicks from any other view are ignored.
     */
    View.OnClickListener onBottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cbn_ibtn_select:
                    selectFragment(1);
                    break;
                case R.id.cbn_ibtn_shop:
                    selectFragment(2);
                    break;
                case R.id.cbn_ibtn_mine:
                    selectFragment(3);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Time of the previous back press in milliseconds. Starting at 0 makes the first press always
     * show the toast.
     */
    long lastBackTime = 0L;

    @Override
    public void onBackPressed() {

        long now = new Date().getTime();
        // Example: a press at 10000 after one at 0 is 10000 ms apart, more than 3000, so only the
        // toast shows. A second press at 11500 is 1500 ms apart, so the activity finishes.
        if ((now - lastBackTime) > 3000L) {
            DialogUtil.getInstance(this).showShortToast("再按一次退出");
        } else {
            // 销毁当前Activity
            finish();
        }
        // This is updated on every press, so each slow press restarts the three-second window.
        lastBackTime = now;
    }

/*
* 宣传图片
*/

    @ViewInject(id = R.id.fr)
    FrameLayout fr;
    @ViewInject(id = R.id.am_rl_img)
    RelativeLayout rlImg;
    @ViewInject(id = R.id.scroll_left)
    ImageView imgScroll;
    /**
     * The click attribute binds this button to the activity's onClick, which is the only view that
     * method handles.
     */
    @ViewInject(click = "onClick", id = R.id.am_ibtn_close)
    ImageButton ibtnClose;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.am_ibtn_close:
                // Hides the splash image early. INVISIBLE keeps its layout space, the same as the
                // delayed task does.
                rlImg.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

    }
}
