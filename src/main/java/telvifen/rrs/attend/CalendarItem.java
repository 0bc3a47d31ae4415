/*
 * Holds one calendar cell's day, the text shown for it and three flags that CalendarAdapter reads
 * for colour and mark. Year, month and date leave the object only through getFormatDate, and
 * dayOfWeek has no reader here.
 */
package telvifen.rrs.attend;

/**
 * 日历中的一格; getFormatDate gives its day as yyyy-MM-dd.
 */
public class CalendarItem {
    private int year;
    private int month;//1-12
    private int date;
    private int dayOfWeek;//1 = 周日
    private String dateString;//格子上显示的日期
    private boolean lastOrNextMonth;//上月或下月的日期
    private boolean today;
    private boolean hasMark;//已签到

    public String getFormatDate() {
        // Month and day are padded to two digits but the year is not, so month 3 and day 7 give
        // the suffix -03-07.
        return year + String.format("-%02d-%02d", month, date);
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public boolean isLastOrNextMonth() {
        return lastOrNextMonth;
    }

    public void setLastOrNextMonth(boolean lastOrNextMonth) {
        this.lastOrNextMonth = lastOrNextMonth;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean isHasMark() {
        return hasMark;
    }

    public void setHasMark(boolean hasMark) {
        this.hasMark = hasMark;
    }
}
