/*
 * Fills a first-level tab row's text and image fields from the inflated row, and unbind clears
 * them; FirstMenuHolder's constructor triggers this through ButterKnife.bind.
 */
package telvifen.rrs.shop;

import android.view.View;

import butterknife.ButterKnife;

public class MenuFragment$FirstMenuAdapter$FirstMenuHolder$$ViewBinder<T extends telvifen.rrs.shop.MenuFragment.FirstMenuAdapter.FirstMenuHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: a row layout without this id fails at bind time rather than leaving the
    // field null.
    view = finder.findRequiredView(source, telvifen.rrs.R.id.textView33, "field 'textView33'");
    target.textView33 = finder.castView(view, telvifen.rrs.R.id.textView33, "field 'textView33'");
    view = finder.findRequiredView(source, telvifen.rrs.R.id.imageView30, "field 'imageView30'");
    target.imageView30 = finder.castView(view, telvifen.rrs.R.id.imageView30, "field 'imageView30'");
  }

  @Override
  public void unbind(T target) {
    target.textView33 = null;
    target.imageView30 = null;
  }
}
