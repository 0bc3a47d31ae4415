/*
 * Binds NotificationListActivity's three view fields by resource ID for ButterKnife: bind looks up
 * each required view in source and casts it into the matching target field, and unbind sets the
 * same three fields back to null.
 */
package telvifen.rrs.mine;

import android.view.View;

import butterknife.ButterKnife;

import telvifen.rrs.R;

public class NotificationListActivity$$ViewBinder<T extends telvifen.rrs.mine.NotificationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is missing from the
    // layout, so each of these IDs must exist in it.
    view = finder.findRequiredView(source, R.id.notification_list, "field 'notificationList'");
    target.notificationList = finder.castView(view, R.id.notification_list, "field 'notificationList'");
    view = finder.findRequiredView(source, R.id.view8, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.view8, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.notificationList = null;
    target.titleView = null;
    target.swipeLayout = null;
  }
}
