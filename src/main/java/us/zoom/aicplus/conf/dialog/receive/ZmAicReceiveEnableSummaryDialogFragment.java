package us.zoom.aicplus.conf.dialog.receive;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import us.zoom.aicplus.conf.data.AicDialogFragmentType;
import us.zoom.aicplus.conf.dialog.ZmAicBaseDialogFragment;
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.AicAlertDialogs;
import us.zoom.proguard.AicConfHelper;
import us.zoom.proguard.AicSessionMgr;
import us.zoom.proguard.ConfInfoBundleUtils;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.proguard.ParticipantInfo;
import us.zoom.proguard.StringUtils;
import us.zoom.uicommon.dialog.CommonAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Dialog shown to a host when someone asks to turn on the meeting summary. summaryMode is read
 * during preparation and decides both the text and what the positive button does.
 */
public class ZmAicReceiveEnableSummaryDialogFragment extends ZmAicBaseDialogFragment {

    private String titleText;
    private String descriptionText;
    private int buttonTextRes;
    private int summaryMode;
    private long eventId;

    /**
     * Returns false when the activity or conf info is missing, or when summaryMode is 0 or 3.
     * Outside anonymous mode it also returns false when the sender from eventId can't be found or
     * has no display name.
     */
    private boolean prepareSummaryContent() {
        Context context = getActivity();
        if (context == null) {
            return false;
        }
        if (activityConfInfo == null) {
            return false;
        }

        ZmMeetingSDKMgr sdkMgr = ZmMeetingSDKMgr.INSTANCE;
        summaryMode = sdkMgr.getApi().getAicModule().getAicController().getSummaryEnableMode(activityConfInfo);
        if (summaryMode == 0 || summaryMode == 3) {
            return false;
        }

        // In anonymous mode the title names no sender, so no participant lookup is needed.
        if (AicConfHelper.INSTANCE.isAnonymousMode()) {
            titleText =
                    context.getString(R.string.zm_aic_plus_anonymous_receive_meeting_all_title_1060090);
        } else {
            ConfInstInfo confInstInfo = sdkMgr.getApi()
                    .getConfModule()
                    .getCurrentConfInfo();
            ParticipantInfo participantInfo = sdkMgr.getApi()
                    .getUserModule()
                    .getUserRepository()
                    .getUserById(confInstInfo, eventId);

            if (participantInfo == null) {
                return false;
            }

            String userName = sdkMgr.getApi()
                    .getUserModule()
                    .getUserNameHelper()
                    .getDisplayName(participantInfo);

            if (StringUtils.isEmptyOrNull(userName)) {
                return false;
            }

            titleText = context.getString(R.string.zm_aic_plus_receive_meeting_summary_title_806694,
                    userName);
        }

        // Mode 1 gets in-app enable wording. Any other mode that got this far gets the
        // open-settings wording and button.
        if (summaryMode == 1) {
            descriptionText =
                    context.getString(R.string.zm_aic_plus_enable_single_feature_info_806694);
            buttonTextRes = R.string.zm_btn_enable_254512;
        } else {
            descriptionText =
                    context.getString(R.string.zm_aic_plus_enable_summary_in_web_info_806694);
            buttonTextRes = R.string.zm_btn_open_settings_33300;
        }

        return true;
    }

