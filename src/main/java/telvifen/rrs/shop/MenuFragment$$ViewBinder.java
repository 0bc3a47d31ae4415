/*
 * Connects MenuFragment's layout to its fields. bind looks up the tab list, the content container
 * and the scroll-right button by id, casts each view into the matching field, and sends button
 * clicks to the fragment's onClick. unbind clears the same three fields.
 */
package telvifen.rrs.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MenuFragment$$ViewBinder<T extends telvifen.rrs.shop.MenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, telvifen.rrs.R.id.first_menu, "field 'firstMenu'");
    target.firstMenu = finder.castView(view, telvifen.rrs.R.id.first_menu, "field 'firstMenu'");
    view = finder.findRequiredView(source, telvifen.rrs.R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, telvifen.rrs.R.id.fragment_container, "field 'fragmentContainer'");
    // The description names both the field and the click method, so a missing view reports every
    // binding that needs it.
    view = finder.findRequiredView(source, telvifen.rrs.R.id.shop_index_srollright, "field 'shopIndexSrollright' and method 'onClick'");
    target.shopIndexSrollright = finder.castView(view, telvifen.rrs.R.id.shop_index_srollright, "field 'shopIndexSrollright'");
    // The debouncing listener filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.firstMenu = null;
    target.fragmentContainer = null;
    target.shopIndexSrollright = null;
  }
}
