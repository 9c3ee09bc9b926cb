/*
 * Shows a guest a disclaimer that must be accepted before joining, as a dialog that the back key
 * and outside taps cannot dismiss. The title and message come from the conference context's
 * disclaimer when those fields are non-empty. Otherwise they fall back to webinar or meeting
 * strings, chosen by ConfUtils.isWebinar(). Join records agreement on the conference instance,
 * using one of two agree calls picked by ConfUtils.isMeetingConnector(). Leave reports a leave
 * reason and then leaves through MeetingLeaveHelper. Before the dialog appears, the message is
 * handed to DisclaimerTracker, and the show callback reports the same numeric code so the tracker
 * can pair text and display.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;

import us.zoom.proguard.ConfInstanceManager;
import us.zoom.proguard.ConfUtils;
import us.zoom.proguard.DisclaimerTracker;
import us.zoom.proguard.IConfActivity;
import us.zoom.proguard.MeetingLeaveHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ZmNeedPromptInternalMMRModeGuestJoinDialog extends ZMDialogFragment {
    /**
     * Serves as both the shouldShow lookup key and the showNow tag, so a second showDialog call
     * finds the first instance under the same name.
     */
    private static final String TAG = "NeedPromptInternalMMRModeGuestJoinDialog";

    public ZmNeedPromptInternalMMRModeGuestJoinDialog() {
        // Makes the fragment itself non-cancelable. The builder below also disables cancel and
        // outside touch on the inner dialog, so a button press is the only way out.
        setCancelable(false);
    }

    /**
     * A null disclaimer becomes "", so it takes the same fallback path as an empty or null title.
     * Example: isWebinar true with an empty server title returns the webinar fail title resource.
     * A non-empty server title is returned unchanged whatever isWebinar is.
     */
    @Nullable
    private String getDisclaimerTitle(boolean isWebinar, @Nullable ConfAppProtos.DisclaimerPrivacy disclaimerPrivacy) {
        String disclaimerPrivacyTitle = disclaimerPrivacy != null ? disclaimerPrivacy.getTitle() : "";
        String disclaimerTitle = !StringUtils.isEmptyOrNull(disclaimerPrivacyTitle) ? disclaimerPrivacyTitle :
                isWebinar ? getResources().getString(R.string.zm_internal_meeting_allow_join_in_join_webinar_fail_title_675518) :
                        getResources().getString(R.string.zm_internal_meeting_allow_join_in_join_meeting_fail_title_675518);
        return disclaimerTitle;
    }

    /**
     * Works the same way as getDisclaimerTitle, for the description and the fail message
     * resources. The returned text is also what the tracker records in onCreateDialog.
     */
    @Nullable
    private String getDisclaimerDescription(boolean isWebinar, @Nullable ConfAppProtos.DisclaimerPrivacy disclaimerPrivacy) {
        String disclaimerPrivacyDescription = disclaimerPrivacy != null ? disclaimerPrivacy.getDescription() : "";
        String disclaimerDescription = !StringUtils.isEmptyOrNull(disclaimerPrivacyDescription) ? disclaimerPrivacyDescription :
                isWebinar ? getResources().getString(R.string.zm_internal_meeting_allow_join_in_join_webinar_fail_msg_675518) :
                        getResources().getString(R.string.zm_internal_meeting_allow_join_in_join_meeting_fail_msg_675518);
        return disclaimerDescription;
    }

    public static void showDialog(@NonNull FragmentManager fragmentManager) {
        // shouldShow decides whether a new instance is created for TAG. When it declines, nothing
        // is shown and no dialog is built.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            ZmNeedPromptInternalMMRModeGuestJoinDialog dialog = new ZmNeedPromptInternalMMRModeGuestJoinDialog();
            dialog.showNow(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // With no host activity there is nothing to build the alert on, so the base class's
            // empty dialog is returned.
            return createEmptyDialog();
        }
        IDefaultConfContext confCtx = ConfInstanceManager.getInstance().getConfContext();
        if (confCtx == null) {
            // Without a conference context there is no disclaimer to read and no instance to
            // report the answer to, so an empty dialog is returned instead.
            return createEmptyDialog();
        }

        ConfAppProtos.DisclaimerPrivacy disclaimerPrivacy = confCtx.getInternalMMRModeDisclaimer();
        // Read once so the title, the message and the negative button label all follow the same
        // webinar or meeting choice.
        boolean isWebinar = ConfUtils.isWebinar();
        String title = getDisclaimerTitle(isWebinar, disclaimerPrivacy);
        String msg = getDisclaimerDescription(isWebinar, disclaimerPrivacy);
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(R.string.zm_btn_join, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        agreeGuestJoinDisclaimer();
                    }
                })
                .setNegativeButton(isWebinar ? R.string.zm_btn_leave_webinar_150183 : R.string.zm_btn_leave_conference,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // if decline, leave meeting
                                ConfInstanceManager.getInstance().getConfInst().notifyConfLeaveReason(String.valueOf(1), true);
                                // The leave reason is reported in every case. The leave itself
                                // only happens when the host activity implements IConfActivity.
                                FragmentActivity fragActivity = getActivity();
                                if (fragActivity instanceof IConfActivity) {
                                    MeetingLeaveHelper.leaveMeeting((IConfActivity) fragActivity);
                                }
                            }
                        });
        Dialog dialog = builder.create();
        // The tracker code is 15 on this branch and 11 on the other. The value given to
        // setDisclaimerText must match the one in onDisclaimerShown, so change both together. The
        // text is set before show, so it is already in place when onShow fires.
        if (ConfUtils.isMeetingConnector()) { // mc
            DisclaimerTracker.getInstance().setDisclaimerText(msg, 15);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    DisclaimerTracker.getInstance().onDisclaimerShown(ZmNeedPromptInternalMMRModeGuestJoinDialog.this,
                            15);
                }
            });
        } else {
            DisclaimerTracker.getInstance().setDisclaimerText(msg, 11);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    DisclaimerTracker.getInstance().onDisclaimerShown(ZmNeedPromptInternalMMRModeGuestJoinDialog.this,
                            11);
                }
            });
        }
        return dialog;
    }

    /**
     * Uses the same isMeetingConnector test as the tracker branch in onCreateDialog, so the agree
     * call and the tracker code always follow the same path.
     */
    private void agreeGuestJoinDisclaimer() {
        if (ConfUtils.isMeetingConnector()) { // mc
            ConfInstanceManager.getInstance().getConfInst().agreeMeetingConnectorGuestJoinDisclaimer(true);
        } else {
            ConfInstanceManager.getInstance().getConfInst().agreeInternalMMRModeGuestJoinDisclaimer(true);
        }
    }

    private void noOp() {
    }


}
