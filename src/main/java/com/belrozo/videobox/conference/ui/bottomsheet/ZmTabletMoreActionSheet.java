/*
 * Bottom action sheet that lists extra meeting actions on tablets, built on ZmBaseMoreActionSheet.
 * The build and update hooks create MoreActionItem entries, each with a label, an integer action
 * code and a text color, and updateMenuForUser and the others write them into mMenuAdapter keyed
 * by action code. A click reaches onActionClick, which dispatches on that code to recording, chat,
 * transcript, notes, docs, dashboard, app and AI companion launchers, then passes the item to the
 * base class. Observers on live data, UI commands, host and roster commands call updateIfExists,
 * updateForMyself, refreshReactionStatus or refreshReactionPanel, so the menu and the optional
 * emoji reaction panel follow meeting state. The reaction panel and a Q&A listener are set up in
 * onViewCreated and released in onDestroyView.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.chat.ZmChatMultiInstHelper;
import com.belrozo.videobox.confapp.meeting.moreactionhelper.ZmMoreActionMultiInstHelper;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionSendingPanel;
import com.belrozo.videobox.confapp.meeting.userhelper.ZmCmmUserMultiHelper;
import com.belrozo.videobox.confapp.qa.ZmAbsQAUI;
import com.belrozo.videobox.confapp.qa.ZoomQAUI;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper;
import com.belrozo.videobox.conference.ui.dialog.ZmNewBOEndAllBORoomsDialog;
import com.belrozo.videobox.conference.ui.dialog.ZmNewEndAllBORoomsDialog;
import com.belrozo.videobox.conference.ui.record.ZmScrollRecordActionSheet;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.dialog.conf.ZMHostDeclineRequestLiveTrascriptDialog;
import com.belrozo.videobox.dialog.conf.ZMRequestLiveTrascriptDialog;
import com.belrozo.videobox.fragment.SimpleMessageDialog;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import us.zoom.clinical.notes.metadata.viewmodel.CNoteConfEventMgr;
import us.zoom.meeting.toolbar.controller.ToolbarStateController;
import us.zoom.module.api.zapp.IZmZappConfService;
import us.zoom.proguard.ActionMenuItem;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.ScreenUtils;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.ToastUtil2;
import us.zoom.proguard.MoreActionItem;
import us.zoom.proguard.ZappSupport;
import us.zoom.proguard.ClinicalNotesHelper;
import us.zoom.proguard.PollingStatusEvent;
import us.zoom.proguard.TabletModeHelper;
import us.zoom.proguard.CaptionHelper;
import us.zoom.proguard.CaptionStateHelper;
import us.zoom.proguard.NotesHelper;
import us.zoom.proguard.ChatMessageEvent;
import us.zoom.proguard.ConfFeatureLauncher;
import us.zoom.proguard.AiCompanionSettings;
import us.zoom.proguard.RecordingHelper;
import us.zoom.proguard.LiveTranscriptTracker;
import us.zoom.proguard.RecordStateHelper;
import us.zoom.proguard.UiTracker;
import us.zoom.proguard.HostCommandEvent;
import us.zoom.proguard.DashboardHelper;
import us.zoom.proguard.ConfSessionHelper;
import us.zoom.proguard.ConfSettingsHelper;
import us.zoom.proguard.ConfOptionsHelper;
import us.zoom.proguard.BoRoomHelper;
import us.zoom.proguard.ToolbarOptions;
import us.zoom.proguard.DocsFeature;
import us.zoom.proguard.ConfController;
import us.zoom.proguard.ClinicalNotesLauncher;
import us.zoom.proguard.AiCompanionMgr;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.uicommon.fragment.ZmBaseActionSheet;
import us.zoom.videomeetings.R;

/**
 * Shown and dismissed by fragment tag through the static helpers, and getSheetName returns the
 * same tag string.
 */
public class ZmTabletMoreActionSheet extends ZmBaseMoreActionSheet {

    /**
     * Holds the same text as the fragment tag in showSheet, dismissSheet and getSheetName, which
     * repeat the literal rather than reading this field.
     */
    private static final String TAG = "ZmTabletMoreActionSheet";

    /**
     * Created in registerQaListener during onViewCreated and removed from the Q&A UI singleton in
     * onDestroyView. It is null until the view is first created, so unregisterQaListener skips
     * removal in that case.
     */
    @Nullable
    private ZmAbsQAUI.IZoomQAUIListener qaListener;

    /**
     * Looked up from the layout in onViewCreated and null if the layout has no view with that id.
     * Every method that touches it checks for null first.
     */
    @Nullable
    private ZmEmojiReactionSendingPanel reactionSendingPanel;

