/*
 * Keeps the message, title and button label in the fragment's arguments, so they survive
 * recreation. onCreateDialog builds an AppCompat AlertDialog from them. One factory stores literal
 * strings, and the other stores string resource ids. A non-zero resource id wins over the literal
 * text.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import us.zoom.uicommon.fragment.ZMDialogFragment;

/** A message with a title and one button that closes it (OK unless the caller names another). */
public class SimpleMessageDialog extends ZMDialogFragment {
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE_RES = "messageRes";
    private static final String ARG_TITLE_RES = "titleRes";
    private static final String ARG_BUTTON_RES = "buttonRes";

    @NonNull
    public static SimpleMessageDialog newInstance(@Nullable String message, @Nullable String title) {
        SimpleMessageDialog dialog = new SimpleMessageDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    public static SimpleMessageDialog newInstance(int messageRes, int titleRes) {
        SimpleMessageDialog dialog = new SimpleMessageDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_RES, messageRes);
        args.putInt(ARG_TITLE_RES, titleRes);
        dialog.setArguments(args);
        return dialog;
    }

    public void setPositiveButtonText(int buttonRes) {
        // Reuses any existing arguments so the message and title stay. Call it before the
        // fragment's state is saved, because setArguments throws after that.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putInt(ARG_BUTTON_RES, buttonRes);
        setArguments(args);
    }

    /** Shows the dialog; without a fragment manager nothing shows. */
    @Override
    public void show(@Nullable androidx.fragment.app.FragmentManager manager, @Nullable String tag) {
        if (manager != null) {
            super.show(manager, tag);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // getInt returns 0 for a missing key. After the string factory, the resource branch is
        // skipped and the literal, possibly null, is used. A resource id of 0 likewise falls
        // through to a null message.
        CharSequence message = args.getInt(ARG_MESSAGE_RES) != 0 ? getString(args.getInt(ARG_MESSAGE_RES)) : args.getString(ARG_MESSAGE);
        CharSequence title = args.getInt(ARG_TITLE_RES) != 0 ? getString(args.getInt(ARG_TITLE_RES)) : args.getString(ARG_TITLE);
        // Falls back to the platform's OK string when setPositiveButtonText was not called.
        int buttonRes = args.getInt(ARG_BUTTON_RES, android.R.string.ok);
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonRes, null)
                .create();
    }
}
