/*
 * Connects NoteDetailActivity's title bar and web view fields to the views with matching ids in
 * the given source, and sets both fields back to null on unbind.
 */
package telvifen.rrs.distribution;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;

public class NoteDetailActivity$$ViewBinder<T extends NoteDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id fails at bind time with the quoted
    // field name instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.view4, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.view4, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.webView = null;
  }
}
