/*
 * show puts the message and title into the fragment arguments, where they stay across recreation,
 * and adds the dialog with the class name as its tag. onCreateDialog builds an alert from the
 * arguments with a single OK button that only closes it.
 */
package com.belrozo.videobox.login;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/** Tells the user why signing in (or a step of it) can't go on, with one button to close. */
public class AuthFailedDialog extends ZMDialogFragment {
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TITLE = "title";

    public static void show(@Nullable ZMActivity activity, @Nullable String message, @Nullable String title) {
        // A null activity, or a refusal from shouldShow asked with the same tag that show uses,
        // means no dialog is added.
        if (activity == null || !shouldShow(activity.getSupportFragmentManager(), AuthFailedDialog.class.getName(), null)) {
            return;
        }
        AuthFailedDialog dialog = new AuthFailedDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), AuthFailedDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A null message or title is stored as it is and read back as null.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
