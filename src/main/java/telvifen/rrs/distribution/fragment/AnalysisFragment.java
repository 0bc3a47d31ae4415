/*
 * Shows a sales, commission or visitor report for one shop over a 7, 30 or 90 day window; the
 * report kind comes from the "type" argument and the window from a tab. onCreateView binds the
 * views, sets up the tabs and the ranking list, then loads the 7-day window. Each later tab
 * selection empties the chart container and loads again. Each load calls the analysis API in the
 * background under a progress dialog, and its success callback refreshes the shop name, the
 * ranking list shared with the adapter, the own-rank label and a freshly built line chart.
 * onDestroyView cancels the latest request before the views are unbound.
 */
package telvifen.rrs.distribution.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.ChineseUpperCaser;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.distribution.adapter.StoreRankingAdapter;
import telvifen.rrs.distribution.bean.AnalysisDataBean;
import telvifen.rrs.distribution.bean.AnalysisShopBean;
import telvifen.rrs.distribution.network.GetAnalysisDataAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * description: 数据分析
 */
public class AnalysisFragment extends Fragment {

    @Bind(R.id.tab_analys)
    TabLayout tabAnalys;
    @Bind(R.id.line_chart)
    LineChartView lineChart;
    @Bind(R.id.linear_linechart)
    LinearLayout linearLinechart;
    @Bind(R.id.my_micro_store)
    TextView myMicroStore;
    @Bind(R.id.tv_store_ranking)
    TextView tvStoreRanking;
    @Bind(R.id.tv_rangking_days)
    TextView tvRangkingDays;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.store_ranking_list)
    RecyclerView storeRankingList;

    private LineChartData data;
    /**
     * Tab titles. Index i is passed on as timeType i, so the order must stay 7, 30, 90 days.
     */
    private final String[] array = {"7天", "30天", "90天"};
    /**
     * Report kind from the arguments, kept as a string and parsed with Integer.valueOf wherever an
     * int is needed; 0, 1 and 2 select the sales, commission and visitor titles.
     */
    private String type;
    /**
     * Replaced on every load, so onDestroyView can cancel only the most recent request.
     */
    private GetAnalysisDataAPI getAnalysisDataAPI;
    private List<AnalysisDataBean> dataBeanList=new ArrayList<>();
    /**
     * The adapter keeps this same list, so each load clears and refills it instead of replacing
     * it.
     */
    private List<AnalysisShopBean> shopBeanList=new ArrayList<>();
    private StoreRankingAdapter adapter;
    /**
     * Own shop's rank from the last load; 0 hides the rank label.
     */
    private int rankingNum;
    private ChineseUpperCaser caser;
    private String typeName;
    private String shopName;

    /**
     * Sets no arguments, while onCreate reads "type" from them, so a caller must attach a bundle
     * before the fragment is created.
     */
    public static AnalysisFragment getInstance() {
        AnalysisFragment fragment = new AnalysisFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        caser=new ChineseUpperCaser();
        // Fails if no argument bundle was set. The value must be an integer string, because every
        // later use parses it.
        type=bundle.getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analysis, container, false);
        // Fields must be bound before initView and initData, since both touch them immediately.
        ButterKnife.bind(this, view);
        initView();
        // This first load matches the tab selected by default; the tab listener handles only later
        // changes.
        initData(0);
        return view;
    }

    /**
     * 获取数据
     * @param timeType  0表示7天，1表示30天，2表示90天
     */
    private void initData(int timeType) {
        // The progress dialog cannot be cancelled by the user and is dismissed in both callbacks.
        DialogUtil.getInstance(getActivity()).showProgressDialog("", "正在加载", false);
        getAnalysisDataAPI=new GetAnalysisDataAPI(getActivity());
        getAnalysisDataAPI.setUserId(SharedUtil.getInstance(getActivity()).getUserInfo().getId());
        getAnalysisDataAPI.setReportType(Integer.valueOf(type));
        getAnalysisDataAPI.setTimeType(timeType);
        getAnalysisDataAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                DialogUtil.getInstance(getActivity()).dismissProgressDialog();
                shopName = getAnalysisDataAPI.getShopName();
                // Names under 6 characters are shown whole, and longer ones keep 5 characters plus
                // ".."; for example, an 8-character name shows its first 5 characters and then
                // "..". An empty or null name leaves the previous text, which starts as "我的微小店".
                if (!TextUtils.isEmpty(shopName)&&shopName.length()<6){
                    myMicroStore.setText(shopName);
                }else if (!TextUtils.isEmpty(shopName)){
                  String name=shopName.substring(0,5)+"..";
                    myMicroStore.setText(name);
                }
                // Cleared and refilled in place, so the adapter (which holds shopBeanList) and the
                // chart see only this load's rows.
                dataBeanList.clear();
                dataBeanList.addAll(getAnalysisDataAPI.getListDataBean());
                shopBeanList.clear();
                shopBeanList.addAll(getAnalysisDataAPI.getListBean());
                adapter.notifyDataSetChanged();
                if(shopBeanList.size()==0){
                    DialogUtil.getInstance(getActivity()).showShortToast("暂无排行数据");
                }
                rankingNum=getAnalysisDataAPI.getRankingNum();
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                if(rankingNum==0){
                    tvStoreRanking.setVisibility(View.INVISIBLE);

                }else{
                    tvStoreRanking.setVisibility(View.VISIBLE);
                    // For example, type 0 with timeType 1 and rank 3 gives "30天销量排行榜第", then
                    // caser's text for 3, then "名".
                    tvStoreRanking.setText(getRankingName(Integer.valueOf(type), timeType)+ "第" +caser.outNum(rankingNum)+"名");
                }
                // Adds a new chart view each time; the tab listener removes the previous one
                // before reloading.
                initLineChart(dataBeanList);
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(getActivity()).dismissProgressDialog();
                DialogUtil.getInstance(getActivity()).showShortToast(errMessage);
            }
        });
        // The callbacks run when the background request ends, and the success path reads its
        // results back from this same API object.
        getAnalysisDataAPI.doConnectInBackground();
    }

    //获取排行榜列表的名字
    private String getRankingName(int type,int timeType){
        // Maps report type and window to a list title; for example, type 1 with timeType 2 gives
        // "90天佣金排行榜". A type outside 0 to 2 gives the generic "排行榜".
        switch (type){
            case 0:
                switch (timeType){
                    case 0:
                        return "7天销量排行榜";
                    case 1:
                        return "30天销量排行榜";
                    case 2:
                        return "90天销量排行榜";
                }
            case 1:
                switch (timeType){
                    case 0:
                        return "7天佣金排行榜";
                    case 1:
                        return "30天佣金排行榜";
                    case 2:
                        return "90天佣金排行榜";
                }
            case 2:
                switch (timeType){
                    case 0:
                        return "7天访客排行榜";
                    case 1:
                        return "30天访客排行榜";
                    case 2:
                        return "90天访客排行榜";
                }
        }
        return "排行榜";
    }
    private void initView() {
        // The title starts on the 7-day window to match the first load.
        tvRangkingDays.setText(getRankingName(Integer.valueOf(type),0));
        myMicroStore.setText("我的微小店");
        tv.setText("排行榜截止到昨日");
        // The adapter gets the list reference itself, which is why loads never reassign
        // shopBeanList.
        adapter = new StoreRankingAdapter(shopBeanList, Integer.valueOf(type));
        storeRankingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        storeRankingList.setAdapter(adapter);

        for (int i = 0; i < array.length; i++) {
            tabAnalys.addTab(tabAnalys.newTab().setText(array[i]));
        }
        // Attached after the tabs are added, so adding them cannot start a load.
        tabAnalys.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Without this, each reload would stack another chart next to the old one, because
                // initLineChart always adds a fresh view.
                linearLinechart.removeAllViews();
                // Tab position equals timeType; positions beyond 2 do nothing.
                switch (position) {
                    case 0:
                        tvRangkingDays.setText(getRankingName(Integer.valueOf(type),0));
                        initData(0);
                        break;
                    case 1:
                        tvRangkingDays.setText(getRankingName(Integer.valueOf(type),1));
                        initData(1);
                        break;
                    case 2:
                        tvRangkingDays.setText(getRankingName(Integer.valueOf(type),2));
                        initData(2);
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * 根据type获取名字
     * @param type  0代表销量，1代表佣金
     */
    public String getTypeName(String type){
        String typename;
        // Unit suffix for point labels: "0" gives 单, "1" gives 元, and any other value gives 人. A
        // null type throws on equals.
        if (type.equals("0")){
            typename="单";
        }else if (type.equals("1")){
            typename="元";
        }else{
            typename="人";
        }
        return typename;

    }

    /**
     * 获取y轴最大值
     */
    public int getMaxY(List<AnalysisDataBean> listBean) {
        // Starts at 0, so an empty list, or one with no positive counts, yields 0. For counts 3, 8
        // and 5 it returns 8.
        int max = 0;
        for (int i = 0; i < listBean.size(); i++) {
            if (max < listBean.get(i).getNum()) {
                max = listBean.get(i).getNum();
            }
        }
        return max;
    }

    private void initLineChart(List<AnalysisDataBean> listBean) {
        boolean isInteractive = false;
        boolean hasAxes = true;
        boolean hasAxesNames = true;
        boolean hasLines = true;
        boolean hasPoints = true;
        ValueShape shape = ValueShape.CIRCLE;
        boolean isFilled = false;
        boolean hasLabels = false;
        boolean isCubic = false;

        // A new view for each load, held locally and separate from the bound lineChart field; it
        // lives only inside linearLinechart.
        LineChartView lineChart = new LineChartView(getActivity());
        // Turned off so the chart keeps the hand-set viewport below instead of recomputing it from
        // the data.
        lineChart.setViewportCalculationEnabled(false);


        lineChart.setOnValueTouchListener(new ChartValueListener());
        // isInteractive is false, so this call turns interaction on.
        lineChart.setInteractive(!isInteractive);
        lineChart.setValueSelectionEnabled(true);
        final Viewport portMax = new Viewport(lineChart.getMaximumViewport());
        portMax.top = getMaxY(listBean);
        portMax.bottom = 0;
        // Points sit at x = 1..n, so right = n + 1 and left = 0 leave one empty slot at each end;
        // with 7 points the range is 0 to 8. Top is the largest count, so the highest point
        // touches the top edge.
        portMax.right = listBean.size() + 1;
        portMax.left = 0;
        lineChart.setMaximumViewport(portMax);
        lineChart.setCurrentViewport(portMax);
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int i = 0; i < listBean.size(); ++i) {
            // 设置每个点的对应坐标
            PointValue pv = new PointValue();
            // The label is the count plus the unit; for example, 12 with type "1" gives "12元".
            pv.setLabel(listBean.get(i).getNum()+getTypeName(type));
            pv.set(i + 1, listBean.get(i).getNum());
            values.add(pv);
        }


        Line line = new Line(values);
        line.setHasLabels(hasLabels);
        line.setHasPoints(hasPoints);
        line.setPointColor(Color.parseColor("#cc003a"));
        line.setColor(Color.parseColor("#cc003a"));
        line.setHasLines(hasLines);
        line.setCubic(isCubic);
        line.setShape(shape);
        line.setFilled(isFilled);
        // Turns labels on, overriding the hasLabels value applied above.
        line.setHasLabels(true);

        lines.add(line);

        LineChartData data = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis().setHasLines(true);
            Axis axisY = new Axis().setHasLines(true);
            List<AxisValue> xaxisValues = new ArrayList<>();
            // Blank labels at x = 0 and x = n + 1 match the padded viewport, so the edge slots
            // show no text.
            xaxisValues.add(new AxisValue(0).setLabel(""));
            for (int i = 0; i < listBean.size(); i++) {

                StringBuilder sb=new StringBuilder(listBean.get(i).getDate());
                // Drops the first five characters, so a date in yyyy-MM-dd form keeps MM-dd. A
                // date shorter than five characters makes substring throw.
                xaxisValues.add(new AxisValue(i + 1).setLabel(sb.substring(5)));

            }
            xaxisValues.add(new AxisValue(listBean.size()+1).setLabel(""));
            axisX.setTextSize(12);
            axisX.setValues(xaxisValues);
            axisX.setLineColor(Color.GRAY);


            List<AxisValue> yaxisValues = new ArrayList<AxisValue>();
            // One tick per integer from 0 to max - 1; for example, a max of 4 gives labels 0, 1, 2
            // and 3, and a max of 0 gives none. getMaxY is rescanned on every iteration.
            for (int i = 0; i < getMaxY(listBean); i++) {
                yaxisValues.add(new AxisValue(i).setLabel(i + ""));
            }
            axisY.setValues(yaxisValues);
            axisY.setLineColor(Color.GRAY);

            if (hasAxesNames) {
                axisY.setName("");
                axisY.setMaxLabelChars(0);

            }

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);


        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        data.setBaseValue(Float.NEGATIVE_INFINITY);
        lineChart.setLineChartData(data);

        // Attached to the container that the tab listener empties before each reload.
        linearLinechart.addView(lineChart);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running (the report was switched) reports nothing to the unbound views.
        getAnalysisDataAPI.setCanceled(true);
        // Runs the binder's unbind, which nulls every bound field once the pending request has
        // been marked cancelled.
        ButterKnife.unbind(this);
    }

    /**
     * Both callbacks are empty, so selecting or deselecting a point triggers no work in this
     * fragment.
     */
    private class ChartValueListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        }

        @Override
        public void onValueDeselected() {

        }
    }
}
