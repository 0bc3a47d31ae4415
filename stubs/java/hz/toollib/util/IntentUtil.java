/*
 * Small working replacement for the hz.toollib library (not on any registry): opens the dialer
 * with a number, or the browser with a page.
 */
package hz.toollib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    private Context context;

    public IntentUtil(Context context) {
        this.context = context;
    }

    public void showPhoneCall(String tel) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    public void showWebPage(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
