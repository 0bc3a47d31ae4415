/*
 * Fills the eight view fields of a ManagerNoteTrendAdapter.TrendHolder from a note row and clears
 * them again. bind finds each view by its resource id through the Finder and then casts it to the
 * field's widget type. unbind sets every one of those fields back to null. The fields can only be
 * read between the two calls.
 */
package telvifen.rrs.distribution.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;

/**
 * T may be TrendHolder or a subclass, because only its fields are written.
 */
public class ManagerNoteTrendAdapter$TrendHolder$$ViewBinder<T extends ManagerNoteTrendAdapter.TrendHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails the bind if the id is not in the source, and the quoted field
        // name is the text ButterKnife uses in that error. castView does the same if the view has
        // a different type.
        view = (View) finder.findRequiredView(source, R.id.note_item_title, "field 'noteItemTitle'");
        target.noteItemTitle = (TextView) finder.castView(view, R.id.note_item_title, "field 'noteItemTitle'");
        view = (View) finder.findRequiredView(source, R.id.note_item_time, "field 'noteItemTime'");
        target.noteItemTime = (TextView) finder.castView(view, R.id.note_item_time, "field 'noteItemTime'");
        view = (View) finder.findRequiredView(source, R.id.note_good_img, "field 'noteGoodImg'");
        target.noteGoodImg = (ImageView) finder.castView(view, R.id.note_good_img, "field 'noteGoodImg'");
        view = (View) finder.findRequiredView(source, R.id.note_good_name, "field 'noteGoodName'");
        target.noteGoodName = (TextView) finder.castView(view, R.id.note_good_name, "field 'noteGoodName'");
        view = (View) finder.findRequiredView(source, R.id.note_price, "field 'notePrice'");
        target.notePrice = (TextView) finder.castView(view, R.id.note_price, "field 'notePrice'");
        // The view with id textView3 goes into noteSales, so the id and the field name differ, and
        // the layout must keep this id.
        view = (View) finder.findRequiredView(source, R.id.textView3, "field 'noteSales'");
        target.noteSales = (TextView) finder.castView(view, R.id.textView3, "field 'noteSales'");
        view = (View) finder.findRequiredView(source, R.id.manager_note_share, "field 'managerNoteShare'");
        target.managerNoteShare = (ImageButton) finder.castView(view, R.id.manager_note_share, "field 'managerNoteShare'");
        view = (View) finder.findRequiredView(source, R.id.manager_note_del, "field 'managerNoteDel'");
        target.managerNoteDel = (ImageButton) finder.castView(view, R.id.manager_note_del, "field 'managerNoteDel'");
    }

    @Override
    public void unbind(T target) {
        // Clears each field bound above, so the holder no longer refers to the row's views after
        // unbinding.
        target.noteItemTitle = null;
        target.noteItemTime = null;
        target.noteGoodImg = null;
        target.noteGoodName = null;
        target.notePrice = null;
        target.noteSales = null;
        target.managerNoteShare = null;
        target.managerNoteDel = null;
    }
}
