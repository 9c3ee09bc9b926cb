package us.zoom.aicplus.conf.dialog.receive;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfAppProtos;

import us.zoom.aicplus.conf.data.AicDialogFragmentType;
import us.zoom.aicplus.conf.dialog.ZmAicBaseDialogFragment;
import us.zoom.aicplus.conf.viewmodel.AicPlusReceiveConfViewModel;
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr;
import us.zoom.proguard.AicAlertDialogs;
import us.zoom.proguard.AicConfHelper;
import us.zoom.proguard.AicRequestPromptMgr;
import us.zoom.proguard.AicSessionMgr;
import us.zoom.proguard.AicViewModelProviders;
import us.zoom.proguard.ConfInfoBundleUtils;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.proguard.RegulatedUsersHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TopActivityTracker;
import us.zoom.uicommon.dialog.CommonAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Dialog asking a host to start the summary in answer to a request. In webinar mode without
 * limited-summary mode it asks for AI features in general, and starting also starts query.
 */
public class ZmAicReceiveRequestToStartSummaryMsgDialogFragment extends ZmAicBaseDialogFragment {

    private CharSequence descriptionText;
    private int buttonTextRes;
    private int titleRes;
    private String requestId;
    private long sendId;
    private int settingId;
    private boolean isInWebinarMode = false;

    /**
     * Reloaded by every prepareRequestInfo call and read by prepareSummaryText.
     */
    ConfAppProtos.RequestToStartAICompanionConfirmDialogInfo requestInfo;

    private void updateDialogText() {
        if (prepareRequestInfo()) {
            Dialog dialog = getDialog();
            if (dialog instanceof CommonAlertDialog) {
                Context context = getActivity();
                if (context == null) {
                    return;
                }

                CommonAlertDialog alertDialog = (CommonAlertDialog) dialog;
                alertDialog.setTitle(context.getString(titleRes));
                if (descriptionText != null) {
                    alertDialog.setMessage(descriptionText);
                } else {
                    alertDialog.setMessage("");
                }
                TextView tv_ok = alertDialog.getButton(-1);
                if (tv_ok != null) {
                    tv_ok.setText(context.getString(buttonTextRes));
                }
            }
        }
    }

    /**
     * Sets title, description and button label from requestInfo. Returns false only when conf
     * info, requestInfo or the top activity is missing. After the titles are set it returns true,
     * even if the regulated-user hint is empty.
     */
    private boolean prepareSummaryText(boolean isRegulatedvEndUser) {
        boolean prepareSuccess = false;
        if (activityConfInfo != null && requestInfo != null) {
            Context context = TopActivityTracker.INSTANCE.getTopActivity();
            if (context == null) {
                return false;
            }

            // Need override titles if Regulate Users are involved
            AicConfHelper featureGate = AicConfHelper.INSTANCE;
            boolean isLimited = featureGate.isLimitedForSummary();
            boolean isOriginalHost = featureGate.isOriginalHost();

            // Only this branch checks isDescriptionHidden and uses the request's descriptions. The
            // other branch shows a local string, and only to the original host.
            if (isInWebinarMode && !isLimited) {
                if (featureGate.isWebinar()) {
                    titleRes = R.string.zm_aic_plus_webinar_ask_start_ai_features_793510;
                } else {
                    titleRes = R.string.zm_aic_plus_receive_turn_on_features_title_806694;
                }

                if (!ZmMeetingSDKMgr.INSTANCE
                        .getApi()
                        .getAicModule()
                        .getAicController()
                        .isDescriptionHidden(activityConfInfo)) {
                    if (isOriginalHost) {
                        descriptionText = requestInfo.getDescriptionForOriginalHost();
                    } else {
                        descriptionText = requestInfo.getDescriptionForNormalHost();
                    }
                }

                buttonTextRes = R.string.zm_aic_plus_start_806694;
            } else {
                if (featureGate.isWebinar()) {
                    titleRes = R.string.zm_aic_plus_webinar_ask_start_summary_793510;
                } else {
                    titleRes = R.string.zm_aic_plus_receive_start_meeting_summary_title_806694;
                }

                // Non-original hosts get no description here, so the dialog shows a title only
                // unless the regulated-user hint is added.
                if (isOriginalHost) {
                    descriptionText = context.getString(
                            R.string.zm_aic_plus_receive_request_to_start_summary_806694);
                }

                buttonTextRes = R.string.zm_aic_plus_start_summary_806694;
            }
            prepareSuccess = true;

            // Regulated users always get the override title. The "turn on anyway" label is set
            // only when the hint is non-empty, because an empty hint returns first.
            if (isRegulatedvEndUser) {
                // override for regulated users
                titleRes = R.string.zm_aic_plus_regulated_users_panelist_ask_title_1001629;

                String regulatedvEndUsersHint = RegulatedUsersHelper.getRegulatedUsersHint(activityConfInfo);
                if (StringUtils.isEmptyOrNull(regulatedvEndUsersHint)) {
                    return prepareSuccess;
                }

                if (descriptionText == null) {
                    descriptionText = regulatedvEndUsersHint;
                } else {
                    // Appends the hint after a blank line and colors only the hint red. For a
                    // 10-char description the span runs from 12 to the end.
                    SpannableStringBuilder descWithMessage = new SpannableStringBuilder();
                    descWithMessage.append(descriptionText)
                            .append("\n\n");
                    int messageStart = descWithMessage.length();
                    descWithMessage.append(regulatedvEndUsersHint);
                    int messageEnd = descWithMessage.length();

                    descWithMessage.setSpan(new ForegroundColorSpan(
                                    ContextCompat.getColor(context, R.color.zm_v1_red_200)), messageStart,
                            messageEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    descriptionText = descWithMessage;
                }
                buttonTextRes = R.string.zm_aic_plus_regulated_users_turn_on_anyway_1001629;
            }
        }
        return prepareSuccess;
    }

    public static void showRequestToStartSummary(FragmentManager fragmentManager,
            ConfInstInfo confInstInfo,
            String requestId, long updateid) {

        Bundle bundle = new Bundle();
        ConfInfoBundleUtils.putConfInfo(bundle, "conf_info",
               confInstInfo);
        bundle.putString("req_id", requestId);
        bundle.putLong("send_id", updateid);

        ZmAicReceiveRequestToStartSummaryMsgDialogFragment fragment =
                new ZmAicReceiveRequestToStartSummaryMsgDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, fragment.getClass().getName());
    }

