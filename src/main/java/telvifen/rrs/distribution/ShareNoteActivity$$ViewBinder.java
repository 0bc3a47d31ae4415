/*
 * Binds ShareNoteActivity's title, the share-to label and five platform buttons to their fields by
 * layout id, and nulls all seven fields on unbind. Each view is found with findRequiredView, which
 * takes a field description for its missing-view error, and is then cast to the field's type with
 * castView. The ids and field names here must match the Bind annotations on the activity. A view
 * added there needs a matching line in both methods.
 */
package telvifen.rrs.distribution;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;

public class ShareNoteActivity$$ViewBinder<T extends telvifen.rrs.distribution.ShareNoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.title, "field 'titleView'");
    view = (View) finder.findRequiredView(source, R.id.textView26, "field 'tvShareTo'");
    target.tvShareTo = (TextView) finder.castView(view, R.id.textView26, "field 'tvShareTo'");
    view = (View) finder.findRequiredView(source, R.id.btn_weixin, "field 'btnWeixin'");
    target.btnWeixin = (ImageButton) finder.castView(view, R.id.btn_weixin, "field 'btnWeixin'");
    view = (View) finder.findRequiredView(source, R.id.btn_qq_frends, "field 'btnQqFrends'");
    target.btnQqFrends = (ImageButton) finder.castView(view, R.id.btn_qq_frends, "field 'btnQqFrends'");
    view = (View) finder.findRequiredView(source, R.id.btn_sina_weibo, "field 'btnSinaWeibo'");
    target.btnSinaWeibo = (ImageButton) finder.castView(view, R.id.btn_sina_weibo, "field 'btnSinaWeibo'");
    view = (View) finder.findRequiredView(source, R.id.btn_circle, "field 'btnCircle'");
    target.btnCircle = (ImageButton) finder.castView(view, R.id.btn_circle, "field 'btnCircle'");
    view = (View) finder.findRequiredView(source, R.id.btn_qzone, "field 'btnQzone'");
    target.btnQzone = (ImageButton) finder.castView(view, R.id.btn_qzone, "field 'btnQzone'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.tvShareTo = null;
    target.btnWeixin = null;
    target.btnQqFrends = null;
    target.btnSinaWeibo = null;
    target.btnCircle = null;
    target.btnQzone = null;
  }
}
