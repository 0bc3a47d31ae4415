/*
 * Butter Knife binder for MSGDetailActivity. Its bind method looks up three required views by id,
 * casts them and assigns them to the target's titleView, tvTitle and tvContent fields. Its unbind
 * method sets the same three fields back to null. The string arguments name each field in the
 * error reported when a view is missing.
 */
package telvifen.rrs.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;

// Generated code from Butter Knife. Do not modify!
public class MSGDetailActivity$$ViewBinder<T extends MSGDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, rather than returning null.
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.textView13, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.textView13, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.textView16, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.textView16, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
