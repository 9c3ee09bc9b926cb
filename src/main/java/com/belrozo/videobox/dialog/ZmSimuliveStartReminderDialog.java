/*
 * Asks the host whether to start the simulive go-live now, in a non-cancelable alert with a title,
 * a message, and vertically stacked buttons. The start button calls
 * ConfUtils.startSimuliveGoLive() and then dismisses. Cancel only dismisses. Static helpers show
 * or dismiss the reminder through the activity's support fragment manager. Each instance stores
 * TAG in its arguments, and isDialogShowing requires that stored value to match the lookup tag.
 * Showing while a copy is visible dismisses the old copy before adding the new one, so a repeated
 * reminder replaces the earlier one.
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

import us.zoom.proguard.ConfUtils;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ZmSimuliveStartReminderDialog extends ZMDialogFragment {

    /**
     * The class name is both the fragment tag and the value written into the arguments for
     * isDialogShowing to compare.
     */
    private static final String TAG = ZmSimuliveStartReminderDialog.class.getName();
    /**
     * Argument key that holds the copy of TAG.
     */
    private static final String ARCHIVE_OR_ACR_TAG_KEY = "archive_or_acr_tag";
    private static final String ARCHIVING_CONTENT_KEY = "archiving_content";


    public ZmSimuliveStartReminderDialog() {
        setCancelable(false);
    }


    /**
     * Dismisses only when isDialogShowing passes, so a hidden or unmarked fragment under TAG is
     * left alone.
     */
    public static void dismissIfShowing(ZMActivity zmActivity) {
        FragmentManager fragmentManager = zmActivity.getSupportFragmentManager();
        if (isDialogShowing(fragmentManager,TAG)) {
            ZMDialogFragment.dismiss(fragmentManager,TAG);
        }
    }

    /**
     * The arguments are prepared first, any visible reminder is dismissed, and then a new instance
     * is shown at once with showNow and returned.
     */
    public static ZmSimuliveStartReminderDialog showStartReminder(ZMActivity zmActivity) {
        FragmentManager fragmentManager = zmActivity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString(ARCHIVE_OR_ACR_TAG_KEY, TAG);

        if (isDialogShowing(fragmentManager,TAG)) {
            ZMDialogFragment.dismiss(fragmentManager,TAG);
            Logger2.debug(TAG, "toShow->false");
        }

        ZmSimuliveStartReminderDialog dialog = new ZmSimuliveStartReminderDialog();
        dialog.setArguments(bundle);
        dialog.showNow(fragmentManager, TAG);

        return dialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            // Without a host activity the strings cannot be loaded, so the base class's empty
            // dialog is returned.
            return createEmptyDialog();
        }
        String title = ContextCompat.getString(fragmentActivity,
                R.string.zm_new_start_go_live_simulive_enter_webinar_title);
        String content = ContextCompat.getString(fragmentActivity,
                R.string.zm_new_start_go_live_simulive_enter_webinar_confirm);
        // Cancel is disabled on the inner dialog too, so only the two buttons close it.
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(fragmentActivity)
                .setMessage(content)
                .setTitle(title)
                .setVerticalOptionStyle(true)
                .setCancelable(false)
                .setPositiveButton(
                        ContextCompat.getString(fragmentActivity, R.string.zm_new_now_start_go_live_simulive_enter_webinar),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               // Go-live is started before dismiss runs, so the request is made
                               // even though the dialog then closes.
                               ConfUtils.startSimuliveGoLive();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(
                        R.string.zm_msg_confirm_group_call_cancel_419712,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               // Cancel does nothing but close the dialog; go-live is not started.
                               dialog.dismiss();
                            }
                        });
        return builder.create();
    }


    /**
     * True only when the tag finds an added, non-hidden DialogFragment whose stored argument
     * equals the tag. Example: a fragment whose arguments are missing compares "" against the tag
     * and returns false.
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
