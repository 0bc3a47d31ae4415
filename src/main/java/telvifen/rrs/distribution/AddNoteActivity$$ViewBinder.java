/*
 * Connects AddNoteActivity's five view fields to views in its layout and clears them again: bind
 * looks up each id through the Finder and casts the view to the field's type, and unbind sets
 * every field back to null. The fields are bound in the same order as the activity's @Bind
 * declarations.
 */
package telvifen.rrs.distribution;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;

public class AddNoteActivity$$ViewBinder<T extends AddNoteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails, quoting the field description, if the id is missing from source,
   * so a layout without any of these five ids stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.et_add_note_title, "field 'etAddNoteTitle'");
    target.etAddNoteTitle = finder.castView(view, R.id.et_add_note_title, "field 'etAddNoteTitle'");
    view = finder.findRequiredView(source, R.id.et_add_note_content, "field 'etAddNoteContent'");
    target.etAddNoteContent = finder.castView(view, R.id.et_add_note_content, "field 'etAddNoteContent'");
    view = finder.findRequiredView(source, R.id.add_note_tv_url, "field 'addNoteTvUrl'");
    target.addNoteTvUrl = finder.castView(view, R.id.add_note_tv_url, "field 'addNoteTvUrl'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.etAddNoteTitle = null;
    target.etAddNoteContent = null;
    target.addNoteTvUrl = null;
    target.gridView = null;
  }
}
