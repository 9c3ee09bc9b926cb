package us.zoom.aicplus.conf.dialog.receive;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfAppProtos;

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
 * Dialog that asks a host to turn on the free summary trial. It is either self-started or an
 * answer to a participant's request (fromRequest). Its text comes from the free-trial info when
 * those strings are non-empty, and from local resources otherwise.
 */
public class ZmAicReceiveEnableFreeSummaryDialogFragment extends ZmAicBaseDialogFragment {

    private String titleText;
    private String descriptionText;
    private int buttonTextRes;
    private long eventId;
    private boolean fromRequest = false;

    /**
     * Fills titleText, descriptionText and buttonTextRes. Returns false, keeping any earlier
     * values, when there is no activity or conf info. A request outside anonymous mode also fails
     * when the sender from eventId can't be found or has an empty display name.
     */
    protected boolean prepareContent() {
        Context activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (activityConfInfo == null) {
            return false;
        }

        // May be null. Every read below checks it and falls back to a resource string.
        ConfAppProtos.AIFreeTrialInfo aIFreeTrialInfo = ZmMeetingSDKMgr.INSTANCE
                .getApi()
                .getAicModule()
                .getAicController()
                .getFreeTrialInfo(activityConfInfo);

        // A request title names the sender looked up by eventId. In anonymous mode no name is
        // shown.
        if (fromRequest) {
            if (AicConfHelper.INSTANCE.isAnonymousMode()) {
                titleText = activity.getString(
                        R.string.zm_aic_plus_anonymous_receive_meeting_summary_title_1060090);
            } else {
                ConfInstInfo confInstInfo = ZmMeetingSDKMgr.INSTANCE
                        .getApi()
                        .getConfModule()
                        .getCurrentConfInfo();
                ParticipantInfo participantInfo = ZmMeetingSDKMgr.INSTANCE
                        .getApi()
                        .getUserModule()
                        .getUserRepository()
                        .getUserById(confInstInfo, eventId);
                if (participantInfo == null) {
                    return false;
                }

                String userName = ZmMeetingSDKMgr.INSTANCE
                        .getApi()
                        .getUserModule()
                        .getUserNameHelper()
                        .getDisplayName(participantInfo);

                if (StringUtils.isEmptyOrNull(userName)) {
                    return false;
                }

                titleText = activity.getString(
                        R.string.zm_aic_plus_receive_meeting_summary_title_806694, userName);
            }
        } else {
            if (aIFreeTrialInfo != null && !StringUtils.isEmptyOrNull(aIFreeTrialInfo.getEnableFeatureTitle())) {
                titleText = aIFreeTrialInfo.getEnableFeatureTitle();
            } else {
                titleText =
                        activity.getString(R.string.zm_aic_plus_enable_free_summary_dlg_title_806694);
            }
        }

        if (aIFreeTrialInfo != null && !StringUtils.isEmptyOrNull(aIFreeTrialInfo.getEnableFeatureDescription())) {
            descriptionText = aIFreeTrialInfo.getEnableFeatureDescription();
        } else {
            descriptionText =
                    activity.getString(R.string.zm_aic_plus_enable_free_summary_dlg_desc_806694);
        }

        // Request dialogs use the "enable" label and self-started ones use "try it now".
        // refreshDialog reuses this to relabel the positive button.
        buttonTextRes =
                fromRequest ? R.string.zm_btn_enable_254512 : R.string.zm_try_it_now_806694;

        return true;
    }

    /**
     * The arguments bundle carries conf info, id and flag across fragment recreation, and onCreate
     * reads them back. The class name is used as the fragment tag.
     */
    public static void showEnableFreeSummary(FragmentManager fragmentManager,
            ConfInstInfo confInstInfo,
            long updateid,
            boolean formRequest) {

        Bundle bundle = new Bundle();
        ConfInfoBundleUtils.putConfInfo(bundle, "conf_info",
                confInstInfo);
        bundle.putLong("send_id", updateid);
        bundle.putBoolean("from_request", formRequest);

        ZmAicReceiveEnableFreeSummaryDialogFragment fragment =
                new ZmAicReceiveEnableFreeSummaryDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager,
                fragment.getClass()
                        .getName());
    }

    @Override
    protected AicDialogFragmentType getDialogType() {
        return AicDialogFragmentType.ZmAicReceiveEnableFreeSummaryDialogFragment;
    }

    @Override
    protected Dialog buildDialog(Bundle savedInstanceState) {
        // An empty dialog is returned when content can't be prepared, so a half-filled dialog is
        // never shown.
        if (!prepareContent() || descriptionText == null || titleText == null) {
            return createEmptyDialog();
        }

        Dialog alertDialog = new AicAlertDialogs.Params.Builder().setTitle(titleText)
                .setMessage(descriptionText)
                .setNegativeButton(new AicAlertDialogs.Params.Button(true, R.string.zm_maybe_later_806694, () -> {
                    // A decline is sent only for requests, and only when confInstType is 1 and the
                    // user can manage the companion. In every other case the button just closes.
                    if (fromRequest) {
                        ZmMeetingSDKMgr sdkMgr = ZmMeetingSDKMgr.INSTANCE;
                        int confInstType = sdkMgr.getApi().getConfModule().getConfInstance().getConfContext().getConfInstType();
                        if (confInstType != 1 || !AicConfHelper.INSTANCE.canManageAic()) {
                            return;
                        }
                        if (activityConfInfo != null) {
                            sdkMgr.getApi().getAicModule().getAicController().declineEnableRequest(
                                    activityConfInfo, eventId);
                        }
                    }
                }))
                .setPositiveButton(new AicAlertDialogs.Params.Button(true, buttonTextRes, () -> {

                    boolean canManageAic = AicConfHelper.INSTANCE.canManageAic();
                    if (!canManageAic) {
                        return;
                    }

                    if (activityConfInfo != null) {
                        ZmMeetingSDKMgr sdkMgr = ZmMeetingSDKMgr.INSTANCE;
                        // Modes 0 and 3 do nothing. Mode 1 enables feature id 1 in place and is
                        // tracked. Mode 2 opens the settings URL when one is returned.
                        int summaryMode = sdkMgr.getApi().getAicModule().getAicController().getSummaryEnableMode(activityConfInfo);
                        if (summaryMode == 0 || summaryMode == 3) {
                            return;
                        }

                        if (summaryMode == 1) {
                            ArrayList<Integer> sendList = new ArrayList<>();
                            sendList.add(Integer.valueOf(1));
                            sdkMgr.getApi().getFeatureModule().getFeatureController().enableFeatures(activityConfInfo,
                                    sendList);
                            AicSessionMgr.getInstance()
                                      .trackEvent(3, false, true, 0, 1, "");
                        }

                        if (summaryMode == 2) {
                            String url = sdkMgr.getApi().getAicModule().getAicController().getSummarySettingUrl(
                                    activityConfInfo);
                            if (!StringUtils.isEmptyOrNull(url)) {
                                ActivityUtils.openUrl(
                                        getActivity(), url);
                            }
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
            fromRequest = bundle.getBoolean("from_request");
        }
    }

    /**
     * Updates an already shown dialog instead of opening a second one. The arguments bundle is not
     * changed, so a recreated fragment goes back to the values it was first shown with. If
     * preparation fails, the previous text stays. Only a CommonAlertDialog is updated; the empty
     * fallback dialog is left as is.
     */
    public void refreshDialog(ConfInstInfo confInstInfo,
            long updateid,
            boolean fromRequest) {
        this.activityConfInfo = confInstInfo;
        this.eventId = updateid;
        this.fromRequest = fromRequest;
        prepareContent();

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
