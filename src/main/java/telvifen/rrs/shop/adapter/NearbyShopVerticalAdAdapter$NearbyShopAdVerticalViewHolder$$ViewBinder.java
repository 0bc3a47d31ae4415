/*
 * Connects the image, price and shop-name views of a NearbyShopAdVerticalViewHolder to their
 * resource ids when ButterKnife binds it, and sets the three fields back to null on unbind.
 */
package telvifen.rrs.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;

public class NearbyShopVerticalAdAdapter$NearbyShopAdVerticalViewHolder$$ViewBinder<T extends NearbyShopVerticalAdAdapter.NearbyShopAdVerticalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws when the id is missing and names the field in its message.
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.good_img, "field 'good_img'");
    target.good_img = finder.castView(view, R.id.good_img, "field 'good_img'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the three fields that bind assigned.
    target.good_img = null;
    target.tvPrice = null;
    target.tvShopName = null;
  }
}
