/*
 * Sets up process-wide services when the app starts: the Baidu map SDK, JPush messaging, and the
 * display behaviour and loading placeholder of the FinalBitmap image loader. All three run in
 * onCreate, before any activity is created.
 */
package telvifen.rrs.root;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;

import telvifen.rrs.R;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.Displayer;

public class RRSApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());


        JPushInterface.init(this);

        //图片缓存器配置
        configFinalBitmap();

    }

    /**
     * Configures the FinalBitmap instance for this context. The displayer decides how a loaded
     * bitmap is attached to its target view.
     */
    public void configFinalBitmap() {
        FinalBitmap fb = FinalBitmap.create(this);

        fb.configDisplayer(new Displayer() {
            @Override
            public void loadCompletedisplay(View view, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig) {
                // ImageViews get the bitmap as their content. Any other view gets it as a
                // stretched background drawable, so the loader can fill plain views too.
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(bitmap);
                } else {
                    view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            }

            @Override
            public void loadFailDisplay(View view, Bitmap bitmap) {

            }
        });
        // Placeholder image shown in a view while its picture is still loading.
        fb.configLoadingImage(R.mipmap.common_def_loadingimage);
    }
}
