/*
 * Connects each view field of a GoodListAdapter row holder to its view in the inflated row, and
 * clears those fields again. bind looks up each id, using the quoted field name only for its error
 * message, and then casts the view to the field's declared type. unbind sets all seven fields to
 * null, so the holder no longer refers to the row's views.
 */
package telvifen.rrs.select.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;

public class GoodListAdapter$GoodViewHolder$$ViewBinder<T extends GoodListAdapter.GoodViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, so a row layout
    // that lacks any of these seven ids fails here and not later in the adapter.
    view = finder.findRequiredView(source, R.id.select_good_img, "field 'selectGoodImg'");
    target.selectGoodImg = finder.<ImageView>castView(view, R.id.select_good_img, "field 'selectGoodImg'");
    view = finder.findRequiredView(source, R.id.tv_good_name, "field 'tvGoodName'");
    target.tvGoodName = finder.<TextView>castView(view, R.id.tv_good_name, "field 'tvGoodName'");
    view = finder.findRequiredView(source, R.id.tv_good_price, "field 'tvGoodPrice'");
    target.tvGoodPrice = finder.<TextView>castView(view, R.id.tv_good_price, "field 'tvGoodPrice'");
    view = finder.findRequiredView(source, R.id.tv_commission, "field 'tvCommission'");
    target.tvCommission = finder.<TextView>castView(view, R.id.tv_commission, "field 'tvCommission'");
    view = finder.findRequiredView(source, R.id.tv_distribution_num, "field 'tvDistributionNum'");
    target.tvDistributionNum = finder.<TextView>castView(view, R.id.tv_distribution_num, "field 'tvDistributionNum'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.<ImageButton>castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.sgal_iv_monback, "field 'ivMonBack'");
    target.ivMonBack = finder.<ImageView>castView(view, R.id.sgal_iv_monback, "field 'ivMonBack'");
  }

  @Override public void unbind(T target) {
    target.selectGoodImg = null;
    target.tvGoodName = null;
    target.tvGoodPrice = null;
    target.tvCommission = null;
    target.tvDistributionNum = null;
    target.btnAdd = null;
    target.ivMonBack = null;
  }
}
