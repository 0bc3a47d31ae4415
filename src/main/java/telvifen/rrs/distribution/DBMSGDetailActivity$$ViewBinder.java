package telvifen.rrs.distribution;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;

    /**
     * Binds the three views DBMSGDetailActivity reads by id.
     */
    public class DBMSGDetailActivity$$ViewBinder<T extends telvifen.rrs.distribution.DBMSGDetailActivity> implements ButterKnife.ViewBinder<T> {
        public DBMSGDetailActivity$$ViewBinder() {
        }

        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            // findRequiredView throws, naming the field in the message, when the layout lacks the
            // id, so binding fails fast.
            View view = (View)finder.findRequiredView(source, R.id.titleView, "field \'titleView\'");
            target.titleView = (TitleView)finder.castView(view, R.id.titleView, "field \'titleView\'");
            view = (View)finder.findRequiredView(source, R.id.textView13, "field \'textView13\'");
            target.textView13 = (TextView)finder.castView(view, R.id.textView13, "field \'textView13\'");
            view = (View)finder.findRequiredView(source, R.id.textView16, "field \'textView16\'");
            target.textView16 = (TextView)finder.castView(view, R.id.textView16, "field \'textView16\'");
        }

        @Override
        public void unbind(T target) {
            target.titleView = null;
            target.textView13 = null;
            target.textView16 = null;
        }
    }
