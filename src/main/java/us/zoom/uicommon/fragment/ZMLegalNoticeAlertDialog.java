/*
 * Shows a legal notice alert under a tag made of TAG_PREFIX plus the notice id, so find can look
 * it up and show can refuse a second copy for that id. The title and message resource ids travel
 * in the fragment arguments, and onCreateDialog builds a ZMAlertDialog from them with an OK button
 * that has no listener.
 */
package us.zoom.uicommon.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.videomeetings.R;

/** A legal notice (title and text) with an OK button; each notice id is shown at most once at a time. */
public class ZMLegalNoticeAlertDialog extends ZMDialogFragment {
    private static final String TAG_PREFIX = "ZMLegalNoticeAlertDialog_";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    @Nullable
    public static ZMLegalNoticeAlertDialog find(@NonNull FragmentManager fm, int noticeId) {
        Fragment fragment = fm.findFragmentByTag(TAG_PREFIX + noticeId);
        return fragment instanceof ZMLegalNoticeAlertDialog ? (ZMLegalNoticeAlertDialog) fragment : null;
    }

    public static void show(@NonNull FragmentManager fm, int noticeId, @StringRes int titleRes, @StringRes int messageRes) {
        // For example, noticeId 7 maps to the tag ZMLegalNoticeAlertDialog_7, and while a fragment
        // of this type sits under that tag, the call returns without adding another.
        if (find(fm, noticeId) != null) {
            return;
        }
        ZMLegalNoticeAlertDialog dialog = new ZMLegalNoticeAlertDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleRes);
        args.putInt(ARG_MESSAGE, messageRes);
        dialog.setArguments(args);
        dialog.show(fm, TAG_PREFIX + noticeId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws when no arguments were set, and show always sets both ids.
        Bundle args = requireArguments();
        return new ZMAlertDialog.Builder(requireContext())
                .setTitle(args.getInt(ARG_TITLE))
                .setMessage(args.getInt(ARG_MESSAGE))
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
