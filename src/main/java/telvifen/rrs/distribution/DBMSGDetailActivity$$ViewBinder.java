/*
 * ButterKnife binder for DBMSGDetailActivity. bind looks up three required views by id in the
 * source and casts them into the activity's fields. unbind sets those same three fields back to
 * null.
 */
package telvifen.rrs.distribution;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;

    public class DBMSGDetailActivity$$ViewBinder<T extends telvifen.rrs.distribution.DBMSGDetailActivity> implements ButterKnife.ViewBinder<T> {
        public DBMSGDetailActivity$$ViewBinder() {
        }

        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view = (View)finder.findRequiredView(source, R.id.titleView, "field \'titleView\'");
            target.titleView = (TitleView)finder.castView(view, R.id.titleView, "field \'titleView\'");
            // The layout ids textView13 and textView16 fill the fields tvTitle and tvContent. The
            // string passed with each lookup names the field, so an error report can point to it.
            view = (View)finder.findRequiredView(source, R.id.textView13, "field \'tvTitle\'");
            target.tvTitle = (TextView)finder.castView(view, R.id.textView13, "field \'tvTitle\'");
            view = (View)finder.findRequiredView(source, R.id.textView16, "field \'tvContent\'");
            target.tvContent = (TextView)finder.castView(view, R.id.textView16, "field \'tvContent\'");
        }

        @Override
        public void unbind(T target) {
            target.titleView = null;
            target.tvTitle = null;
            target.tvContent = null;
        }
    }
