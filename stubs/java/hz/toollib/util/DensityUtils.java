/*
 * Small working replacement for the hz.toollib library (not on any registry): dp to px with the
 * screen density.
 */
package hz.toollib.util;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
