/*
 * Connects a note row's views to the eight fields of ManagerNoteAdapter.NoteViewHolder.
 * ButterKnife.bind in the holder's constructor reaches this class. bind looks up each id in the
 * source as a required view, so a missing id fails with a message naming the field, then casts the
 * view to the field's declared type. unbind sets all eight fields back to null, so the holder no
 * longer references the row's views.
 */
package telvifen.rrs.distribution.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;

public class ManagerNoteAdapter$NoteViewHolder$$ViewBinder<T extends ManagerNoteAdapter.NoteViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each find-then-cast pair reuses the single view variable; the cast fails if the layout's
        // widget type differs from the field's type.
        view = finder.findRequiredView(source, R.id.note_item_title, "field 'noteItemTitle'");
        target.noteItemTitle = finder.castView(view, R.id.note_item_title, "field 'noteItemTitle'");
        view = finder.findRequiredView(source, R.id.note_item_time, "field 'noteItemTime'");
        target.noteItemTime = finder.castView(view, R.id.note_item_time, "field 'noteItemTime'");
        view = finder.findRequiredView(source, R.id.note_good_img, "field 'noteGoodImg'");
        target.noteGoodImg = finder.castView(view, R.id.note_good_img, "field 'noteGoodImg'");
        view = finder.findRequiredView(source, R.id.note_good_name, "field 'noteGoodName'");
        target.noteGoodName = finder.castView(view, R.id.note_good_name, "field 'noteGoodName'");
        view = finder.findRequiredView(source, R.id.note_price, "field 'notePrice'");
        target.notePrice = finder.castView(view, R.id.note_price, "field 'notePrice'");
        // The sales field is bound to the textView3 id, so renaming that id in the layout must be
        // matched here and in the holder's annotation.
        view = finder.findRequiredView(source, R.id.textView3, "field 'noteSales'");
        target.noteSales = finder.castView(view, R.id.textView3, "field 'noteSales'");
        view = finder.findRequiredView(source, R.id.manager_note_share, "field 'managerNoteShare'");
        target.managerNoteShare = finder.castView(view, R.id.manager_note_share, "field 'managerNoteShare'");
        view = finder.findRequiredView(source, R.id.manager_note_del, "field 'managerNoteDel'");
        target.managerNoteDel = finder.castView(view, R.id.manager_note_del, "field 'managerNoteDel'");
    }

    @Override
    public void unbind(T target) {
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
