/*
 * Binds the four view fields of StoreRankingAdapter.RankingViewHolder to a ranking row and clears
 * them on unbind. bind looks up each view by id and casts it to the field's type, failing with the
 * field name in the error if a view is missing or of another type.
 */
package telvifen.rrs.distribution.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;

public class StoreRankingAdapter$RankingViewHolder$$ViewBinder<T extends StoreRankingAdapter.RankingViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking'");
        target.tvRanking = (TextView) finder.castView(view, R.id.tv_ranking, "field 'tvRanking'");
        view = (View) finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
        target.tvStoreName = (TextView) finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
        view = (View) finder.findRequiredView(source, R.id.tv_visitor_num, "field 'tvVisitorNum'");
        target.tvVisitorNum = (TextView) finder.castView(view, R.id.tv_visitor_num, "field 'tvVisitorNum'");
        // The id imgrank is all lower case, while the field is imgRank.
        view = (View) finder.findRequiredView(source, R.id.imgrank, "field 'imgRank'");
        target.imgRank = (ImageView) finder.castView(view, R.id.imgrank, "field 'imgRank'");
    }

    @Override
    public void unbind(T target) {
        // Each field bound above goes back to null, so the holder no longer holds the row's views.
        target.tvRanking = null;
        target.tvStoreName = null;
        target.tvVisitorNum = null;
        target.imgRank = null;
    }
}