    /**
     * Rebuilds the menu for the local user. It closes the sheet instead when the conference is not
     * connected or the local user cannot be found. Observers for the record status view and for
     * view-only talk changes call it.
     */
    private void updateForMyself() {
        if (!ConfController.getInstance().getConfState().isConfConnected()) {
            dismiss();
            return;
        }
        CmmUser myself = ZmCmmUserMultiHelper.getInstance().getSceneInstUserSetting().getMyself();
        if (myself == null) {
            dismiss();
            return;
        }
        updateMenuForUser(myself);
    }

    /**
     * Returns the result of the base-class dismiss for the fragment found under this sheet's tag.
     */
    public static boolean dismissSheet(@NonNull FragmentManager fragmentManager) {
        return ZmBaseActionSheet.dismiss(fragmentManager, "ZmTabletMoreActionSheet");
    }

    /**
     * showNow commits the fragment transaction at once, so the new sheet is attached when this
     * returns. A sheet is created only when the base check on the tag allows it.
     */
    public static void showSheet(@NonNull FragmentManager fragmentManager) {
        if (ZmBaseActionSheet.shouldShow(fragmentManager, "ZmTabletMoreActionSheet", null)) {
            new ZmTabletMoreActionSheet().showNow(fragmentManager, "ZmTabletMoreActionSheet");
        }
    }

    /**
     * Returns the chat entry with action code 40 only while the chat panel is visible, and null
     * otherwise. With 3 unread messages the label is the unread-message format filled with 3; with
     * 0 it is the plain chat label.
     */
    @Override
    protected MoreActionItem buildChatAction(@NonNull Context context, int color) {
        if (ZmMoreActionMultiInstHelper.getInstance().isChatPanelVisible()) {
            int unreadCount = (int) ZmChatMultiInstHelper.getInstance().getUnreadCount();
            String string = context.getString(R.string.zm_btn_chat_109011);
            if (unreadCount != 0) {
                string = String.format(context.getString(R.string.zm_lbl_unread_message_147675), new Object[]{Integer.valueOf(unreadCount)});
            }
            return new MoreActionItem(string, 40, color);
        }
        return null;
    }

    /**
     * Returns true without acting when the adapter is not ready, the item is not a MoreActionItem
     * or the host activity is not a ZMActivity. Otherwise it runs the action for the item's code
     * and then returns whatever the base class returns for the same item, so every code, handled
     * here or not, also reaches the base handler.
     */
    @Override
    public boolean onActionClick(Object item) {
        FragmentActivity activity = getActivity();
        if (this.mMenuAdapter == null) {
            return true;
        }
        if (!(item instanceof MoreActionItem)) {
            return true;
        }
        if (!(activity instanceof ZMActivity)) {
            return true;
        }
        // Declared as ActionMenuItem but holds the MoreActionItem; only its action code is read.
        ActionMenuItem moreActionItem = (MoreActionItem) item;
        int action = moreActionItem.getAction();
        switch (action) {
            // Codes 35 and 161 both start recording. updateMenuForUser builds 35 as the
            // start-record entry and 161 as the participant's record-to-host-account entry.
            case 35:
            case 161:
                startRecordingAction((ZMActivity) activity);
                UiTracker.trackClick(246, 144, 27);
                break;
            // Code 40 is the chat entry from buildChatAction.
            case 40:
                openWithArguments((ZMActivity) activity);
                UiTracker.trackClick(46, 144, 6);
                break;
            // Codes 46 and 47 are the enable and disable live transcript toggles from
            // buildCaptionAndTranscriptActions. Each is tracked and then sent as a command to
            // conference instance 1.
            case 46:
                LiveTranscriptTracker.trackEnable();
                ConfController.getInstance().getConfInstance(1).handleConfCmd(178);
                break;
            case 47:
                LiveTranscriptTracker.trackDisable();
                ConfController.getInstance().getConfInstance(1).handleConfCmd(179);
                break;
            // Code 59 is the request live transcription entry. It opens the decline dialog when
            // the host does not allow transcription and the request dialog otherwise. getActivity
            // is read again here, and the instanceof check guards both casts.
            case 59:
                if (getActivity() instanceof ZMActivity) {
                    if (!RecordingHelper.isLiveTranscriptAllowedForHost()) {
                        ZMHostDeclineRequestLiveTrascriptDialog.showDialog((ZMActivity) getActivity());
                        break;
                    } else {
                        ZMRequestLiveTrascriptDialog.showDialog((ZMActivity) getActivity());
                        break;
                    }
                }
                break;
            // Code 93 is the dashboard entry from buildDashboardAction.
            case 93:
                openDashboard(activity);
                break;
            case 95:
                openZapp();
                break;
            // Both AI companion codes open the same companion screen: updateAiCompanionAction
            // builds 114 when the settings report it enabled and 115 otherwise.
            case 114:
            case 115:
                AiCompanionMgr.getInstance().openAiCompanion();
                break;
            // Code 137 is the notes entry from buildNotesAction, and code 140 below is the docs
            // entry from buildDocsAction.
            case 137:
                NotesHelper.launchNotes();
                break;
            case 140:
                DocsFeature.ACTION.perform();
                break;
            // For the caption entry 1126, the toolbar is first switched to its caption state when
            // captions are enabled, and then the caption view is attached to the activity's
            // content view. Code 170 also reaches this case but takes no action here.
            case 170:
            case 1126:
                if (moreActionItem.getAction() == 1126) {
                    if (CaptionHelper.isCaptionEnabled()) {
                        ToolbarStateController.applyState(getActivity(), ToolbarOptions.Caption.INSTANCE);
                    }
                    CaptionHelper.attachTo(activity, android.R.id.content);
                    break;
                }
                break;
            // Code 178 is the clinical notes entry. launchClinicalNotes accepts a null activity
            // and then does nothing.
            case 178:
                launchClinicalNotes(getActivity());
                break;
            case 180:
                ConfFeatureLauncher.openFeature((ZMActivity) activity);
                break;
            default:
                break;
        }
        return super.onActionClick(item);
    }

