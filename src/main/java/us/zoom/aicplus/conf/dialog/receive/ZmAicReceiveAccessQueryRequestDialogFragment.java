/*
 * Asks the local user to answer an access request identified by a request id and a sender id.
 * onCreate reads the conference info, request id, sender id and expected setting from the
 * arguments. buildDialog then picks the title, message and positive label from whether the user is
 * regulated and whether the meeting is a webinar. Deny answers with a final true flag; deny-all
 * also turns access off and calls AicAccessRequestManager.denyAll; the positive button answers
 * with false and applies the expected setting. A regulated-user LiveData re-texts the open dialog
 * in place.
 */
package us.zoom.aicplus.conf.dialog.receive;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import us.zoom.aicplus.conf.data.AicDialogFragmentType;
import us.zoom.aicplus.conf.dialog.ZmAicBaseDialogFragment;
import us.zoom.aicplus.conf.viewmodel.AicPlusReceiveConfViewModel;
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr;
import us.zoom.proguard.AicAccessRequestManager;
import us.zoom.proguard.AicConfHelper;
import us.zoom.proguard.AicDialogManager;
import us.zoom.proguard.AicUserNameHelper;
import us.zoom.proguard.AicViewModelProvider;
import us.zoom.proguard.ConfInfoBundleHelper;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.proguard.StringUtils;
import us.zoom.uicommon.dialog.ZmAlertDialog;
import us.zoom.videomeetings.R;

public class ZmAicReceiveAccessQueryRequestDialogFragment extends ZmAicBaseDialogFragment {

    /**
     * These three are copied from the arguments in onCreate; a missing key leaves null or 0.
     */
    private String reqId;
    private long sendId;
    private int expectSetting;

    /**
     * Keys must match those read in onCreate, and the conference info is stored through
     * ConfInfoBundleHelper.
     */
    public static void show(FragmentManager fm, ConfInstInfo confInfo, String reqId, long sendId, int expectSetting) {
        Bundle args = new Bundle();
        ConfInfoBundleHelper.putConfInfo(args, "conf_info", confInfo);
        args.putString("req_id", reqId);
        args.putLong("send_id", sendId);
        args.putInt("expect_setting", expectSetting);
        ZmAicReceiveAccessQueryRequestDialogFragment fragment = new ZmAicReceiveAccessQueryRequestDialogFragment();
        fragment.setArguments(args);
        fragment.show(fm, ZmAicReceiveAccessQueryRequestDialogFragment.class.getName());
    }

    @Override
    protected AicDialogFragmentType getDialogType() {
        return AicDialogFragmentType.ZmAicReceiveAccessQueryRequestDialogFragment;
    }

    @Override
    protected Dialog buildDialog(@Nullable Bundle savedInstanceState) {
        // onCreate runs before onCreateDialog and fills activityConfInfo. A missing argument
        // leaves it null, and then the empty dialog is shown.
        if (activityConfInfo == null) {
            return createEmptyDialog();
        }
        boolean isWebinar = AicConfHelper.INSTANCE.isWebinar();
        // Regulated status is read once here; later changes arrive only through the observer
        // registered in onCreate.
        boolean isRegulated = ZmMeetingSDKMgr.INSTANCE.core().conf().permission().isRegulatedUser(activityConfInfo);

        Dialog dialog = new AicDialogManager.DialogConfig.Builder()
                .setTitleRes(getTitleRes(isRegulated, isWebinar))
                .setMessage(buildMessage(isRegulated, isWebinar))
                .setVerticalButtons(true)
                .setNegativeButton(new AicDialogManager.DialogConfig.ButtonConfig(true, R.string.zm_btn_deny_recording_460872, () -> {
                    // reqId goes through StringUtils.safeString because it is null when the
                    // argument was absent.
                    ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().answerAccessRequest(activityConfInfo, StringUtils.safeString(reqId), sendId, true);
                }))
                .setNeutralButton(new AicDialogManager.DialogConfig.ButtonConfig(true, R.string.zm_aic_plus_deny_all_806694, () -> {
                    // Deny-all turns access off for the conference, answers this request exactly
                    // like plain deny, and then calls denyAll on the request manager.
                    ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().setAccessAllowed(activityConfInfo, false);
                    ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().answerAccessRequest(activityConfInfo, StringUtils.safeString(reqId), sendId, true);
                    AicAccessRequestManager.getInstance().denyAll();
                }))
                .setPositiveButton(new AicDialogManager.DialogConfig.ButtonConfig(true, getActionButtonLabel(isRegulated), () -> {
                    // Allow answers with false and then applies expectSetting, which is 0 if the
                    // argument was absent.
                    ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().answerAccessRequest(activityConfInfo, StringUtils.safeString(reqId), sendId, false);
                    AicConfHelper.INSTANCE.applyExpectSetting(expectSetting);
                }))
                .build()
                .createDialog(getActivity());

        // A null result from createDialog falls back to the empty dialog.
        return dialog == null ? createEmptyDialog() : dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            activityConfInfo = ConfInfoBundleHelper.getConfInfo(args, "conf_info");
            reqId = args.getString("req_id");
            sendId = args.getLong("send_id");
            expectSetting = args.getInt("expect_setting");
        }

