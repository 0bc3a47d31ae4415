/*
 * Binds the three TextView fields of MessageAdapter.MSGViewHolder to views in a message row and
 * clears them on unbind. Each field is found by id and then cast to TextView. A missing id or a
 * wrong type stops the bind with an error that names the field.
 */
package telvifen.rrs.distribution.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;

public class MessageAdapter$MSGViewHolder$$ViewBinder<T extends MessageAdapter.MSGViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.msg_title, "field 'msgTitle'");
        target.msgTitle = (TextView) finder.castView(view, R.id.msg_title, "field 'msgTitle'");
        view = (View) finder.findRequiredView(source, R.id.msg_content, "field 'msgContent'");
        target.msgContent = (TextView) finder.castView(view, R.id.msg_content, "field 'msgContent'");
        // The view with id textView15 goes into msgDetail, so the field name does not follow the
        // id.
        view = (View) finder.findRequiredView(source, R.id.textView15, "field 'msgDetail'");
        target.msgDetail = (TextView) finder.castView(view, R.id.textView15, "field 'msgDetail'");
    }

    @Override
    public void unbind(T target) {
        // All three fields go back to null, so the holder drops its views.
        target.msgTitle = null;
        target.msgContent = null;
        target.msgDetail = null;
    }
}
