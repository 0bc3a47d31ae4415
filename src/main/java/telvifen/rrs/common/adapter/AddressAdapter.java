/*
 * Backs a region spinner: the closed spinner and its drop-down each inflate Android's standard
 * spinner layout and show only AddressBean names.
 */
package telvifen.rrs.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import telvifen.rrs.common.beans.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区下拉列表的Adapter; callers fill getList() and then call notifyDataSetChanged.
 */
public class AddressAdapter extends BaseAdapter {
    /**
     * Created empty and never replaced, so the list returned by getList stays the adapter's data
     * for its whole life.
     */
    private List<AddressBean> list = new ArrayList<>();

    public List<AddressBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions stand in for ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindName(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindName(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindName(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            // Inflates with the parent's context; the TextView cast below relies on both framework
            // spinner layouts being a single TextView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