        // Bound to the fragment lifecycle, each emission rewrites the title, message and positive
        // label of the dialog currently shown.
        AicViewModelProvider.getInstance().get(this, AicPlusReceiveConfViewModel.class).getRegulatedUserState().observe(this, isRegulated -> {
            updateDialogText(isRegulated);
        });
    }

    /**
     * Regulated wins over webinar, so regulated plus webinar gives the regulated title; neither
     * gives the generic query title.
     */
    private int getTitleRes(boolean isRegulated, boolean isWebinar) {
        if (isRegulated) {
            return R.string.zm_aic_plus_regulated_users_panelist_ask_title_1001629;
        } else if (isWebinar) {
            return R.string.zm_aic_plus_webinar_request_access_questions_title_793510;
        }
        return R.string.zm_aic_plus_receive_request_query_806694;
    }

    @StringRes
    private int getActionButtonLabel(boolean isRegulated) {
        return isRegulated ? R.string.zm_aic_plus_regulated_users_turn_on_anyway_1001629
                : R.string.zm_allow_host_unmute_btn_169817;
    }

    /**
     * Returns plain text, or for a regulated user with a non-empty name, the text, a blank line
     * and the name coloured red. Example: message "M" and name "Ann" give "M\n\nAnn", with the
     * span on offsets 3 to 6.
     */
    private CharSequence buildMessage(boolean isRegulated, boolean isWebinar) {
        Context activity = getActivity();
        if (activity == null) {
            // Resources come from the activity, so a detached fragment gets an empty message.
            return "";
        }
        String msg = activity.getResources().getString(isWebinar
                ? R.string.zm_aic_plus_webinar_receive_start_info_793510
                : R.string.zm_aic_plus_receive_start_info_806694);
        if (isRegulated && activityConfInfo != null) {
            String currentUserName = AicUserNameHelper.getCurrentUserName(activityConfInfo);
            if (!StringUtils.isEmptyOrNull(currentUserName)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(msg)
                        .append("\n\n");
                int start = builder.length();
                builder.append(currentUserName);
                int end = builder.length();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended at either edge of the name from
                // taking the colour.
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.zm_v1_red_200)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return builder;
            }
        }
        return msg;
    }

    /**
     * Webinar status is re-read at call time. Nothing changes unless the shown dialog is a
     * ZmAlertDialog and the fragment still has an activity.
     */
    private void updateDialogText(boolean isRegulated) {
        boolean isWebinar = AicConfHelper.INSTANCE.isWebinar();
        Dialog dialog = getDialog();
        if (dialog instanceof ZmAlertDialog) {
            Context activity = getActivity();
            if (activity == null) return;
            ZmAlertDialog alertDialog = (ZmAlertDialog) dialog;
            alertDialog.setTitle(activity.getResources().getString(getTitleRes(isRegulated, isWebinar)));
            alertDialog.setMessage(buildMessage(isRegulated, isWebinar));
            // Only the positive label depends on isRegulated, so the deny buttons keep their built
            // labels.
            TextView button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button != null) {
                button.setText(getActionButtonLabel(isRegulated));
            }
        }
    }
}
