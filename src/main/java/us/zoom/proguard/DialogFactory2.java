package us.zoom.proguard;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Builds and shows the app's common dialogs. */
public final class DialogFactory2 {
    private DialogFactory2() {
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
}
