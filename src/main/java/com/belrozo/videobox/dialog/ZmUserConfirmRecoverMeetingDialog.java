/*
 * Asks the user to confirm recovering a meeting, in a dialog that cannot be cancelled and that
 * shows a caller-supplied title and message. showConfirmDialog stores both strings in the
 * fragment's arguments, and onCreateDialog reads them back into fields before building the alert.
 * Each button reports one boolean to the conference instance through userConfirmRecoverMeeting.
 * The back key's release is consumed.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.proguard.ConfInstanceManager;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ZmUserConfirmRecoverMeetingDialog extends ZMDialogFragment {
    private final static String TAG = "ZmUserConfirmRecoverMeetingDialog";
    /**
     * Defaults to "" and keeps that value when the fragment has no arguments.
     */
    private String title = "";
    private String description = "";

    private static final String TITLE_ARG_KEY = "ARGS_TITLE";
    private static final String DESCRIBE_ARG_KEY = "ARGS_DESCRIBE";

    /**
     * The strings go into arguments so a recreated fragment rebuilds the same text. shouldShow
     * decides whether this call adds a new instance for TAG.
     */
    public static void showConfirmDialog(@NonNull FragmentManager fragmentManager, String title, String msg) {
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            Bundle bundle = new Bundle();
            bundle.putString(TITLE_ARG_KEY, title);
            bundle.putString(DESCRIBE_ARG_KEY, msg);
            ZmUserConfirmRecoverMeetingDialog dialog = new ZmUserConfirmRecoverMeetingDialog();
            dialog.setArguments(bundle);
            dialog.showNow(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return createEmptyDialog();
        }

        // Set here rather than in a constructor, so the fragment becomes non-cancelable only once
        // a dialog is built.
        setCancelable(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString with a default also returns "" when the stored value is null. A
            // null title or message therefore shows as empty.
            title = bundle.getString(TITLE_ARG_KEY, "");
            description = bundle.getString(DESCRIBE_ARG_KEY, "");
        }

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(fragmentActivity)
                .setTitle(title)
                .setMessage(description)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(R.string.zm_meeting_user_confirm_to_recover_915784, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm button passes false and the cancel button below passes true.
                        // Change the two together with whatever the conference instance expects.
                        ConfInstanceManager.getInstance().getConfInst().userConfirmRecoverMeeting(false);

                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfInstanceManager.getInstance().getConfInst().userConfirmRecoverMeeting(true);
                    }
                });

        final Dialog dialog = builder.create();
        // Consumes the back key's release, which is where a dialog otherwise reacts to back.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP);
        return dialog;
    }
}
