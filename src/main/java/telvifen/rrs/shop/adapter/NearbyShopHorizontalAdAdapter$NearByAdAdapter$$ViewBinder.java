/*
 * Connects the three views of a NearByAdAdapter holder to their resource ids when ButterKnife
 * binds it, and clears them again on unbind so the holder drops its view references.
 */
package telvifen.rrs.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;

public class NearbyShopHorizontalAdAdapter$NearByAdAdapter$$ViewBinder<T extends NearbyShopHorizontalAdAdapter.NearByAdAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the row and uses the quoted field name in
    // its message. castView then casts to the field's type.
    view = finder.findRequiredView(source, R.id.ad_img, "field 'adImg'");
    target.adImg = finder.castView(view, R.id.ad_img, "field 'adImg'");
    view = finder.findRequiredView(source, R.id.good_title, "field 'goodTitle'");
    target.goodTitle = finder.castView(view, R.id.good_title, "field 'goodTitle'");
    view = finder.findRequiredView(source, R.id.good_des, "field 'goodDes'");
    target.goodDes = finder.castView(view, R.id.good_des, "field 'goodDes'");
  }

  @Override public void unbind(T target) {
    // unbind nulls each field that bind set.
    target.adImg = null;
    target.goodTitle = null;
    target.goodDes = null;
  }
}
