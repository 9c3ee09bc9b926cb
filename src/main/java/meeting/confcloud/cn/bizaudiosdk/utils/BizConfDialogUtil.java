/*
 * Shows the two kinds of AlertDialog the wrapper uses: a notice with one OK button, and a
 * two-button question whose buttons call back into a ClicckSystemDialogListener.
 */
package meeting.confcloud.cn.bizaudiosdk.utils;

import android.app.AlertDialog;
import android.content.Context;

import meeting.confcloud.cn.bizaudiosdk.bizconflistener.ClicckSystemDialogListener;

public class BizConfDialogUtil {
    /** A notice with one button that closes it. */
    public static void showSystemAlertDialog(Context context, String title, String message) {
        // show() returns at once, so the caller gets no result and isn't told when the notice
        // closes.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss()).show();
    }

    /** A question: sureText calls clickSure, cancelText clickCancel. */
    public static void selectStatusDialog(Context context, String title, String message, String cancelText, String sureText,
                                          ClicckSystemDialogListener listener) {
        // AlertDialog closes itself after either button's handler runs. Closing it with back or an
        // outside tap calls neither listener method, and a null listener fails only when a button
        // is tapped.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(cancelText, (dialog, which) -> listener.clickCancel())
                .setPositiveButton(sureText, (dialog, which) -> listener.clickSure()).show();
    }
}
