/*
 * Small working replacement for the mutiphotochoser library (not on any registry): dp to px with
 * the screen density (value first, then context).
 */
package com.ns.mutiphotochoser.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dip2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
