/*
 * Turns a list of CalendarItem days into grid cells. Each cell shows the day's text, a colour for
 * its kind of day and a mark when the day is signed. getView reuses recycled cells and rewrites
 * the colour and the mark's visibility on every call, so neither carries over from a previous day.
 */
package telvifen.rrs.attend;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import telvifen.rrs.R;

import java.util.List;

/**
 * Cells of CalendarView's grid. It keeps the list it was given, so CalendarView's changes to
 * that list show after notifyDataSetChanged.
 */
public class CalendarAdapter extends BaseAdapter {
    private Context context;
    private List<CalendarItem> items;

    public CalendarAdapter(Context context, List<CalendarItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions stand in for ids, since the items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, parent, false);
        }
        TextView tvDate = (TextView) convertView.findViewById(R.id.ic_tv_date);
        TextView tvMark = (TextView) convertView.findViewById(R.id.ic_tv_mark);
        CalendarItem item = items.get(position);
        tvDate.setText(item.getDateString());
        // 上月、下月的日期为灰色，今天为红色
        if (item.isLastOrNextMonth()) {
            tvDate.setTextColor(Color.parseColor("#cccccc"));
        } else if (item.isToday()) {
            tvDate.setTextColor(Color.parseColor("#cc003a"));
        } else {
            tvDate.setTextColor(Color.parseColor("#333333"));
        }
        // INVISIBLE rather than GONE keeps the mark's space in the layout, whether or not the day
        // is signed.
        tvMark.setVisibility(item.isHasMark() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
