/*
 * Binds the three TextView fields of OnlineGoodsAdapter.GoodsViewHolder to the name, price and
 * commission views of a goods row, and clears them on unbind. Each view is found by id and then
 * cast. A missing id or another widget type stops the bind with an error that names the field.
 */
package telvifen.rrs.distribution.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;

public class OnlineGoodsAdapter$GoodsViewHolder$$ViewBinder<T extends OnlineGoodsAdapter.GoodsViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.igm_tv_name, "field 'igmTvName'");
        target.igmTvName = (TextView) finder.castView(view, R.id.igm_tv_name, "field 'igmTvName'");
        view = (View) finder.findRequiredView(source, R.id.igm_tv_price, "field 'igmTvPrice'");
        target.igmTvPrice = (TextView) finder.castView(view, R.id.igm_tv_price, "field 'igmTvPrice'");
        view = (View) finder.findRequiredView(source, R.id.igm_tv_commission, "field 'igmTvCommission'");
        target.igmTvCommission = (TextView) finder.castView(view, R.id.igm_tv_commission, "field 'igmTvCommission'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, so the holder drops its views.
        target.igmTvName = null;
        target.igmTvPrice = null;
        target.igmTvCommission = null;
    }
}
