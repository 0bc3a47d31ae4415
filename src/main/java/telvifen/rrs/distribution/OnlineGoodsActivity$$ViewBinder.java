/*
 * Connects OnlineGoodsActivity's title bar, tab strip and pager fields to the views with matching
 * ids in the given source, and clears all three fields on unbind. Each lookup is required, so a
 * layout missing any of these ids fails at bind time with the quoted field name instead of leaving
 * a field null.
 */
package telvifen.rrs.distribution;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;

public class OnlineGoodsActivity$$ViewBinder<T extends OnlineGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.online_viewpager, "field 'onlineViewpager'");
    target.onlineViewpager = finder.castView(view, R.id.online_viewpager, "field 'onlineViewpager'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.tab = null;
    target.onlineViewpager = null;
  }
}
