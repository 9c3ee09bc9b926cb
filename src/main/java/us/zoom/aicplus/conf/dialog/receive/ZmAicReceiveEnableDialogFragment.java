/*
 * Prompts the local user about the participant found by sendId and the AI feature numbered 1, 2 or
 * 3. prepareContent reads a strategy for that feature, resolves the participant's display name,
 * and fills titleText, infoRes and buttonRes. buildDialog and updateFeature both depend on
 * prepareContent: the first falls back to an empty dialog and the second changes nothing when it
 * returns false. Close and Not now report actions to AicSessionMgr. The positive button reads the
 * strategy again and either sets the feature directly (strategy 1) or opens a web address
 * (strategy 2).
 */
package us.zoom.aicplus.conf.dialog.receive;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import us.zoom.aicplus.conf.data.AicDialogFragmentType;
import us.zoom.aicplus.conf.dialog.ZmAicBaseDialogFragment;
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.AicConfHelper;
import us.zoom.proguard.AicDialogManager;
import us.zoom.proguard.AicSessionMgr;
import us.zoom.proguard.AppContextProvider;
import us.zoom.proguard.ConfInfoBundleHelper;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ParticipantInfo;
import us.zoom.proguard.StringUtils;
import us.zoom.uicommon.dialog.ZmAlertDialog;
import us.zoom.videomeetings.R;

public class ZmAicReceiveEnableDialogFragment extends ZmAicBaseDialogFragment {

    private static final String TAG = "ZmAicReceiveEnableDialogFragment";

    /**
     * sendId and aicFeature come from the arguments or from updateFeature; titleText, infoRes and
     * buttonRes are outputs of prepareContent and valid only after it returned true.
     */
    private long sendId;
    private int aicFeature;
    private String titleText;
    private int infoRes;
    private int buttonRes;

    /**
     * Returns false when there is no app context or conference info, the strategy is 0 or 3, the
     * participant is not found or has no display name, or aicFeature is not 1, 2 or 3. Every false
     * return happens before any output field is written.
     */
    private boolean prepareContent() {
        Context context = AppContextProvider.INSTANCE.getContext();
        if (context == null || activityConfInfo == null) {
            return false;
        }
        // Features 1 and 3 read getStrategy and feature 2 reads getWebStrategy. Any other feature
        // value keeps 0 and fails the check below.
        int strategy = 0;
        if (aicFeature == 3) {
            strategy = ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().getStrategy(activityConfInfo);
        } else if (aicFeature == 2) {
            strategy = ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().getWebStrategy(activityConfInfo);
        } else if (aicFeature == 1) {
            strategy = ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().getStrategy(activityConfInfo);
        }
        if (strategy == 0 || strategy == 3) {
            return false;
        }
        ZmMeetingSDKMgr sdk = ZmMeetingSDKMgr.INSTANCE;
        // The participant lookup uses the SDK's current getConfInfo rather than activityConfInfo.
        ConfInstInfo confInfo = sdk.core().conf().getConfInfo();
        ParticipantInfo participantInfo = sdk.core().participantComponent().participantService().findParticipant(confInfo, sendId);
        if (participantInfo == null) return false;
        String displayName = sdk.core().participantComponent().nameService().getDisplayName(participantInfo);
        if (StringUtils.isEmptyOrNull(displayName)) {
            return false;
        }
        // Each feature has its own pair of titles. In workplace hidden mode the anonymous title is
        // used without the name; otherwise the display name fills the format argument.
        if (aicFeature == 2) {
            int titleName;
            boolean isWorkplaceHiddenModeEnabled = AicConfHelper.INSTANCE.isWorkplaceHiddenModeEnabled();
            if (isWorkplaceHiddenModeEnabled) {
                titleName = R.string.zm_aic_plus_anonymous_receive_meeting_questions_title_1060090;
            } else {
                titleName = R.string.zm_aic_plus_receive_meeting_questions_title_806694;
            }
            titleText = isWorkplaceHiddenModeEnabled ? context.getString(titleName)
                    : context.getString(titleName, displayName);
        } else if (aicFeature == 3) {
            int titleName;
            boolean isWorkplaceHiddenModeEnabled = AicConfHelper.INSTANCE.isWorkplaceHiddenModeEnabled();
            if (isWorkplaceHiddenModeEnabled) {
                titleName = R.string.zm_aic_plus_anonymous_receive_meeting_all_title_1060090;
            } else {
                titleName = R.string.zm_aic_plus_receive_meeting_all_title_806694;
            }
            titleText = isWorkplaceHiddenModeEnabled ? context.getString(titleName)
                    : context.getString(titleName, displayName);
        } else if (aicFeature == 1){
            int titleName;
            boolean isWorkplaceHiddenModeEnabled = AicConfHelper.INSTANCE.isWorkplaceHiddenModeEnabled();
            if (isWorkplaceHiddenModeEnabled) {
                titleName = R.string.zm_aic_plus_anonymous_receive_meeting_summary_title_1060090;
            } else {
                titleName = R.string.zm_aic_plus_receive_meeting_summary_title_806694;
            }
            titleText = isWorkplaceHiddenModeEnabled ? context.getString(titleName)
                    : context.getString(titleName, displayName);
        } else {
            return false;
        }

        // Strategy 1 enables in-app: the info text is the combined one only for feature 3, and the
        // button says enable. Any other accepted strategy points to the web. For example, feature
        // 2 with strategy 2 gets the questions-in-web text and an open-settings button.
        if (strategy == 1) {
            infoRes = aicFeature == 3 ? R.string.zm_aic_plus_enable_info_806694 : R.string.zm_aic_plus_enable_single_feature_info_806694;
            buttonRes = R.string.zm_btn_enable_254512;
        } else {
            infoRes = aicFeature == 2
                    ? R.string.zm_aic_plus_enable_questions_in_web_info_806694
                    : R.string.zm_aic_plus_enable_in_web_info_806694;
            buttonRes = R.string.zm_btn_open_settings_33300;
        }

        return true;
    }