    public static void showEnableSummary(FragmentManager fragmentManager,
            ConfInstInfo confInstInfo, long updateid) {

        Bundle bundle = new Bundle();
        ConfInfoBundleUtils.putConfInfo(bundle, "conf_info",
                confInstInfo);
        bundle.putLong("send_id", updateid);

        ZmAicReceiveEnableSummaryDialogFragment fragment =
                new ZmAicReceiveEnableSummaryDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager,
                fragment.getClass()
                        .getName());
    }

    @Override
    protected AicDialogFragmentType getDialogType() {
        return AicDialogFragmentType.ZmAicReceiveEnableSummaryDialogFragment;
    }

    @Override
    protected Dialog buildDialog(Bundle savedInstanceState) {
        // Also falls back to an empty dialog when conf info is missing, because every button
        // passes activityConfInfo on.
        if (!prepareSummaryContent() || descriptionText == null || activityConfInfo == null) {
            return createEmptyDialog();
        }

        Dialog alertDialog = new AicAlertDialogs.Params.Builder().setTitle(titleText)
                .setMessage(descriptionText)
                .setVerticalButtons(true)
                .setNeutralButton(new AicAlertDialogs.Params.Button(true, R.string.zm_btn_not_now_87408, () -> {
                    // Logged before the permission check, so the press is recorded even when no
                    // decline is sent.
                    AicSessionMgr.getInstance()
                              .trackEvent(5, false, false, eventId,
                                      1, "");
                    ZmMeetingSDKMgr sdkMgr = ZmMeetingSDKMgr.INSTANCE;
                    int confInstType = sdkMgr.getApi().getConfModule().getConfInstance().getConfContext().getConfInstType();

                    if (confInstType != 1 || !AicConfHelper.INSTANCE.canManageAic()) {
                        return;
                    }
                    sdkMgr.getApi().getAicModule().getAicController().declineEnableRequest(
                            activityConfInfo, eventId);
                }))
                .setNegativeButton(new AicAlertDialogs.Params.Button(true, R.string.zm_btn_close, () -> {
                    AicSessionMgr.getInstance()
                            .trackEvent(6, false, false, eventId,
                                    1, "");
                }))
                .setPositiveButton(new AicAlertDialogs.Params.Button(true, buttonTextRes, () -> {

                    // Only permitted presses reach the tracking call, because the type-1 and
                    // manage-rights check comes first.
                    ZmMeetingSDKMgr sdkMgr = ZmMeetingSDKMgr.INSTANCE;
                    int confInstType = sdkMgr.getApi().getConfModule().getConfInstance().getConfContext().getConfInstType();

                    if (confInstType != 1 || !AicConfHelper.INSTANCE.canManageAic()) {
                        return;
                    }

                    AicSessionMgr.getInstance()
                              .trackEvent(3, false, false, eventId,
                                      1, "");

                    // Uses summaryMode from the last preparation; it is not read again on click.
                    if (summaryMode == 1) {
                        ArrayList<Integer> sendList = new ArrayList<>();
                        sendList.add(Integer.valueOf(1));
                        sdkMgr.getApi().getFeatureModule().getFeatureController().enableFeatures(activityConfInfo,
                                sendList);
                    }

                    if (summaryMode == 2) {
                        String url = sdkMgr.getApi().getAicModule().getAicController().getSummarySettingUrl(
                                activityConfInfo);
                        if (!StringUtils.isEmptyOrNull(url)) {
                            ActivityUtils.openUrl(getActivity(), url);
                        }
                    }
                }))
                .build()
                .createDialog(getActivity());

        return alertDialog == null ? createEmptyDialog() : alertDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            activityConfInfo = ConfInfoBundleUtils.getConfInfo(bundle, "conf_info");
            eventId = bundle.getLong("send_id");
        }
    }

    /**
     * Updates an already shown dialog with a new sender. The arguments bundle is not changed. If
     * preparation fails, the old text stays.
     */
    public void refreshDialog(ConfInstInfo confInstInfo, long updateid) {
        this.activityConfInfo = confInstInfo;
        this.eventId = updateid;
        prepareSummaryContent();

        Dialog dialog = getDialog();
        if (dialog instanceof CommonAlertDialog) {
            Context context = getActivity();
            if (context == null) {
                return;
            }
            CommonAlertDialog alertDialog = (CommonAlertDialog) dialog;
            alertDialog.setTitle(titleText);
            alertDialog.setMessageText(descriptionText);
            TextView tv_ok = alertDialog.getButton(-1);
            if (tv_ok != null) {
                tv_ok.setText(context.getString(buttonTextRes));
            }
        }
    }
}
