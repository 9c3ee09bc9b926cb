/*
 * A notice shown as a dialog fragment whose text and title come from the fragment arguments; the
 * button pressed goes to a listener together with the request code the dialog was shown with. show
 * stores requestCode, type, content and title in the arguments and adds the fragment under TAG,
 * which findDialog uses to find it again, for example to attach a listener with setListener. Both
 * buttons go through answer, so the listener tells Agree from Cancel only by the which value.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.proguard.GDPRListener;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/** The privacy notice the service sends during sign-in: Agree or Cancel goes to the listener. */
public class ZMGDPRConfirmDialog extends ZMDialogFragment {
    /**
     * The fragment tag used by both show and findDialog; if they differed, findDialog would return
     * null.
     */
    private static final String TAG = ZMGDPRConfirmDialog.class.getName();

    private GDPRListener mListener;

    public static ZMGDPRConfirmDialog findDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return null;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        // Null when no fragment has this tag or the one found is of another type.
        return fragment instanceof ZMGDPRConfirmDialog ? (ZMGDPRConfirmDialog) fragment : null;
    }

    /** type says which notice it is (1 = at sign-in); the answer comes back under requestCode. */
    public static ZMGDPRConfirmDialog show(ZMActivity activity, int requestCode, int type, String content, String title) {
        ZMGDPRConfirmDialog dialog = new ZMGDPRConfirmDialog();
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putInt("type", type);
        args.putString("content", content);
        args.putString("title", title);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    public void setListener(GDPRListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The text is read from the arguments, so it is still there when the fragment is
        // recreated.
        Bundle args = requireArguments();
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(requireActivity())
                .setMessage(args.getString("content"))
                .setPositiveButton(R.string.zm_signin_privacy_agree, this::answer)
                .setNegativeButton(R.string.zm_btn_cancel, this::answer)
                .setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setTitle(args.getString("title"));
        return dialog;
    }

    /**
     * which is DialogInterface.BUTTON_POSITIVE for Agree and BUTTON_NEGATIVE for Cancel; with no
     * listener set, the answer goes nowhere.
     */
    private void answer(DialogInterface dialog, int which) {
        if (mListener != null) {
            mListener.performDialogAction(requireArguments().getInt("requestCode"), which, null);
        }
    }
}
