package telvifen.rrs.common;

/**
 * 把数字转换成中文数字, e.g. 11 gives "十一", 105 gives "一百零五", 10005 gives "一万零五".
 */
public class ChineseUpperCaser {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTIONS = {"", "万", "亿"};

    public String outNum(int num) {
        if (num == 0) {
            return DIGITS[0];
        }
        StringBuilder sb = new StringBuilder();
        boolean needZero = false;
        // Four digits at a time, from the lowest; a section under 1000 below a higher one is led
        // by 零.
        for (int i = 0; num > 0; i++, num /= 10000) {
            int section = num % 10000;
            if (needZero) {
                sb.insert(0, DIGITS[0]);
            }
            sb.insert(0, section == 0 ? "" : sectionOut(section) + SECTIONS[i]);
            needZero = section > 0 && section < 1000;
        }
        // 10-19 are read without the leading 一: "十一", not "一十一".
        if (sb.indexOf("一十") == 0) {
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }

    private String sectionOut(int section) {
        StringBuilder sb = new StringBuilder();
        boolean zero = true;
        for (int unit = 0; section > 0; unit++, section /= 10) {
            int digit = section % 10;
            if (digit == 0) {
                // Trailing zeros are dropped and a run of inner zeros gives one 零.
                if (!zero) {
                    sb.insert(0, DIGITS[0]);
                    zero = true;
                }
            } else {
                sb.insert(0, DIGITS[digit] + UNITS[unit]);
                zero = false;
            }
        }
        return sb.toString();
    }
}
