/*
 * Small working replacement for the hz.toollib library (not on any registry): emptiness test and
 * number formatting to a fixed count of decimals (half up, e.g. 12.5 with 2 gives "12.50").
 */
package hz.toollib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtil {

    /** null and "" are empty. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String stringValue2String(String number, int scale) {
        return new BigDecimal(number.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String double2String(double number, int scale) {
        return BigDecimal.valueOf(number).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
