/*
 * Shows one group of options from the wizard as a two-column grid of checkboxes. The group bean
 * comes from newInstance, which stores it in a field and in the arguments, and onCreate restores
 * it from the arguments when the field is empty. The adapter writes each checkbox change straight
 * into the option beans. Groups whose type is "0" behave as single choice, so checking one option
 * clears the others. A button, shown only when the group name contains the water-quality text,
 * opens a water-testing web page.
 */
package telvifen.rrs.quality;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.WebViewActivity;
import telvifen.rrs.quality.model.QualityTabBean;

import hz.toollib.widget.DividerItemDecoration;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class WaterQualityFragment extends Fragment {

    @ViewInject(id = R.id.fwq_iv_head)
    ImageView ivHead;

    @ViewInject(id = R.id.fwq_rv_tabs)
    RecyclerView rvTabs;

    @ViewInject(id = R.id.fwq_tv_tab)
    TextView tvTab;

    @ViewInject(click = "onClick", id = R.id.fwq_btn_button)
    Button btnButton;

    View view;
    QualityTabBean tab;

    /**
     * tab is set here and kept in the arguments, so a fragment that the system recreates reads it
     * back in onCreate. onCreateView and the adapter read it unguarded.
     */
    public static WaterQualityFragment newInstance(QualityTabBean tab) {
        WaterQualityFragment fragment = new WaterQualityFragment();
        fragment.tab = tab;
        Bundle args = new Bundle();
        args.putSerializable("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is filled only when the fragment came from newInstance in this process. A
        // fragment rebuilt by the system through its no-argument constructor must read the group
        // back from the arguments.
        if (tab == null) {
            tab = (QualityTabBean) getArguments().getSerializable("tab");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_water_quality, container, false);
        FinalActivity.initInjectedView(this, view);
        rvTabs.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvTabs.setLayoutManager(gridLayoutManager);
        rvTabs.setAdapter(new TabAdapter());
        // Adds a divider between grid rows, using the vertical orientation.
        rvTabs.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        tvTab.setText(tab.getTabname());
        // The button appears only for groups whose name contains "水质". Every other group hides it.
        if (tab.getTabname().contains("水质")) {
            btnButton.setVisibility(View.VISIBLE);
        } else {
            btnButton.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * The click="onClick" injection on btnButton calls this method by name, so renaming it breaks
     * the button.
     */
    public void onClick(View view) {
        //enter WaterQuality page
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "水质检测");
        intent.putExtra("share", false);
        intent.putExtra("url", "http://water.example/service/wap_waterfind_new/waterfind.php?source=dyj&apiKey=YOUR_API_KEY&timestamp=1447649663&sig=YOUR_SIGNATURE&openid=YOUR_OPENID");
        startActivity(intent);
    }

    class TabAdapter extends RecyclerView.Adapter<TabViewholder> {

        @Override
        public TabViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality_tab, parent, false);
            TabViewholder tabViewholder = new TabViewholder(view);
            return tabViewholder;
        }

        @Override
        public void onBindViewHolder(TabViewholder holder, int position) {
            final QualityTabBean item = tab.getTabs().get(position);
            holder.cb.setText(item.getTabname());
            // The old listener is removed before setChecked. Otherwise, binding a recycled holder
            // would fire the previous item's listener and write that state into the wrong bean.
            holder.cb.setOnCheckedChangeListener(null);
            holder.cb.setChecked(item.isChecked());
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // type "0" is single choice: clear the other options first
                    if (isChecked && tab.getType().equals("0")) {
                        for (QualityTabBean bean : tab.getTabs()) {
                            bean.setChecked(false);
                        }
                    }
                    item.setChecked(isChecked);
                    // Rebinds all rows so that options cleared in the loop above also show as
                    // unchecked.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is the current group's option count, read fresh each time from the bean.
            return tab.getTabs().size();
        }
    }

    class TabViewholder extends RecyclerView.ViewHolder {
        CheckBox cb;

        public TabViewholder(View itemView) {
            super(itemView);
            cb = (CheckBox) itemView.findViewById(R.id.iqt_cb_tab);
            // The button drawable is picked once per holder from the group type. Type "0" gets the
            // radio-style selector and any other type gets the checkbox selector, so getType()
            // must not be null.
            if (tab.getType().equals("0")) {
                cb.setButtonDrawable(R.drawable.quality_rb_selector);
            } else {
                cb.setButtonDrawable(R.drawable.quality_cb_selector);
            }
        }
    }

}
