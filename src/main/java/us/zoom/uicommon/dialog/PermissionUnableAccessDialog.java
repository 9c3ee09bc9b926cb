/*
 * The static show() checks its inputs, stores the permission name in the fragment's arguments and
 * shows a Page under one fixed tag. Page reads that argument back when the dialog is built, so the
 * choice of message survives the fragment being recreated.
 */
package us.zoom.uicommon.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Tells the user that a permission they turned down for good (no rationale any more) keeps a
 * feature from working, and offers the app's system settings page to allow it there.
 */
public class PermissionUnableAccessDialog {
    private static final String TAG = "PermissionUnableAccessDialog";
    private static final String ARG_PERMISSION = "permission";

    public static void show(@Nullable FragmentManager fm, @Nullable String permission) {
        // A null manager or a null permission shows nothing, and so does a refusal from
        // ZMDialogFragment.shouldShow for this tag.
        if (fm == null || permission == null || !ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        Page dialog = new Page();
        Bundle args = new Bundle();
        args.putString(ARG_PERMISSION, permission);
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    /** The dialog itself, kept by the fragment manager across configuration changes. */
    public static class Page extends ZMDialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Missing arguments fall back to an empty name, which picks the general message.
        String permission = getArguments() == null ? "" : getArguments().getString(ARG_PERMISSION, "");
        // Only the microphone permission has its own message; "android.permission.CAMERA", for
        // example, gets the general one.
        int message = "android.permission.RECORD_AUDIO".equals(permission)
                ? R.string.zm_msg_permission_microphone_unable_access
                : R.string.zm_msg_permission_unable_access;
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.zm_title_permission_unable_access)
                .setMessage(message)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_settings_permission, (d, which) -> {
                    // Opens the system page of this app's details, addressed as package:<this
                    // package name>. The cancel button has no listener, so it only closes the
                    // dialog.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", requireContext().getPackageName(), null));
                    startActivity(intent);
                })
                .create();
    }
    }
}
