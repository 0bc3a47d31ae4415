/*
 * Small working replacement for the hz.toollib library (not on any registry): formats a date with
 * a pattern, and parses text with a pattern (pattern first), giving null when the text does not
 * parse.
 */
package hz.toollib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static Date getDateFromString(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (Exception e) {
            // A ParseException, or a NullPointerException for null text.
            return null;
        }
    }
}
