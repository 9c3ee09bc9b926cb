package us.zoom.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

/** Builds and shows the app's common dialogs. */
public final class DialogFactory2 {
    private DialogFactory2() {
    }

    /** Whether a dialog may show over the activity: it is there and neither finishing nor destroyed. */
    public static boolean canShowDialog(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Shows a waiting dialog with the message messageId and returns it (the caller dismisses it). */
    public static android.app.ProgressDialog showWaitingDialog(Context context, int messageId) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(context);
        dialog.setMessage(context.getString(messageId));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** A confirmation with a cancel (negative) and a confirm (positive) button; nothing without an activity. */
    public static void showConfirmDialog(Activity activity, String title, String message,
            int negativeText, DialogInterface.OnClickListener negativeListener,
            int positiveText, DialogInterface.OnClickListener positiveListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .show();
    }

    /** A confirmation with a confirm (positive) and a cancel (negative) button, cancelable or not. */
    public static void showConfirmDialog(Activity activity, boolean cancelable, String title, String message,
            int positiveText, DialogInterface.OnClickListener positiveListener,
            int negativeText, DialogInterface.OnClickListener negativeListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /** A dialog with a positive button (positiveListener) and a negative one that closes it; nothing without an activity. */
    public static void showDialog(Activity activity, String title, String message, int positiveText, int negativeText,
            DialogInterface.OnClickListener positiveListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, null)
                .show();
    }

    /**
     * An empty dialog for a tablet page to put its view in, widthRatio of the screen wide and as
     * high as its content.
     */
    /** A dialog with message and one button (button) that closes it. */
    public static void showSimpleDialog(Activity activity, int message, int button) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(button, null).show();
    }

    public static AlertDialog createDialog(Context context, float widthRatio) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        dialog.setOnShowListener(d -> {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        return dialog;
    }

    /** A dialog with the message and an OK button that closes it. */
    public static void showMessage(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
