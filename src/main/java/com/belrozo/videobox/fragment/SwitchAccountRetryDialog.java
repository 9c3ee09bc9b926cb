/*
 * Builds and shows a plain alert with Cancel and Retry; Retry calls the given listener and Cancel
 * sets no action of its own.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import us.zoom.videomeetings.R;

/** The server didn't answer the sign-out that a switch needs: the user may try again. */
public class SwitchAccountRetryDialog {
    public interface RetryListener {
        void retry();
    }

    public static void show(Activity activity, RetryListener listener) {
        // A missing or finishing activity can't host a window, so nothing is shown and retry can
        // never be called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_switch_account_failed_shell3)
                .setMessage(R.string.zm_msg_switch_account_retry_shell3)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_retry_shell3, (dialog, which) -> {
                    // With a null listener, Retry just closes the dialog.
                    if (listener != null) {
                        listener.retry();
                    }
                })
                .show();
    }
}