    /**
     * Keys must match those read in onCreate; the tag is the class name.
     */
    public static void show(FragmentManager fm, ConfInstInfo confInfo, long sendId, int feature) {
        Bundle args = new Bundle();
        ConfInfoBundleHelper.putConfInfo(args, "conf_info", confInfo);
        args.putLong("send_id", sendId);
        args.putInt("aic_feature", feature);
        ZmAicReceiveEnableDialogFragment fragment = new ZmAicReceiveEnableDialogFragment();
        fragment.setArguments(args);
        fragment.show(fm, ZmAicReceiveEnableDialogFragment.class.getName());
    }

    @Override
    protected AicDialogFragmentType getDialogType() {
        return AicDialogFragmentType.ZmAicReceiveEnableDialogFragment;
    }

    @Override
    protected Dialog buildDialog(@Nullable Bundle savedInstanceState) {
        if (!prepareContent()) {
            return createEmptyDialog();
        }

        if (activityConfInfo == null) {
            return createEmptyDialog();
        }
        Dialog alertDialog = new AicDialogManager.DialogConfig.Builder()
                .setTitle(titleText)
                .setMessageRes(infoRes)
                .setVerticalButtons(true)
                .setNeutralButton(new AicDialogManager.DialogConfig.ButtonConfig(true, R.string.zm_btn_close, () -> {
                    // Close only reports action 6 with the participant and feature; it changes no
                    // setting.
                    AicSessionMgr.getInstance().reportAction(6, false, false, sendId, aicFeature, "");
                }))
                .setNegativeButton(new AicDialogManager.DialogConfig.ButtonConfig(true, R.string.zm_btn_not_now_87408, () -> {
                    // Action 5 is reported before the canEnableAic check, so it is sent even when
                    // nothing else runs. Feature 3 then calls enableFeatures with 96L, feature 2
                    // calls enableFeature, and any other feature calls disableFeature.
                    AicSessionMgr.getInstance().reportAction(5, false, false, sendId, aicFeature, "");
                    if (!AicConfHelper.INSTANCE.canEnableAic()) {
                        return;
                    }
                    if (aicFeature == 3) {
                        ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().enableFeatures(activityConfInfo, sendId, 96L);
                    } else if (aicFeature == 2) {
                        ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().enableFeature(activityConfInfo, sendId);
                    } else {
                        ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().disableFeature(activityConfInfo, sendId);
                    }
                }))
                .setPositiveButton(new AicDialogManager.DialogConfig.ButtonConfig(true, buttonRes, () -> {
                    if (!AicConfHelper.INSTANCE.canEnableAic()) {
                        return;
                    }
                    // The strategy is read again at click time instead of reusing prepareContent's
                    // value, so a change since the dialog was built is picked up. A value of 0 or
                    // 3 is logged and reports nothing.
                    int strategy = 0;
                    if (aicFeature == 3) {
                        strategy = ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().getStrategy(activityConfInfo);
                    } else if (aicFeature == 2) {
                        strategy = ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().getWebStrategy(activityConfInfo);
                    } else if (aicFeature == 1) {
                        strategy = ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().getStrategy(activityConfInfo);
                    }
                    if (strategy == 0 || strategy == 3) {
                        Logger2.e(TAG, "strategy is not available: " + strategy);
                        return;
                    }
                    AicSessionMgr manager = AicSessionMgr.getInstance();
                    // Action 3 is reported only after the strategy has passed the check.
                    manager.reportAction(3, false, false, sendId, aicFeature, "");
                    if (strategy == 1) {
                        // Sends a one-element list holding the feature number, for example [2] for
                        // feature 2.
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(aicFeature);
                        ZmMeetingSDKMgr.INSTANCE.core().featureComponent().featureService().setFeatures(activityConfInfo, list);
                    } else if (strategy == 2) {
                        // Chooses the questions text for feature 2, the summary text for feature 1
                        // and the all text otherwise. It is opened as a URL only when non-empty.
                        String url = aicFeature == 2 ? ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().getQuestionsText(activityConfInfo)
                                : (aicFeature == 1 ? ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().getSummaryText(activityConfInfo)
                                : ZmMeetingSDKMgr.INSTANCE.core().aicApi().requestApi().getAllText(activityConfInfo));
                        if (!StringUtils.isEmptyOrNull(url)) {
                            ActivityUtils.openUrl(getActivity(), url);
                        }
                    }
                }))
                .build()
                .createDialog(getActivity());
        // A null result from createDialog falls back to the empty dialog.
        return alertDialog == null ? createEmptyDialog() : alertDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate and before onCreateDialog runs, so prepareContent sees these
        // values. Missing keys give 0, which makes prepareContent fail and the empty dialog
        // appear.
        Bundle args = getArguments();
        if (args != null) {
            activityConfInfo = ConfInfoBundleHelper.getConfInfo(args, "conf_info");
            sendId = args.getLong("send_id");
            aicFeature = args.getInt("aic_feature");
        }
    }

    /**
     * The fields are replaced even if prepareContent then fails. In that case the shown dialog
     * keeps its old text, while the button callbacks, which read the fields at click time, act on
     * the new sendId and aicFeature.
     */
    public void updateFeature(ConfInstInfo confInfo, long sendId, int aicFeature) {
        activityConfInfo = confInfo;
        this.sendId = sendId;
        this.aicFeature = aicFeature;
        if (prepareContent()) {
            Dialog dialog = getDialog();
            if (dialog instanceof ZmAlertDialog) {
                Context context = getActivity();
                if (context == null) return;
                ZmAlertDialog alertDialog = (ZmAlertDialog) dialog;
                alertDialog.setTitle(titleText);
                // Only the title, message and positive label are rewritten; the Close and Not now
                // labels stay as built.
                alertDialog.setMessageText(context.getString(infoRes));
                TextView button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (button != null) {
                    button.setText(context.getString(buttonRes));
                }
            }
        }
    }
}
