/*
 * Draws a month grid view with previous and next buttons, holding one CalendarItem per cell.
 * initCalendar captures today's date, builds the current month and attaches the adapter; after
 * that PreMonth and NextMonth shift the displayed year and month, rebuild the items in place and
 * then notify the listener. Each grid is padded with trailing days of the previous month and
 * leading days of the next so that it consists of whole Sunday-first weeks. Callers read and mark
 * items through getItems and redraw them with refreshCalendar.
 */
package telvifen.rrs.attend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import telvifen.rrs.R;

import hz.toollib.util.DateTimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends LinearLayout {
	/**
	 * Stays null until set; PreMonth and NextMonth skip notification while it is null.
	 */
	OnMonthChangedListener onMonthChangedListener = null;
	final String[] months = new String[] { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
			"十一", "十二" };
	private ImageButton ibtnMonthPre;
	private ImageButton ibtnMonthNext;
	/**
	 * Captured once in initCurrentTime and used to flag today's cell in each rebuilt month.
	 */
	private Calendar calToday;
	private TextView tvTitle;
	private GridView gvCalendar;
	private Context context;
	/**
	 * Today's day, except that navigation overwrites it with the day value sent to the listener.
	 */
	private int currentDay;
	private int currentMonth;
	private int currentYear;
	/**
	 * Displayed year and 1-based month; day keeps today's day through navigation.
	 */
	private int year;
	private int month;
	private int day;

	/**
	 * False while initCalendarItems is rebuilding the list, true once the rebuild is complete.
	 */
	private boolean isLoadDone;
	private View view;
	private List<CalendarItem> items = new ArrayList<CalendarItem>();
	CalendarAdapter adapter;
	public interface OnMonthChangedListener {
		void onMonthChanged(int year, String month, String day);
	}

	private CalendarItem selectItem = null;

	public List<CalendarItem> getItems() {
		return items;
	}

	public void setItems(List<CalendarItem> items) {
		this.items = items;
	}

	public CalendarItem getSelectItem() {
		return selectItem;
	}

	public String getTitle() {
		return year +"年"+ month+"月";
	}

	public String getDateString(String format) {
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, so the 1-based month field is shifted down by one.
		calendar.set(year, month - 1, day);
 
		return DateTimeUtil.dateToString(calendar.getTime(), format);
	}

	public boolean isLoadDone() {
		return isLoadDone;
	}


	public CalendarView(Context context) {
		super(context);
		initView(context);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setOnMonthChangedListener(OnMonthChangedListener onMonthChangedListener) {
		this.onMonthChangedListener = onMonthChangedListener;
	}

	private void initView(final Context context) {
		this.context = context;

		view = LayoutInflater.from(context).inflate(R.layout.common_calendar, null);
		gvCalendar = (GridView) view.findViewById(R.id.cc_gc_calendar);
		gvCalendar.setVerticalSpacing(0);
		gvCalendar.setHorizontalSpacing(0);
		gvCalendar.setNumColumns(7);
		ibtnMonthPre = (ImageButton) view.findViewById(R.id.cc_ibtn_pre);
		ibtnMonthNext = (ImageButton) view.findViewById(R.id.cc_ibtn_next);
		tvTitle = (TextView) view.findViewById(R.id.cc_tv_date);
		addView(view);
	}

	/**
	 * Must be called before refreshCalendar, since the adapter and the first month's items are
	 * created here.
	 */
	public void initCalendar() {

		initCurrentTime();
		initCalendarItems(year, month, day);

		adapter = new CalendarAdapter(context, items);
		gvCalendar.setAdapter(adapter);

		ibtnMonthPre.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PreMonth();
			}
		});

		ibtnMonthNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NextMonth();
			}
		});

	}

	public void refreshCalendar() {
		adapter.notifyDataSetChanged();
	}

	private void initCurrentTime() {
		calToday = Calendar.getInstance();
		this.year = calToday.get(Calendar.YEAR);
		this.month = calToday.get(Calendar.MONTH) + 1;
		this.day = calToday.get(Calendar.DATE);
		currentMonth = month;
		currentDay = day;
		currentYear = year;
	}

	/**
	 * Builds a Sunday-first grid: previous-month filler, this month's days, then next-month filler
	 * up to a full week.
	 */
	private void initCalendarItems(int year, int month, int day) {

		items.clear();
		isLoadDone = false;
		int days = getDays(year, month);

		int predays = 0;
		if (month == 1)
			predays = getDays(year - 1, 12);
		else
			predays = getDays(year, month - 1);

		int firstDayOfWeek = dayForWeek(year + "-" + month + "-01");
		// trailing days of the previous month fill the first week
		if (firstDayOfWeek != 1) {
			// Example: the first day is a Wednesday (4) and the previous month has 30 days, so i
			// runs 28, 29, 30, filling Sunday to Tuesday.
			for (int i = (predays - firstDayOfWeek + 2); i <= predays; i++) {
				CalendarItem cb = new CalendarItem();
				cb.setDateString("" + i);
				cb.setLastOrNextMonth(true);
				cb.setYear(month == 1 ? year - 1 : year);
				cb.setMonth(month == 1 ? 12 : month - 1);
				cb.setDate(i);
				items.add(cb);
			}
		}

		for (int i = 1; i <= days; i++) {
			CalendarItem cb = new CalendarItem();
			cb.setDateString("" + i);
			cb.setLastOrNextMonth(false);
			cb.setYear(year);
			cb.setMonth(month);
			cb.setDate(i);
			cb.setDayOfWeek(dayForWeek(year + "-" + month + String.format("-%02d",i)));
			// Calendar.MONTH is zero-based, hence the comparison with month - 1.
			if ((i == day && (calToday.get(Calendar.YEAR) == year && calToday.get(Calendar.MONTH) == month - 1))) {
				cb.setToday(true);
				selectItem = cb;
			}
			items.add(cb);
		}

		// leading days of the next month fill the last week
		if ((firstDayOfWeek - 1 + days) % 7 != 0) {
			// Example: 31 days starting on Wednesday gives (3 + 31) % 7 = 6, so one filler cell is
			// added and the grid totals 35 cells, or five weeks.
			for (int i = 1; i <= (7 - (firstDayOfWeek - 1 + days) % 7); i++) {
				CalendarItem cb = new CalendarItem();
				cb.setDateString("" + i);
				cb.setLastOrNextMonth(true);
				cb.setYear(month == 12 ? year + 1 : year);
				cb.setMonth(month == 12 ? 1 : month + 1);
				cb.setDate(i);
				items.add(cb);
			}
		}
		if (adapter == null) {
			adapter = new CalendarAdapter(context, items);
		}
		adapter.notifyDataSetChanged();
		tvTitle.setText(getTitle());
		isLoadDone = true;
	}
 
	/**
	 * Uses the Gregorian leap rule (2000 is leap, 1900 is not); a month outside 1 to 12 yields 0.
	 */
	private static int getDays(int year, int month) {
		int days = 0;
		boolean isLeapYear;
		if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
			isLeapYear = true;
		else
			isLeapYear = false;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			days = 30;
			break;
		case 2:
			if (isLeapYear)
				days = 29;
			else
				days = 28;
			break;
		}
		return days;
	}

	@SuppressLint("SimpleDateFormat")
	private static int dayForWeek(String pTime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return c.get(Calendar.DAY_OF_WEEK);
	}

	public void NextMonth() {
		if (month == 12) {

			year++;
			month = 1;
		} else {
			month++;
		}
		// Items are rebuilt before the listener runs, so the listener works on the new month's
		// cells.
		initCalendarItems(year, month, day);
		if (onMonthChangedListener != null) {
			// The listener gets today's day for the current month and "01" otherwise; moving from
			// March to April when today is 15 March sends "04" and "01".
			if (month == currentMonth && year == currentYear)
				currentDay = day;
			else
				currentDay = 1;
			onMonthChangedListener.onMonthChanged(year, String.format("%02d", month),
					String.format("%02d", currentDay));
		}

	}

	public void PreMonth() {

		if (month == 1) {
			year--;
			month = 12;
		} else {
			month--;
		}

		// Same order as NextMonth: rebuild first, then notify with today's day or "01".
		initCalendarItems(year, month, day);
		if (onMonthChangedListener != null) {
			if (month == currentMonth && year == currentYear)
				currentDay = day;
			else
				currentDay = 1;
			onMonthChangedListener.onMonthChanged(year, String.format("%02d", month),
					String.format("%02d", currentDay));
		}
	}

	public boolean isCurrentMonth() {
		return year == currentYear && month == currentMonth;
	}


	public GridView getCalendarGridView() {
		return gvCalendar;
	}

}
