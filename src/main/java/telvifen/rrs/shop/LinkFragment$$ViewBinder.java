/*
 * Shows a fragment of shop link entries by binding eight views from the source into the target's
 * fields, in a fixed order. Seven of them get a debounced click listener that forwards to the
 * target's single onClick, which tells them apart by view id. unbind clears the same eight fields,
 * so the two methods must stay in step whenever a bound view is added or removed.
 */
package telvifen.rrs.shop;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import telvifen.rrs.R;

/**
 * The type bound on T lets bind and unbind write the target's package-private view fields
 * directly.
 */
public class LinkFragment$$ViewBinder<T extends telvifen.rrs.shop.LinkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method in the error ButterKnife raises when the
    // id is missing from the source view.
    view = finder.findRequiredView(source, R.id.asi_ibtn_banner1, "field 'asiIbtnBanner1' and method 'onClick'");
    // castView converts the found View to the field's declared type, naming the field if that cast
    // fails.
    target.asiIbtnBanner1 = finder.castView(view, R.id.asi_ibtn_banner1, "field 'asiIbtnBanner1'");
    // DebouncingOnClickListener suppresses rapid repeat clicks and then calls doClick, which hands
    // the view to the target's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.asi_ibtn_banner2, "field 'asiIbtnBanner2' and method 'onClick'");
    target.asiIbtnBanner2 = finder.castView(view, R.id.asi_ibtn_banner2, "field 'asiIbtnBanner2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.asi_ibtn_banner3, "field 'asiIbtnBanner3' and method 'onClick'");
    target.asiIbtnBanner3 = finder.castView(view, R.id.asi_ibtn_banner3, "field 'asiIbtnBanner3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.asi_ibtn_banner4, "field 'asiIbtnBanner4' and method 'onClick'");
    target.asiIbtnBanner4 = finder.castView(view, R.id.asi_ibtn_banner4, "field 'asiIbtnBanner4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.asi_iv_service, "field 'asiIvService' and method 'onClick'");
    target.asiIvService = finder.castView(view, R.id.asi_iv_service, "field 'asiIvService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.asi_iv_quality, "field 'asiIvQuality' and method 'onClick'");
    target.asiIvQuality = finder.castView(view, R.id.asi_iv_quality, "field 'asiIvQuality'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imageView33 is bound without a listener, matching its absence from the @OnClick id list in
    // the fragment.
    view = finder.findRequiredView(source, R.id.imageView33, "field 'imageView33'");
    target.imageView33 = finder.castView(view, R.id.imageView33, "field 'imageView33'");
    view = finder.findRequiredView(source, R.id.asi_iv_band, "field 'asiIvBand' and method 'onClick'");
    target.asiIvBand = finder.castView(view, R.id.asi_iv_band, "field 'asiIvBand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling every field bound above keeps the target from holding views after its view hierarchy
   * is torn down; reached through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.asiIbtnBanner1 = null;
    target.asiIbtnBanner2 = null;
    target.asiIbtnBanner3 = null;
    target.asiIbtnBanner4 = null;
    target.asiIvService = null;
    target.asiIvQuality = null;
    target.imageView33 = null;
    target.asiIvBand = null;
  }
}
