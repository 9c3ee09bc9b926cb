/*
 * Builds an indeterminate spinner dialog whose message comes from the fragment arguments, either a
 * string or a string resource id set by the newInstance factories, so the dialog can be rebuilt
 * from them when the fragment is recreated. Its show does nothing when no FragmentManager is
 * given.
 */
package us.zoom.uicommon.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/** A modal "please wait" dialog with a spinner and a message. */
public class WaitingDialog extends ZMDialogFragment {
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_MESSAGE_RES = "message_res";

    @NonNull
    public static WaitingDialog newInstance(@Nullable String message) {
        WaitingDialog dialog = new WaitingDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    public static WaitingDialog newInstance(@StringRes int messageRes) {
        WaitingDialog dialog = new WaitingDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_RES, messageRes);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        String message = args == null ? null : args.getString(ARG_MESSAGE);
        // A stored string wins, and the resource id is used only when there is no string and the
        // id is nonzero, since getInt returns 0 for a missing key. For example,
        // newInstance(R.string.x) stores only the id, so getString yields null and the id is
        // resolved.
        if (message == null && args != null && args.getInt(ARG_MESSAGE_RES) != 0) {
            message = getString(args.getInt(ARG_MESSAGE_RES));
        }
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        // Touching outside never closes it, while back follows setCancelable, as set by the
        // two-argument newInstance.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** Shows the dialog in [manager]; with no manager (no activity in front) nothing is shown. */
    @Override
    public void show(@Nullable androidx.fragment.app.FragmentManager manager, @Nullable String tag) {
        if (manager == null) {
            return;
        }
        super.show(manager, tag);
    }

    /** cancelable: whether back closes the dialog. */
    @NonNull
    public static WaitingDialog newInstance(@StringRes int messageRes, boolean cancelable) {
        WaitingDialog dialog = newInstance(messageRes);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
