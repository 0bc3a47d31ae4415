/*
 * Small working replacement for the hz.toollib library (not on any registry): input checks for a
 * mainland China mobile number and for text holding special characters.
 */
package hz.toollib.util;

import java.util.regex.Pattern;

public class RegExpUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** The characters the callers' message names: "请去掉`~!@#$%^&*等非法字符". */
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*]");

    /** 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** True when the text holds a special character. */
    public static boolean isFormatText(String text) {
        return text != null && SPECIAL.matcher(text).find();
    }
}
