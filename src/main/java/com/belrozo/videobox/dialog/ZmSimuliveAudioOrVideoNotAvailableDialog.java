/*
 * Shows a non-cancelable notice with the muted-by-host message and a single OK button that only
 * dismisses. Static helpers show or dismiss the notice through the activity's support fragment
 * manager. Each instance stores TAG in its arguments under ARCHIVE_OR_ACR_TAG_KEY. isDialogShowing
 * counts a fragment as showing only when that stored value matches the tag it was found under.
 * showNotAvailableDialog first removes a visible copy and then shows a new one.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ZmSimuliveAudioOrVideoNotAvailableDialog extends ZMDialogFragment {

    /**
     * The class name is used both as the fragment tag and as the value stored in the arguments,
     * and isDialogShowing compares the two.
     */
    private static final String TAG = ZmSimuliveAudioOrVideoNotAvailableDialog.class.getName();
    /**
     * Argument key that holds the copy of TAG; isDialogShowing reads it back.
     */
    private static final String ARCHIVE_OR_ACR_TAG_KEY = "archive_or_acr_tag";
    private static final String ARCHIVING_CONTENT_KEY = "archiving_content";


    public ZmSimuliveAudioOrVideoNotAvailableDialog() {
        setCancelable(false);
    }


    /**
     * Dismisses only when isDialogShowing passes. A fragment under TAG that is hidden, not added
     * or lacks the matching argument is left in place.
     */
    public static void dismissIfShowing(ZMActivity zmActivity) {
        FragmentManager fragmentManager = zmActivity.getSupportFragmentManager();
        if (isDialogShowing(fragmentManager,TAG)) {
            ZMDialogFragment.dismiss(fragmentManager,TAG);
        }
    }

    /**
     * Each call produces a fresh instance: a visible old one is dismissed first, then the new one
     * is added at once with showNow and returned to the caller.
     */
    public static ZmSimuliveAudioOrVideoNotAvailableDialog showNotAvailableDialog(ZMActivity zmActivity) {
        FragmentManager fragmentManager = zmActivity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString(ARCHIVE_OR_ACR_TAG_KEY, TAG);

        if (isDialogShowing(fragmentManager,TAG)) {
            ZMDialogFragment.dismiss(fragmentManager,TAG);
            Logger2.debug(TAG, "toShow->false");
        }

        ZmSimuliveAudioOrVideoNotAvailableDialog dialog = new ZmSimuliveAudioOrVideoNotAvailableDialog();
        dialog.setArguments(bundle);
        dialog.showNow(fragmentManager, TAG);

        return dialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return createEmptyDialog();
        }
        
        // The message is a fixed resource, so every instance shows the same text whatever caused
        // it.
        String warningMsg = ContextCompat.getString(fragmentActivity, R.string.zm_msg_muted_by_host_748839);

        // Only a neutral button is set, and cancel is disabled, so OK is the only way to close the
        // notice.
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(fragmentActivity)
                .setMessage(warningMsg)
                .setVerticalOptionStyle(true)
                .setCancelable(false)
                .setNeutralButton(
                        ContextCompat.getString(fragmentActivity, R.string.zm_btn_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        return builder.create();
    }


    /**
     * Each check must pass in turn: a fragment exists under the tag, it is a DialogFragment, it is
     * added and not hidden, and its stored argument equals the tag. Example: a DialogFragment
     * added under the same tag with no arguments compares "" to the tag, so the result is false.
     */
    public static boolean isDialogShowing(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            return false;
        }
        if (!(fragment instanceof DialogFragment)) {
            return false;
        }
        DialogFragment dialogFragment = (DialogFragment) fragment;
        if (dialogFragment.isAdded() && !dialogFragment.isHidden()) {
            Bundle arguments = dialogFragment.getArguments();
            if (StringUtils.isSameString(arguments != null ? arguments.getString(ARCHIVE_OR_ACR_TAG_KEY) : "", tag)) {
                return true;
            }
        }
        return false;
    }

}
