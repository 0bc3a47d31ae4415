/*
 * Small working replacement for the hz.toollib library (not on any registry): the external storage
 * path with a trailing separator.
 */
package hz.toollib.util;

import android.os.Environment;

import java.io.File;

public class SDCardUtils {

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