    /**
     * Detaches the reaction panel's listener and the Q&A listener before the base teardown, so
     * neither still points at this sheet once its view is gone.
     */
    @Override
    public void onDestroyView() {
        if (this.reactionSendingPanel != null) {
            this.reactionSendingPanel.setListener(null);
        }
        unregisterQaListener();
        super.onDestroyView();
    }

    /**
     * onViewCreated looks for the reaction panel in this layout.
     */
    @Override
    protected int onGetlayout() {
        return R.layout.zm_more_action_sheet;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // findViewById returns null when the layout lacks this id, and the panel is then left
        // unused.
        this.reactionSendingPanel = view.findViewById(R.id.reaction_emoji_sample_view);
        if (this.reactionSendingPanel != null) {
            // The panel listens to this sheet only while reactions are allowed; otherwise it is
            // hidden with GONE so it takes no space and getExtraHeight adds nothing for it.
            if (isReactionAllowed()) {
                this.reactionSendingPanel.setVisibility(View.VISIBLE);
                this.reactionSendingPanel.setListener(this);
            } else {
                this.reactionSendingPanel.setVisibility(View.GONE);
            }
        }
        // Each call creates and adds a new listener, and onDestroyView removes it.
        registerQaListener();
    }

    /**
     * After the base refresh, the reaction panel re-evaluates which buttons to show. Unlike
     * refreshReactionPanel, it does not update the panel's current status here.
     */
    @Override
    public void updateIfExists() {
        super.updateIfExists();
        if (this.reactionSendingPanel != null) {
            this.reactionSendingPanel.refreshBtnVisibility();
        }
    }

