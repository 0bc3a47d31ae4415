/*
 * Small working replacement for the afinal library (not on any registry): how FinalBitmap shows a
 * finished load, or a failed one.
 */
package net.tsz.afinal.bitmap.display;

import android.graphics.Bitmap;
import android.view.View;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public interface Displayer {

    void loadCompletedisplay(View view, Bitmap bitmap, BitmapDisplayConfig config);

    void loadFailDisplay(View view, Bitmap bitmap);
}
