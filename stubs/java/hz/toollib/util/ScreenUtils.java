/*
 * Small working replacement for the hz.toollib library (not on any registry): the screen width in
 * px.
 */
package hz.toollib.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