    /**
     * Adds or replaces record, caption and transcript entries according to the user's role and the
     * record manager state. It does nothing without a context, an adapter, meeting support or a
     * record manager. Hosts, co-hosts and breakout moderators take the first branch. Everyone else
     * takes the participant branch, which closes the sheet when the conference status is missing.
     */
    @Override
    protected void updateMenuForUser(@NonNull CmmUser cmmUser) {
        Context context = getContext();
        if (context != null && this.mMenuAdapter != null && ConfOptionsHelper.isMeetingSupported()) {
            boolean isHostCoHost = cmmUser.isHostCoHost();
            boolean isBOModerator = cmmUser.isBOModerator();
            // Primary text color for every entry built here. Only the request-host-record entry
            // may switch to the disabled color.
            int color = context.getResources().getColor(R.color.zm_v2_txt_primary);
            RecordMgr recordMgr = ConfController.getInstance().getConfContextHolder().getRecordMgr();
            if (recordMgr != null) {
                if (isHostCoHost || isBOModerator) {
                    // Only a host or co-host who is not a breakout moderator gets an entry here,
                    // and only when presenters are not restricted and cloud recording can start. A
                    // breakout moderator gets no record entry from this branch.
                    if (!ConfSettingsHelper.getInstance().isPresenterRestricted() && !cmmUser.isBOModerator() && recordMgr.canStartCMR()) {
                        boolean isRecordingInProgress = recordMgr.isRecordingInProgress();
                        boolean isCMRPaused = recordMgr.isCMRPaused();
                        // The start entry goes into slot 35 when getActionPosition finds one
                        // there, since -1 means no such slot; otherwise it goes under 1125.
                        if (!isRecordingInProgress) {
                            if (this.mMenuAdapter.getActionPosition(35) != -1) {
                                this.mMenuAdapter.updateAction(35, new MoreActionItem(context.getString(R.string.zm_record_btn_start_record), 35, color));
                            } else {
                                this.mMenuAdapter.updateAction(1125, new MoreActionItem(context.getString(R.string.zm_record_btn_start_record), 35, color));
                            }
                        } else if (recordMgr.isMyRecordIndicatorAvailable()) {
                            if (isCMRPaused) {
                                this.mMenuAdapter.updateAction(1125, new MoreActionItem(context.getString(R.string.zm_record_btn_start_record), 1125, color));
                            } else if (this.mMenuAdapter.getActionPosition(35) != -1) {
                                this.mMenuAdapter.updateAction(35, new MoreActionItem(context.getString(R.string.zm_record_status_recording), 1125, color));
                            } else {
                                this.mMenuAdapter.updateAction(1125, new MoreActionItem(context.getString(R.string.zm_record_status_recording), 1125, color));
                            }
                        }
                    }
                } else {
                    IDefaultConfStatus confStatusObj = ConfController.getInstance().getConfStatus();
                    if (confStatusObj == null) {
                        dismiss();
                        return;
                    }
                    boolean hasHostinMeeting = confStatusObj.hasHostinMeeting();
                    // When no host is present, or when hosts may not record, the participant gets
                    // caption and transcript entries and possibly a record entry of their own.
                    // Otherwise the participant gets only the request-host-record entry.
                    if (!hasHostinMeeting || !ConfOptionsHelper.isHostRecordAllowed()) {
                        buildCaptionAndTranscriptActionsForUser(context, cmmUser, confStatusObj);
                        IDefaultConfContext confContext = ZmChatMultiInstHelper.getInstance().getConfInst().getConfContext();
                        // Participant recording requires the conference to allow participants to
                        // start cloud recording. If recording can start and is not in progress,
                        // entry 161 offers to record to the host account. Otherwise a user who can
                        // control recording gets the paused or running entry, as in the host
                        // branch.
                        if (confContext != null && confContext.isAllowParticipantStartCMR()) {
                            if (!recordMgr.canStartCMR() || recordMgr.isRecordingInProgress()) {
                                if (recordMgr.canControlCMR()) {
                                    if (recordMgr.isCMRPaused()) {
                                        this.mMenuAdapter.updateAction(1125, new MoreActionItem(context.getString(R.string.zm_record_btn_start_record), 1125, color));
                                    } else if (this.mMenuAdapter.getActionPosition(35) != -1) {
                                        this.mMenuAdapter.updateAction(35, new MoreActionItem(context.getString(R.string.zm_record_status_recording), 1125, color));
                                    } else {
                                        this.mMenuAdapter.updateAction(1125, new MoreActionItem(context.getString(R.string.zm_record_status_recording), 1125, color));
                                    }
                                }
                            } else {
                                this.mMenuAdapter.updateAction(161, new MoreActionItem(context.getString(R.string.zm_msg__record_to_host_account_769647), 161, color));
                            }
                        }
                    } else {
                        // Participants ask the host to record; the entry is greyed out unless the request state allows it
                        int recordState = RecordStateHelper.getRecordState();
                        // STATE_NONE adds no entry at all.
                        if (recordState != RecordStateHelper.STATE_NONE) {
                            if (recordState == RecordStateHelper.STATE_DISABLED) {
                                color = context.getResources().getColor(R.color.zm_text_disable);
                            }
                            this.mMenuAdapter.updateAction(138, new MoreActionItem(context.getString(R.string.zm_menu_request_host_record_608902), 138, color));
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks at most one caption or transcript entry and writes it under its own action code. When
     * captions are available, the caption entry 1126 is the result and transcript entries are not
     * considered. Its label is hide when captions are enabled and active, show when enabled but
     * inactive, request when not enabled but requestable, and show otherwise.
     */
    @Override
    protected void buildCaptionAndTranscriptActions(@NonNull Context context, @NonNull IDefaultConfContext confContext, @NonNull IDefaultConfStatus confStatus, @NonNull CmmUser cmmUser, int color) {
        ActionMenuItem moreActionItem;
        if (this.mMenuAdapter != null) {
            boolean isInGR = GRMgr.getInstance().isInGR();
            boolean isRestricted = ConfOptionsHelper.isRestricted();
            // The caption state is refreshed before it is read below.
            ConfOptionsHelper.refreshCaptionState();
            if (CaptionHelper.isCaptionsAvailable()) {
                String string = context.getString(R.string.zm_btn_show_captions_877437);
                if (CaptionHelper.isCaptionEnabled()) {
                    string = CaptionStateHelper.isCaptionsActive() ? context.getString(R.string.zm_btn_hide_captions_877437) : context.getString(R.string.zm_btn_show_captions_877437);
                } else if (CaptionStateHelper.canRequestCaptions()) {
                    string = context.getString(R.string.zm_btn_request_captions_940554);
                }
                moreActionItem = new MoreActionItem(string, 1126, color);
            } else {
                // Without captions, only a host who is outside GR, not restricted and has the
                // transcription feature on gets a toggle: disable (47) when the transcription
                // status is 1, enable (46) otherwise.
                if (isInGR || isRestricted || !confContext.isLiveTranscriptionFeatureOn() || !cmmUser.isHost()) {
                    moreActionItem = null;
                } else if (confStatus.getLiveTranscriptionStatus() == 1) {
                    moreActionItem = new MoreActionItem(context.getString(R.string.zm_btn_disable_live_transcript_82883), 47, color);
                } else {
                    moreActionItem = new MoreActionItem(context.getString(R.string.zm_btn_enable_live_transcript_82883), 46, color);
                }
                // A non-host may instead get the request entry 59. This needs the same feature
                // checks to pass, the user to support requesting, no caption request to be
                // pending, host requests not to be disabled and the status not to be 1. The branch
                // above gives a non-host null, so this only ever replaces a null.
                if (!isInGR && !isRestricted && confContext.isLiveTranscriptionFeatureOn() && !cmmUser.isHost() && cmmUser.isSupportRequestLiveTranscript() && !CaptionHelper.isCaptionRequested() && !ConfOptionsHelper.isHostRequestDisabled() && confStatus.getLiveTranscriptionStatus() != 1) {
                    moreActionItem = new MoreActionItem(context.getString(R.string.zm_btn_request_live_transcription_254512), 59, color);
                }
            }
            if (moreActionItem != null) {
                this.mMenuAdapter.updateAction(moreActionItem.getAction(), moreActionItem);
            }
        }
    }

    /**
     * In tablet mode the sheet may use the usable screen height; otherwise the base container
     * height applies.
     */
    @Override
    protected int getContainerHeight(@NonNull ZMActivity zMActivity) {
        if (TabletModeHelper.isTabletMode((FragmentActivity) zMActivity)) {
            return ScreenUtils.getUsableHeight(zMActivity);
        }
        return super.getContainerHeight(zMActivity);
    }

    @Override
    public int getExtraHeight() {
        // Before onViewCreated, when the layout has no reaction panel, or when the panel is
        // GONE, it adds no height.
        if (this.reactionSendingPanel == null || this.reactionSendingPanel.getVisibility() == View.GONE) {
            return 0;
        }
        // Margins are read from the panel's layout params. For example, a measured height of 120
        // px with top and bottom margins of 8 gives 136.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.reactionSendingPanel.getLayoutParams();
        // Both dimensions use AT_MOST with the largest size, so the panel is measured at its
        // wrap-content height without a parent limit.
        this.reactionSendingPanel.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
        return this.reactionSendingPanel.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
    }

    /**
     * Reactions are off when the settings disable them for the user. Outside bullet emoji mode
     * they are on. In that mode, the bullet emoji controller decides whether they are allowed at
     * this moment.
     */
    private boolean isReactionAllowed() {
        if (ConfSettingsHelper.getInstance().isDisabledForUser()) {
            return false;
        }
        if (!ZmVideoMultiInstHelper.isBulletEmojiMode()) {
            return true;
        }
        return ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isBulletEmojiAllowdNow();
    }

    /**
     * Opens the in-meeting app view with the service's own launcher arguments. Nothing happens
     * when the service is not registered or the availability check fails.
     */
    private void openZapp() {
        IZmZappConfService iZmZappConfService = ServiceLocator3.getInstance().getService(IZmZappConfService.class);
        if (iZmZappConfService != null && ZappSupport.isZappAvailable(true)) {
            iZmZappConfService.showZappInConf(iZmZappConfService.getZappOpenLauncherArguments());
        }
    }

    /**
     * Runs for the chat entry (code 40). It resets session state, starts the screen with this
     * sheet's fragment arguments and then logs a tracking event.
     */
    private void openWithArguments(@NonNull ZMActivity zMActivity) {
        ConfSessionHelper.resetSession();
        RecordingHelper.startWithArguments(zMActivity, getArguments());
        UiTracker.trackEvent(46, 6);
    }

    private void openDashboard(@NonNull FragmentActivity fragmentActivity) {
        DashboardHelper.launch(fragmentActivity);
    }

    /**
     * Replaces the field with a new listener on each call. Only the webinar attendee raise-hand
     * and lower-hand callbacks are overridden, and each refreshes both the buttons and the status
     * of the reaction panel.
     */
    private void registerQaListener() {
        this.qaListener = new ZmAbsQAUI.SimpleZoomQAUIListener() {
            @Override
            public void onWebinarAttendeeLowerHand(long nodeID) {
                ZmTabletMoreActionSheet.this.refreshReactionPanel();
            }

            @Override
            public void onWebinarAttendeeRaisedHand(long nodeID) {
                ZmTabletMoreActionSheet.this.refreshReactionPanel();
            }
        };
        ZoomQAUI.getInstance().addListener(this.qaListener);
    }

    /**
     * Skips removal when no listener was created. The field is not cleared after removal.
     */
    private void unregisterQaListener() {
        if (this.qaListener != null) {
            ZoomQAUI.getInstance().removeListener(this.qaListener);
        }
    }

    /**
     * Shows a message dialog and stops when RecordingHelper reports recording blocked for argument
     * 1. Otherwise, when the conference status reports smart recording and its entrance as
     * enabled, the scrolling record sheet opens. In all other cases, including a null status,
     * recording starts directly.
     */
    private void startRecordingAction(@NonNull ZMActivity zMActivity) {
        if (RecordingHelper.isRecordingBlocked(1)) {
            ZMDialogFragment fragment = SimpleMessageDialog.newInstance(R.string.zm_msg_record_disabled_by_infobarrier_240274, R.string.zm_title_record_disabled_by_infobarrier_240274);
            fragment.show(getFragmentManager(), fragment.getClass().getName());
            return;
        }
        IDefaultConfStatus confStatusObj = ConfController.getInstance().getConfStatus();
        if (confStatusObj != null && confStatusObj.isSmartRecordingEnabled() && confStatusObj.isSmartRecordingEntranceEnabled()) {
            ZmScrollRecordActionSheet.showSheet(zMActivity.getSupportFragmentManager());
        } else {
            RecordingHelper.startRecording(zMActivity);
        }
    }

    /**
     * Updates only the panel's current status. The host-command observers keyed 44, 45 and 49 and
     * the roster key 123 call it.
     */
    protected void refreshReactionStatus() {
        if (this.reactionSendingPanel != null) {
            this.reactionSendingPanel.updateCurrentStatus();
        }
    }

    /**
     * Re-evaluates button visibility and then the current status. The Q&A listener and roster key
     * 35 call it.
     */
    protected void refreshReactionPanel() {
        if (this.reactionSendingPanel != null) {
            this.reactionSendingPanel.refreshBtnVisibility();
            this.reactionSendingPanel.updateCurrentStatus();
        }
    }

    /**
     * Returns the notes entry, code 137, with its icon, or null when notes are off.
     */
    @Override
    protected MoreActionItem buildNotesAction(@NonNull Context context, int color) {
        if (NotesHelper.isNotesEnabled()) {
            return new MoreActionItem(context.getString(R.string.zm_notes_title_522966), 137, true, R.drawable.zm_icon_zoomnotes, color);
        }
        return null;
    }

    /**
     * Returns the clinical notes entry, code 178, or null when the feature is off. On click it is
     * handled by launchClinicalNotes.
     */
    @Override
    protected MoreActionItem buildClinicalNotesAction(@NonNull Context context, int color) {
        if (ClinicalNotesHelper.INSTANCE.isFeatureOn()) {
            return new MoreActionItem(context.getString(R.string.zm_clinical_notes_tab_title_771655), 178, color);
        }
        return null;
    }

    /**
     * With no activity nothing happens. When launching is possible, the launcher receives a
     * callback; otherwise the helper's requestOpen is called instead.
     */
    private void launchClinicalNotes(@Nullable FragmentActivity fragmentActivity) {
        if (fragmentActivity != null) {
            ClinicalNotesHelper clinicalNotesHelper = ClinicalNotesHelper.INSTANCE;
            if (clinicalNotesHelper.canLaunch()) {
                ClinicalNotesLauncher.INSTANCE.launch(fragmentActivity, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Runs once the clinical notes are launched: the meeting screen then shows
                        // their panel.
                        CNoteConfEventMgr.INSTANCE.dispatchShowState(true);
                        return Unit.INSTANCE;
                    }
                });
            } else {
                clinicalNotesHelper.requestOpen();
            }
        }
    }

    /**
     * Returning null supplies no placeholder entry for this sheet.
     */
    @Override
    protected MoreActionItem buildPlaceholderAction(@NonNull Context context, int color) {
        return null;
    }

    /**
     * Full-height mode is turned off for this sheet.
     */
    @Override
    protected boolean isFullHeightEnabled() {
        return false;
    }

    /**
     * Returns the docs entry, code 140, with its icon while the docs entry is visible, and null
     * otherwise.
     */
    @Override
    @Nullable
    protected MoreActionItem buildDocsAction(@NonNull Context context, int color) {
        if (DocsFeature.ENTRY.isVisible()) {
            return new MoreActionItem(context.getString(R.string.zm_docs_title_625304), 140, true, R.drawable.zm_icon_zoomdocs, color);
        }
        return null;
    }

    /**
     * Returns the dashboard entry, code 93, while the dashboard is enabled. On click,
     * openDashboard launches it.
     */
    @Override
    @Nullable
    protected MoreActionItem buildDashboardAction(@NonNull Context context, int color) {
        if (DashboardHelper.isDashboardEnabled()) {
            return new MoreActionItem(context.getString(R.string.zm_dashboard_title_new_296308), 93, color);
        }
        return null;
    }

    /**
     * Same string as the fragment tag used by showSheet and dismissSheet.
     */
    @Override
    protected String getSheetName() {
        return "ZmTabletMoreActionSheet";
    }

    /**
     * Adds one observer after the base observers: an annotation status change refreshes the sheet,
     * while a null value is reported as an error and causes no refresh. It is bound with this
     * fragment's lifecycle owner.
     */
    @Override
    @MainThread
    protected void observeAnnotationData() {
        super.observeAnnotationData();
        HashMap<ZmAnnotationLiveDataType, Observer> hashMap = new HashMap<>();
        hashMap.put(ZmAnnotationLiveDataType.ANNOTATE_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                if (bool == null) {
                    ErrorReporter.reportError("ANNOTATE_STATUS_CHANGED");
                } else {
                    ZmTabletMoreActionSheet.this.updateIfExists();
                }
            }
        });
        annotationObserverBinder.bindLiveData(getActivity(), ActivityUtils.getLifecycleOwner(this), hashMap);
    }

    /**
     * Polling, chat-received and caption status changes refresh the sheet. A null value is
     * reported as an error instead of refreshing.
     */
    @Override
    @MainThread
    protected void observeConfLiveData() {
        super.observeConfLiveData();
        HashMap<ZmConfLiveDataType, Observer> hashMap = new HashMap<>();
        hashMap.put(ZmConfLiveDataType.ON_POLLING_STATUS_CHANGED, new Observer<PollingStatusEvent>() {
            @Override
            public void onChanged(@Nullable PollingStatusEvent pollingStatusEvent) {
                if (pollingStatusEvent == null) {
                    ErrorReporter.reportError("ON_POLLING_STATUS_CHANGED");
                } else {
                    ZmTabletMoreActionSheet.this.updateIfExists();
                }
            }
        });
        hashMap.put(ZmConfLiveDataType.CHAT_MESSAGES_RECEIVED, new Observer<ChatMessageEvent>() {
            @Override
            public void onChanged(@Nullable ChatMessageEvent chatMessageEvent) {
                if (chatMessageEvent == null) {
                    ErrorReporter.reportError("CHAT_MESSAGES_RECEIVED");
                } else {
                    ZmTabletMoreActionSheet.this.updateIfExists();
                }
            }
        });
        hashMap.put(ZmConfLiveDataType.ON_CAPTION_STATUS_UPDATE, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                if (bool == null) {
                    ErrorReporter.reportError("ON_CAPTION_STATUS_UPDATE");
                    return;
                }
                // When the host has disabled captions, a toast shows the legal notice and the
                // notice is then cleared, before the sheet refreshes.
                if (CaptionHelper.isHostDisabledCaptions()) {
                    ToastUtil2.showToast(ZmTabletMoreActionSheet.this.getString(R.string.zm_legal_notice_tip_host_disabled_captions_439476), 1);
                    CaptionHelper.clearHostDisabledNotice();
                }
                ZmTabletMoreActionSheet.this.updateIfExists();
            }
        });
        hashMap.put(ZmConfLiveDataType.CENTER_HIDE_RECORD_STATUS_VIEW, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                // The value is ignored, even when null. The menu is rebuilt for the local user,
                // which can close the sheet.
                ZmTabletMoreActionSheet.this.updateForMyself();
            }
        });
        confObserverBinder.bindLiveData(getActivity(), ActivityUtils.getLifecycleOwner(this), hashMap);
    }

    /**
     * Both commands ignore their value: view-only talk changes rebuild the menu for the local
     * user, and deleted chat messages refresh the sheet.
     */
    @Override
    @MainThread
    protected void observeConfUiCommands() {
        super.observeConfUiCommands();
        HashMap<ZmConfUICmdType, Observer> hashMap = new HashMap<>();
        hashMap.put(ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer num) {
                ZmTabletMoreActionSheet.this.updateForMyself();
            }
        });
        hashMap.put(ZmConfUICmdType.CHAT_MESSAGE_DELETED, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                ZmTabletMoreActionSheet.this.updateIfExists();
            }
        });
        confObserverBinder.bindUiCommands(getActivity(), ActivityUtils.getLifecycleOwner(this), hashMap);
    }

    /**
     * Keys 1, 30 and 54 refresh the whole sheet. Keys 44, 45 and 49 only update the reaction
     * panel's status. Each observer reports an error and skips the refresh when the event is null.
     */
    @Override
    @MainThread
    protected void observeHostCommands() {
        super.observeHostCommands();
        SparseArray<Observer> sparseArray = new SparseArray<>();
        sparseArray.put(1, new Observer<HostCommandEvent>() {
            @Override
            public void onChanged(@Nullable HostCommandEvent hostCommandEvent) {
                if (hostCommandEvent == null) {
                    ErrorReporter.reportError("CMD_HOST_CHANGED");
                } else {
                    ZmTabletMoreActionSheet.this.updateIfExists();
                }
            }
        });
        sparseArray.put(30, new Observer<HostCommandEvent>() {
            @Override
            public void onChanged(@Nullable HostCommandEvent hostCommandEvent) {
                if (hostCommandEvent == null) {
                    ErrorReporter.reportError("CMD_BO_MODERATOR_CHANGED");
                } else {
                    ZmTabletMoreActionSheet.this.updateIfExists();
                }
            }
        });
        sparseArray.put(54, new Observer<HostCommandEvent>() {
            @Override
            public void onChanged(@Nullable HostCommandEvent hostCommandEvent) {
                if (hostCommandEvent == null) {
                    ErrorReporter.reportError("CMD_USER_ASSIGNCOHOST");
                } else {
                    ZmTabletMoreActionSheet.this.updateIfExists();
                }
            }
        });
        sparseArray.put(44, new Observer<HostCommandEvent>() {
            @Override
            public void onChanged(@Nullable HostCommandEvent hostCommandEvent) {
                if (hostCommandEvent == null) {
                    ErrorReporter.reportError("CMD_USER_RAISE_HAND");
                } else {
                    ZmTabletMoreActionSheet.this.refreshReactionStatus();
                }
            }
        });
        sparseArray.put(45, new Observer<HostCommandEvent>() {
            @Override
            public void onChanged(@Nullable HostCommandEvent hostCommandEvent) {
                if (hostCommandEvent == null) {
                    ErrorReporter.reportError("CMD_USER_LOWER_HAND");
                } else {
                    ZmTabletMoreActionSheet.this.refreshReactionStatus();
                }
            }
        });
        sparseArray.put(49, new Observer<HostCommandEvent>() {
            @Override
            public void onChanged(@Nullable HostCommandEvent hostCommandEvent) {
                if (hostCommandEvent == null) {
                    ErrorReporter.reportError("CMD_USER_FEEDBACK_CHANGED");
                } else {
                    ZmTabletMoreActionSheet.this.refreshReactionStatus();
                }
            }
        });
        confObserverBinder.bindHostCommands(getActivity(), ActivityUtils.getLifecycleOwner(this), sparseArray);
    }

    /**
     * Keys 180, 98 and 267 refresh the whole sheet, key 123 updates only the reaction status, and
     * key 35 refreshes both button visibility and status of the reaction panel. A null value is
     * reported and causes no refresh. Keys 123 and 98 report the same error text.
     */
    @Override
    @MainThread
    protected void observeRosterCommands() {
        super.observeRosterCommands();
        SparseArray<Observer> sparseArray = new SparseArray<>();
        sparseArray.put(123, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                if (bool == null) {
                    ErrorReporter.reportError("CMD_ROSTER_ATTRIBUTE_CHANGED_FORALL");
                } else {
                    ZmTabletMoreActionSheet.this.refreshReactionStatus();
                }
            }
        });
        sparseArray.put(180, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                if (bool == null) {
                    ErrorReporter.reportError("CMD_CONF_LIVE_TRANSCRIPTION_STATUS_CHANGED");
                } else {
                    ZmTabletMoreActionSheet.this.updateIfExists();
                }
            }
        });
        sparseArray.put(98, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                if (bool == null) {
                    ErrorReporter.reportError("CMD_ROSTER_ATTRIBUTE_CHANGED_FORALL");
                } else {
                    ZmTabletMoreActionSheet.this.updateIfExists();
                }
            }
        });
        sparseArray.put(35, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                if (bool == null) {
                    ErrorReporter.reportError("CMD_CONF_ALLOW_RAISE_HAND_STATUS_CHANGED");
                } else {
                    ZmTabletMoreActionSheet.this.refreshReactionPanel();
                }
            }
        });
        sparseArray.put(267, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                if (bool == null) {
                    ErrorReporter.reportError("CMD_CONF_MEETING_QA_STATUS_CHANGED");
                } else {
                    ZmTabletMoreActionSheet.this.updateIfExists();
                }
            }
        });
        confObserverBinder.bindRosterCommands(getActivity(), ActivityUtils.getLifecycleOwner(this), sparseArray);
    }

    /**
     * Writes one companion entry under its own code: 114 when the settings report it enabled and
     * 115 otherwise. Nothing is written without a context, an adapter or an available companion.
     * Both entries share a label and open the same screen on click.
     */
    @Override
    protected void updateAiCompanionAction() {
        Context context = getContext();
        if (context != null && this.mMenuAdapter != null && AiCompanionMgr.getInstance().isAiCompanionAvailable()) {
            int color = context.getResources().getColor(R.color.zm_v2_txt_primary);
            if (AiCompanionSettings.INSTANCE.isEnabled()) {
                this.mMenuAdapter.updateAction(114, new MoreActionItem(context.getString(R.string.zm_ai_companion_576027), 114, color));
            } else {
                this.mMenuAdapter.updateAction(115, new MoreActionItem(context.getString(R.string.zm_ai_companion_576027), 115, color));
            }
        }
    }

    /**
     * Shows one of two end-all-rooms dialogs on the parent fragment manager: the new breakout
     * dialog when BoRoomHelper is enabled, the other one otherwise.
     */
    @Override
    protected void endAllBoRooms() {
        if (BoRoomHelper.isEnabled()) {
            ZmNewBOEndAllBORoomsDialog.showDialog(getParentFragmentManager());
        } else {
            ZmNewEndAllBORoomsDialog.showDialog(getParentFragmentManager());
        }
    }
}
