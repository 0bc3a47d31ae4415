/*
 * Binds the nine view fields of SelectFragment from its layout and clears them again: bind looks
 * up each required id in the source view and casts it to the field's declared type, and unbind
 * sets every one of those fields back to null. SelectFragment's network callbacks test some of
 * these fields for null to tell whether its view still exists.
 */
package telvifen.rrs.select;

import android.view.View;

import butterknife.ButterKnife;

import telvifen.rrs.R;

public class SelectFragment$$ViewBinder<T extends telvifen.rrs.select.SelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the field in the given description, when an id is absent, so
    // the layout must contain all nine ids; castView then converts each view to the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.select_good_list_viewpager, "field 'selectGoodListViewpager'");
    target.selectGoodListViewpager = finder.castView(view, R.id.select_good_list_viewpager, "field 'selectGoodListViewpager'");
    view = finder.findRequiredView(source, R.id.select_top_ad_viewpager, "field 'selectTopAdViewpager'");
    target.selectTopAdViewpager = finder.castView(view, R.id.select_top_ad_viewpager, "field 'selectTopAdViewpager'");
    view = finder.findRequiredView(source, R.id.drawer, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.fs_ibtn_drawer, "field 'ibtnDrawer'");
    target.ibtnDrawer = finder.castView(view, R.id.fs_ibtn_drawer, "field 'ibtnDrawer'");
    view = finder.findRequiredView(source, R.id.fs_btn_onekeyon, "field 'btnOnekeyon'");
    target.btnOnekeyon = finder.castView(view, R.id.fs_btn_onekeyon, "field 'btnOnekeyon'");
    view = finder.findRequiredView(source, R.id.csbr_ibtn_label, "field 'ibtnLabel'");
    target.ibtnLabel = finder.castView(view, R.id.csbr_ibtn_label, "field 'ibtnLabel'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the old view hierarchy and is the signal the fragment's late
    // callbacks check before touching views.
    target.mTitle = null;
    target.tab = null;
    target.selectGoodListViewpager = null;
    target.selectTopAdViewpager = null;
    target.drawerLayout = null;
    target.ibtnDrawer = null;
    target.btnOnekeyon = null;
    target.ibtnLabel = null;
    target.btnAdd = null;
  }
}
