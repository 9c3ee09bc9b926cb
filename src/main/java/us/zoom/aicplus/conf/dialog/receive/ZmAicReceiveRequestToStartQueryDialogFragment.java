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
import us.zoom.proguard.AicWebinarUtils;
import us.zoom.proguard.ConfInfoBundleUtils;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.proguard.RegulatedUsersHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TopActivityTracker;
import us.zoom.uicommon.dialog.CommonAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Dialog asking a host to start the query feature in answer to a request identified by requestId
 * and sendId. Its text is rebuilt whenever the receive view model's UI state changes.
 */
public class ZmAicReceiveRequestToStartQueryDialogFragment extends ZmAicBaseDialogFragment {

    private CharSequence descriptionText;
    private int titleRes;
    private int buttonTextRes;
    private String requestId;
    private long sendId;
    private int settingId;
    private boolean isInWebinarMode = false;

    /**
     * Runs preparation again and pushes the new text into the visible dialog. Nothing changes if
     * preparation fails or the dialog is not a CommonAlertDialog. A null description clears the
     * message with an empty string.
     */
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

    public static void showRequestToStartQuery(FragmentManager fragmentManager,
            ConfInstInfo confInstInfo,
            String requestId, long updateid) {

        Bundle bundle = new Bundle();
        ConfInfoBundleUtils.putConfInfo(bundle, "conf_info",
               confInstInfo);
        bundle.putString("req_id", requestId);
        bundle.putLong("send_id", updateid);

        ZmAicReceiveRequestToStartQueryDialogFragment fragment =
                new ZmAicReceiveRequestToStartQueryDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, fragment.getClass().getName());
    }

    @Override
    protected AicDialogFragmentType getDialogType() {
        return AicDialogFragmentType.ZmAicReceiveRequestToStartQueryDialogFragment;
    }

    /**
     * Fills settingId, isInWebinarMode, descriptionText, titleRes and buttonTextRes. Returns false
     * if the conf info, the controller's request dialog info or a top activity is missing.
     */
    protected boolean prepareRequestInfo() {
        if (activityConfInfo == null) {
            return false;
        }

        ZmMeetingSDKMgr sdkMgr = ZmMeetingSDKMgr.INSTANCE;
        ConfAppProtos.RequestToStartAICompanionConfirmDialogInfo requestInfo =
                sdkMgr.getApi().getAicModule().getAicController().getRequestToStartDialogInfo(activityConfInfo);
        if (requestInfo == null) {
            return false;
        }

        // The top tracked activity is used here, not this fragment's, and only for the color
        // lookup below.
        FragmentActivity context = TopActivityTracker.INSTANCE.getTopActivity();
        if (context == null) {
            return false;
        }

        settingId = requestInfo.getRecommandQuerySettingId();
        boolean isLimited = AicConfHelper.INSTANCE.isLimitedMode();
        isInWebinarMode = AicWebinarUtils.isInWebinarMode(activityConfInfo);
        boolean isOriginalHost = AicConfHelper.INSTANCE.isOriginalHost();

        // Set default values
        descriptionText = null;
        // Stays null when the controller hides descriptions. Otherwise the text depends on whether
        // this user is the original host.
        if (!sdkMgr.getApi()
                .getAicModule()
                .getAicController()
                .isDescriptionHidden(activityConfInfo)) {
            if (isOriginalHost) {
                descriptionText = requestInfo.getDescriptionForOriginalHost();
            } else {
                descriptionText = requestInfo.getDescriptionForNormalHost();
            }
        }

        buttonTextRes = R.string.zm_btn_start;

        boolean isWebinar = AicConfHelper.INSTANCE.isWebinar();
        // Webinar mode without limited mode asks for AI features and uses the "start" label. Every
        // other case asks about queries and keeps the default start button.
        if (isInWebinarMode && !isLimited) {
            if (isWebinar) {
                titleRes = R.string.zm_aic_plus_webinar_ask_start_ai_features_793510;
            } else {
                titleRes = R.string.zm_aic_plus_receive_turn_on_features_title_806694;
            }

            buttonTextRes = R.string.zm_aic_plus_start_806694;
        } else {
            if (isWebinar) {
                titleRes = R.string.zm_aic_plus_webinar_ask_start_questions_793510;
            } else {
                titleRes = R.string.zm_aic_plus_receive_start_meeting_query_title_806694;
            }
        }

        sdkMgr = ZmMeetingSDKMgr.INSTANCE;
        // Regulated users override the title and button from either branch above. An empty hint
        // leaves the description as chosen above.
        if (sdkMgr.getApi().getConfModule().getConfChecker().hasRegulatedUsers(activityConfInfo)) {
            // override for regulated users
            buttonTextRes = R.string.zm_aic_plus_regulated_users_turn_on_anyway_1001629;
            titleRes = R.string.zm_aic_plus_regulated_users_panelist_ask_title_1001629;

            String regulatedvEndUsersHint = RegulatedUsersHelper.getRegulatedUsersHint(activityConfInfo);
            if (StringUtils.isEmptyOrNull(regulatedvEndUsersHint)) {
                return true;
            }

            if (descriptionText == null) {
                descriptionText = regulatedvEndUsersHint;
            } else {
                // Appends the hint after a blank line and colors only the hint red. For a 10-char
                // description the span runs from 12 to the end.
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
        }

        return true;
    }

    @Override
    protected Dialog buildDialog(Bundle savedInstanceState) {
        if (!prepareRequestInfo() || activityConfInfo == null) {
            return createEmptyDialog();
        }

        AicAlertDialogs.Params.Builder builder = new AicAlertDialogs.Params.Builder().setTitleRes(titleRes);
        if (descriptionText != null) {
            builder.setMessage(descriptionText);
        }

        // Deny answers only this request. Deny all also turns off further start requests and
        // closes every pending request prompt. safeString covers a bundle without "req_id".
        Dialog alertDialog = builder.setVerticalButtons(true)
                .setNeutralButton(new AicAlertDialogs.Params.Button(true, R.string.zm_btn_deny_recording_460872,
                        () -> ZmMeetingSDKMgr.INSTANCE
                                .getApi()
                                .getAicModule()
                                .getAicController()
                                .respondToStartRequest(activityConfInfo, StringUtils.safeString(requestId), sendId,
                                        false)))
                .setNegativeButton(new AicAlertDialogs.Params.Button(true, R.string.zm_aic_plus_deny_all_806694, () -> {

                    ZmMeetingSDKMgr.INSTANCE
                            .getApi()
                            .getAicModule()
                            .getAicController()
                            .setStartRequestsAllowed(activityConfInfo, false);

                    ZmMeetingSDKMgr.INSTANCE
                            .getApi()
                            .getAicModule()
                            .getAicController()
                            .respondToStartRequest(activityConfInfo, StringUtils.safeString(requestId), sendId,
                                    false);

                    AicRequestPromptMgr.getInstance().dismissAll();
                }))
                .setPositiveButton(new AicAlertDialogs.Params.Button(true, buttonTextRes, () -> {
                    // Button actions read the fields at click time, so after updateRequest they
                    // answer the newest request.
                    ZmMeetingSDKMgr.INSTANCE
                            .getApi()
                            .getAicModule()
                            .getAicController()
                            .respondToStartRequest(activityConfInfo, StringUtils.safeString(requestId), sendId,
                                    true);
                    // Query is reported started and the recommended setting applied. In webinar
                    // mode the summary is reported started as well.
                    AicSessionMgr.getInstance().notifyQueryStarted(activityConfInfo);
                    AicConfHelper.INSTANCE.applyRecommendedQuerySetting(settingId);
                    if (isInWebinarMode) {
                        AicSessionMgr.getInstance().notifySummaryStarted(activityConfInfo);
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

        // The observer is bound to this fragment's lifecycle, so updates stop once it is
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
