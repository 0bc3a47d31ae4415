/*
 * Binds NearbyActivity's title bar and map view fields by looking each up by resource id through
 * the ButterKnife finder, failing if either view is missing from the layout, and sets both fields
 * back to null when unbound.
 */
package telvifen.rrs.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;

public class NearbyActivity$$ViewBinder<T extends telvifen.rrs.shop.NearbyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.bmapView = null;
  }
}