    @Override
    protected AicDialogFragmentType getDialogType() {
        return AicDialogFragmentType.ZmAicReceiveRequestToStartSummaryMsgDialogFragment;
    }


    /**
     * Reloads requestInfo and resets description and title before building text, so a refresh
     * never keeps text from a previous request. This check uses the fragment's own activity, while
     * prepareSummaryText uses the top tracked one.
     */
    protected boolean prepareRequestInfo() {
        if (activityConfInfo == null) {
            return false;
        }

        requestInfo = ZmMeetingSDKMgr.INSTANCE
                .getApi()
                .getAicModule()
                .getAicController()
                .getRequestToStartDialogInfo(activityConfInfo);
        if (requestInfo == null) {
            return false;
        }

        FragmentActivity context = getActivity();
        if (context == null) {
            return false;
        }

        settingId = requestInfo.getRecommandQuerySettingId();
        final AicConfHelper featureGate = AicConfHelper.INSTANCE;
        isInWebinarMode = featureGate.isInWebinarMode();

        descriptionText = null;
        titleRes = 0;

        // Default label that prepareSummaryText overwrites on every success path.
        buttonTextRes = R.string.zm_btn_start;

        boolean isRegulatedvEndUser = ZmMeetingSDKMgr.INSTANCE
                .getApi()
                .getConfModule()
                .getConfChecker()
                .hasRegulatedUsers(activityConfInfo);

        return prepareSummaryText(isRegulatedvEndUser);
    }

    @Override
    public Dialog buildDialog(Bundle savedInstanceState) {
        // No separate conf-info check is needed, since prepareRequestInfo already returns false
        // without it.
        if (!prepareRequestInfo()) {
            return createEmptyDialog();
        }

        AicAlertDialogs.Params.Builder builder = new AicAlertDialogs.Params.Builder().setTitleRes(titleRes);
        if (descriptionText != null) {
            builder.setMessage(descriptionText);
        }

        // Each button sends a reply only when requestId is non-null. Deny all also turns off
        // further start requests and closes every pending request prompt.
        Dialog alertDialog = builder.setVerticalButtons(true)
                .setNeutralButton(new AicAlertDialogs.Params.Button(true, R.string.zm_btn_deny_recording_460872,
                        () -> {
                            if (requestId != null) {
                                AicConfHelper.INSTANCE.replyToStartRequest(requestId, sendId, true);
                            }
                        }))
                .setNegativeButton(new AicAlertDialogs.Params.Button(true, R.string.zm_aic_plus_deny_all_806694, () -> {
                    if (activityConfInfo != null) {
                        ZmMeetingSDKMgr.INSTANCE
                                .getApi()
                                .getAicModule()
                                .getAicController()
                                .setStartRequestsAllowed(activityConfInfo, false);
                    }
                    if (requestId != null) {
                        AicConfHelper.INSTANCE.replyToStartRequest(requestId, sendId, true);
                    }
                    AicRequestPromptMgr.getInstance().dismissAll();
                }))
                .setPositiveButton(new AicAlertDialogs.Params.Button(true, buttonTextRes, () -> {
                    // Fields are read at click time, so after updateRequest the buttons answer the
                    // newest request.
                    if (requestId != null) {
                        AicConfHelper.INSTANCE.replyToStartRequest(requestId, sendId, false);
                    }
                    // The summary is always reported started. Query is started, with the
                    // recommended setting applied, only in webinar mode without limited-summary
                    // mode, where the dialog asked for AI features.
                    if (activityConfInfo != null) {
                        AicSessionMgr.getInstance().notifySummaryStarted(activityConfInfo);
                        if (isInWebinarMode && !AicConfHelper.INSTANCE.isLimitedForSummary()) {
                            AicSessionMgr.getInstance().notifyQueryStarted(activityConfInfo);
                            AicConfHelper.INSTANCE.applyRecommendedQuerySetting(settingId);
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
            requestId = bundle.getString("req_id");
            sendId = bundle.getLong("send_id");
        }

        // The observer is bound to this fragment's lifecycle, so text updates stop once it is
        // destroyed.
        AicViewModelProviders.getProvider()
                .get(this, AicPlusReceiveConfViewModel.class)
                .getUiState()
                .observe(this, aicReceiveConfUIState -> {
                    updateDialogText();
                });
    }

    /**
     * Replaces the request on an open dialog and refreshes its text. The arguments bundle keeps
     * the first request.
     */
    public void updateRequest(ConfInstInfo confInstInfo, String requestId, long updateid) {
        this.activityConfInfo = confInstInfo;
        this.requestId = requestId;
        this.sendId = updateid;
        updateDialogText();
    }
}
