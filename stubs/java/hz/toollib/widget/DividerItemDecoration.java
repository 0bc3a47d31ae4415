/*
 * Small working replacement for the hz.toollib library (not on any registry): a list divider, the
 * support library's one.
 */
package hz.toollib.widget;

import android.content.Context;

public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
