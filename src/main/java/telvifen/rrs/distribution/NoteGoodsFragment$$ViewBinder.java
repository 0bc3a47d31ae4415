/*
 * Connects NoteGoodsFragment's tab strip and pager fields to the views with matching ids in the
 * fragment's inflated view. Unbind sets both fields to null, so the fragment keeps no views after
 * its view is destroyed.
 */
package telvifen.rrs.distribution;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import telvifen.rrs.R;

public class NoteGoodsFragment$$ViewBinder<T extends NoteGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewpager = null;
  }
}
