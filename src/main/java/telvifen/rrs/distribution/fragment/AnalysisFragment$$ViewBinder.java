/*
 * Connects AnalysisFragment's annotated view fields to views in its inflated layout, and later
 * releases them. bind looks up each id under the given source, casts the view to the field's type
 * and stores it. unbind sets the same eight fields back to null, so the fragment stops referencing
 * the old views.
 */
package telvifen.rrs.distribution.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;

import lecho.lib.hellocharts.view.LineChartView;

public class AnalysisFragment$$ViewBinder<T extends AnalysisFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: a missing id or a view of the wrong type makes finder throw, and the
   * quoted field text names the field in that error. Lookups run in field order, so an earlier
   * failure leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_analys, "field 'tabAnalys'");
    target.tabAnalys = (TabLayout) finder.castView(view, R.id.tab_analys, "field 'tabAnalys'");
    view = finder.findRequiredView(source, R.id.line_chart, "field 'lineChart'");
    target.lineChart = (LineChartView) finder.castView(view, R.id.line_chart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.linear_linechart, "field 'linearLinechart'");
    target.linearLinechart = (LinearLayout) finder.castView(view, R.id.linear_linechart, "field 'linearLinechart'");
    view = finder.findRequiredView(source, R.id.my_micro_store, "field 'myMicroStore'");
    target.myMicroStore = (TextView) finder.castView(view, R.id.my_micro_store, "field 'myMicroStore'");
    view = finder.findRequiredView(source, R.id.tv_store_ranking, "field 'tvStoreRanking'");
    target.tvStoreRanking = (TextView) finder.castView(view, R.id.tv_store_ranking, "field 'tvStoreRanking'");
    view = finder.findRequiredView(source, R.id.tv_rangking_days, "field 'tvRangkingDays'");
    target.tvRangkingDays = (TextView) finder.castView(view, R.id.tv_rangking_days, "field 'tvRangkingDays'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = (TextView) finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.store_ranking_list, "field 'storeRankingList'");
    target.storeRankingList = (RecyclerView) finder.castView(view, R.id.store_ranking_list, "field 'storeRankingList'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView; it clears only the fields
   * and leaves the views themselves untouched.
   */
  @Override public void unbind(T target) {
    target.tabAnalys = null;
    target.lineChart = null;
    target.linearLinechart = null;
    target.myMicroStore = null;
    target.tvStoreRanking = null;
    target.tvRangkingDays = null;
    target.tv = null;
    target.storeRankingList = null;
  }
}
