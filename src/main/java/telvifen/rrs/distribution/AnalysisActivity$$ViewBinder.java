/*
 * Binds AnalysisActivity's title, container, three radio buttons, radio group and bottom navigator
 * to its layout, and clears them again in unbind. Each view is found by id through the Finder and
 * cast to the field's declared type; unbind nulls all seven so the activity keeps no views after
 * unbinding.
 */
package telvifen.rrs.distribution;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.views.BottomNavigator;
import telvifen.rrs.common.views.CustomRadioGroup;
import telvifen.rrs.common.views.TitleView;

public class AnalysisActivity$$ViewBinder<T extends AnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.rb_order, "field 'rbOrder'");
    target.rbOrder = finder.castView(view, R.id.rb_order, "field 'rbOrder'");
    view = finder.findRequiredView(source, R.id.rb_pay, "field 'rbPay'");
    target.rbPay = finder.castView(view, R.id.rb_pay, "field 'rbPay'");
    view = finder.findRequiredView(source, R.id.rb_visitor, "field 'rbVisitor'");
    target.rbVisitor = finder.castView(view, R.id.rb_visitor, "field 'rbVisitor'");
    // The radio group comes from id view2 and the bottom navigator from id view, not from ids
    // named after the fields; the quoted descriptions use the field names, and a failed lookup
    // reports those.
    view = finder.findRequiredView(source, R.id.view2, "field 'rgType'");
    target.rgType = finder.castView(view, R.id.view2, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.view, "field 'bottomNavigator'");
    target.bottomNavigator = finder.castView(view, R.id.view, "field 'bottomNavigator'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.container = null;
    target.rbOrder = null;
    target.rbPay = null;
    target.rbVisitor = null;
    target.rgType = null;
    target.bottomNavigator = null;
  }
}
