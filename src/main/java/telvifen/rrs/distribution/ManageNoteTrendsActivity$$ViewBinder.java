/*
 * ButterKnife binder for ManageNoteTrendsActivity. bind finds the required title and
 * fragmentContainer views by id and assigns them to the target's fields, and unbind sets both back
 * to null.
 */
package telvifen.rrs.distribution;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;

    public class ManageNoteTrendsActivity$$ViewBinder<T extends ManageNoteTrendsActivity> implements ButterKnife.ViewBinder<T> {
        public ManageNoteTrendsActivity$$ViewBinder() {
        }

        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view = (View)finder.findRequiredView(source, R.id.title, "field \'title\'");
            target.title = (TitleView)finder.castView(view, R.id.title, "field \'title\'");
            // fragmentContainer must exist in the layout because findRequiredView is used. The
            // activity later adds its fragment into this id.
            view = (View)finder.findRequiredView(source, R.id.fragmentContainer, "field \'fragmentContainer\'");
            target.fragmentContainer = (FrameLayout)finder.castView(view, R.id.fragmentContainer, "field \'fragmentContainer\'");
        }

        @Override
        public void unbind(T target) {
            target.title = null;
            target.fragmentContainer = null;
        }
    }
