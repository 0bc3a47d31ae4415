/*
 * Binds SearchActivity's title view and fragment container from their layout ids, casting each
 * view to its field type. Unbind clears both fields. findRequiredView receives a field description
 * that it uses when reporting a missing id.
 */
package telvifen.rrs.distribution;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;

public class SearchActivity$$ViewBinder<T extends telvifen.rrs.distribution.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view9, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.view9, "field 'titleView'");
    view = (View) finder.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'");
    target.fragmentContainer = (FrameLayout) finder.castView(view, R.id.fragmentContainer, "field 'fragmentContainer'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.fragmentContainer = null;
  }
}
