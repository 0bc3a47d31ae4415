/*
 * Small working replacement for the hz.toollib library (not on any registry): one-button dialogs,
 * a progress dialog and short toasts for a screen. getInstance only keeps the context it is given
 * (callers get it in field initialisers, before the activity is attached, and once with null), and
 * uses it when something is shown; a null context falls back to the last non-null one given.
 */
package hz.toollib.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class DialogUtil {

    private static WeakReference<Context> lastContext = new WeakReference<>(null);
    /**
     * The progress dialog of each screen: a screen shows it through one instance and dismisses it
     * through another. Held weakly: a showing dialog is held by its window.
     */
    private static final Map<Context, WeakReference<AlertDialog>> progressDialogs = new WeakHashMap<>();

    private final Context context;

    private DialogUtil(Context context) {
        this.context = context;
    }

    public static DialogUtil getInstance(Context context) {
        if (context != null) {
            lastContext = new WeakReference<>(context);
        }
        return new DialogUtil(context);
    }

    private Context context() {
        return context != null ? context : lastContext.get();
    }

    /** A dialog with one "确定" button that just closes it. */
    public void showCommitDialog(String title, String message) {
        new AlertDialog.Builder(context())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    /** As showCommitDialog, and "确定" also finishes the activity that showed it. */
    public void showCommitDialogWithFinish(String title, String message) {
        final Context c = context();
        new AlertDialog.Builder(c)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (c instanceof Activity) {
                            ((Activity) c).finish();
                        }
                    }
                })
                .show();
    }

    /** Replaces a progress dialog still showing. */
    public void showProgressDialog(String title, String message, boolean cancelable) {
        dismissProgressDialog();
        Context c = context();
        AlertDialog dialog = new AlertDialog.Builder(c)
                .setTitle(title)
                .setMessage(message)
                .setView(new ProgressBar(c))
                .setCancelable(cancelable)
                .show();
        progressDialogs.put(c, new WeakReference<>(dialog));
    }

    /** Does nothing when no progress dialog is showing. */
    public void dismissProgressDialog() {
        WeakReference<AlertDialog> ref = progressDialogs.remove(context());
        AlertDialog dialog = ref == null ? null : ref.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showShortToast(String message) {
        Toast.makeText(context(), message, Toast.LENGTH_SHORT).show();
    }
}
