package telvifen.rrs.root;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import telvifen.rrs.distribution.DBMSGDetailActivity;
import telvifen.rrs.mine.NotificationListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the screen a tapped push notification is for. A push whose custom fields (EXTRA_EXTRA)
 * carry a message (title, content, isOrder, orderId...) goes to the notification list, which
 * stores it in message.db; any other push shows its title and alert in DBMSGDetailActivity, which
 * stores them because "from" is set.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        Intent open;
        if (hasFields(extra)) {
            open = new Intent(context, NotificationListActivity.class);
            open.putExtra("message", extra);
        } else {
            open = new Intent(context, DBMSGDetailActivity.class);
            open.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE,
                    intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            open.putExtra(JPushInterface.EXTRA_ALERT, intent.getStringExtra(JPushInterface.EXTRA_ALERT));
            open.putExtra("from", "push");
        }
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }

    private static boolean hasFields(String extra) {
        try {
            return extra != null && new JSONObject(extra).length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }
}
