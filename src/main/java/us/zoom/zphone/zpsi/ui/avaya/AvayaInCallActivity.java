/*
 * Adds Avaya call merging, recording and conference participant lists to the enhanced in-call
 * screen. A merge starts from the merge dialog or from onAction type 1. mergeCallForAvaya checks
 * the pair with CmmAvayaConferenceHelper.validateMerge before asking it to merge. Merge and
 * recording outcomes come back through ConferenceUIListener, whose handlers log the outcome and
 * refresh the UI. The merge dialog, and canMergeCall when given no second call, both rely on
 * buildAvayaMergeCallList. The Avaya listeners are registered only from onResume to onPause.
 */
package us.zoom.zphone.zpsi.ui.avaya;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.zoom.module.api.IMainService;
import us.zoom.proguard.ToastUtil2;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.ActionListDialog;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ActionListDialogParams;
import us.zoom.proguard.MergeCallListItem;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.videomeetings.R;
import us.zoom.zphone.server.CmmSIPCallManager;
import us.zoom.zphone.server.SIPCallItem;
import us.zoom.zphone.ui.ConferenceParticipantItem;
import us.zoom.zphone.ui.ZMListAdapter;
import us.zoom.zphone.zpsi.server.avaya.AvayaMergeValidationResult;
import us.zoom.zphone.zpsi.server.avaya.AvayaParticipant;
import us.zoom.zphone.zpsi.server.avaya.CmmAvayaConferenceHelper;
import us.zoom.zphone.zpsi.server.avaya.FNUButtonHelper;
import us.zoom.zphone.zpsi.ui.PSIEnhancedInCallActivity;

/**
 * Avaya-specific implementation of InCallActivity.
 * Handles Avaya-specific call merge, recording and conference features.
 */
public class AvayaInCallActivity extends PSIEnhancedInCallActivity {
    private static final String TAG = "AvayaInCallActivity";

    /**
     * Build the list of mergeable calls for Avaya.
     * Uses CmmAvayaConferenceHelper to validate each call for merge eligibility.
     *
     * @param sourceCallId The source call ID to merge from
     * @return List of call IDs that can be merged with the source call
     */
    private List<String> buildAvayaMergeCallList(String sourceCallId) {
        // Empty, never null, when there are no calls. The source call, calls without an id and
        // calls excluded from merge are skipped, and each other call is kept only if validateMerge
        // succeeds with this source. Example: with calls A, B and C, source A, and B failing
        // validation, the result is [C].
        final List<String> avayaCalls = new ArrayList<>();
        final List<SIPCallItem> calls
                = CmmSIPCallManager.getInstance().getAllCalls();

        if (calls == null || calls.isEmpty()) {
            return avayaCalls;
        }

        Logger2.info(TAG, "buildAvayaMergeCallList: source=%s, isConference=%b",
                  sourceCallId, CmmAvayaConferenceHelper.getInstance().hasActiveConference(sourceCallId));

        for (SIPCallItem call : calls) {
            final String callId = call.getCallID();

            if (StringUtils.isEmptyOrNull(callId) || callId.equals(sourceCallId)) {
                continue;
            }
            if (SIPCallItem.isExcludedFromMerge(callId)) {
                continue;
            }

            // Validate merge eligibility using Avaya helper
            AvayaMergeValidationResult validationResult
                    = CmmAvayaConferenceHelper.getInstance()
                    .validateMerge(sourceCallId, callId);

            if (validationResult.isSuccess()) {
                avayaCalls.add(callId);
                Logger2.info(TAG, "buildAvayaMergeCallList: added mergeable call %s", callId);
            } else {
                Logger2.debug(TAG, "buildAvayaMergeCallList: skipped non-mergeable call %s - %s",
                           callId, validationResult.name());
            }
        }

        Logger2.info(TAG, "buildAvayaMergeCallList: found %d mergeable calls", avayaCalls.size());
        return avayaCalls;
    }
    /**
     * Build participant list for Avaya conference.
     * Returns both "You" entry and remote participants.
     *
     * @param callId The active call ID
     * @return List of participant items
     */
    private List<ConferenceParticipantItem> buildAvayaParticipantList(String callId) {
        // Remote parties are added first and the local entry last, so the list always holds at
        // least that entry.
        final List<ConferenceParticipantItem> items = new ArrayList<>();

        final IMainService mainService = ServiceLocator3.getInstance()
                .getService(IMainService.class);
        // A missing service or name becomes an empty string so the you text can still be
        // formatted.
        String myName = mainService != null ? mainService.getMyName() : null;
        if (myName == null) {
            myName = "";
        }

        // Create "You" entry
        final String youText = getString(R.string.zm_pbx_you_100064, myName);
        String meDisplayName = "";

        CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
        final SIPCallItem activeCall
                = sipCallManager.getCallItemById(callId);
        // The local display number also filters the remote parties: one whose URI equals it is
        // skipped, so the local user is not listed twice. A null number leaves meDisplayName
        // empty, and then only parties with an empty URI are skipped.
        final String number = sipCallManager.getMyDisplayNumber(this, activeCall);
        if (number != null) {
            meDisplayName = number;
        }

        ConferenceParticipantItem meItem = new ConferenceParticipantItem();
        meItem.setParticipantInfo(this, youText, meDisplayName);

        // Get Avaya conference participants
        final List<AvayaParticipant> avayaParticipants
                = CmmAvayaConferenceHelper.getInstance()
                .getParties(callId);

        for (AvayaParticipant participant : avayaParticipants) {
            if (meDisplayName.equals(participant.getUri())) {
                continue;
            }
            ConferenceParticipantItem item = new ConferenceParticipantItem();
            // Recorder parties get a fixed recorder label instead of their own name; every party's
            // URI is shown beside the name.
            final String displayName = participant.isRecorder()
                    ? getString(R.string.zm_pbx_conference_recorder_975760)
                    : participant.getDisplayName();
            item.setParticipantInfo(this, displayName, participant.getUri());
            items.add(item);
        }
        items.add(meItem);
        Logger2.info(TAG, "buildAvayaParticipantList: found %d participants", items.size());
        return items;
    }


    /**
     * Handle merge call result (success or failure).
     *
     * @param success Whether the merge was successful
     * @param sourceCallId The source call ID
     * @param targetCallId The target call ID
     */
    private void handleMergeCallResult(boolean success, String sourceCallId, String targetCallId) {
        Logger2.info(TAG, "handleMergeCallResult: success=%b, src=%s, dst=%s",
                  success, sourceCallId, targetCallId);

        // The UI is refreshed whatever the result; only a failure adds the merge failure toast.
        updateUI();

        if (!success) {
            // Show error to user
            ToastUtil2.show(R.string.zm_sip_merge_into_meeting_fail_108093,
                      Toast.LENGTH_SHORT);
        }
    }
    /**
     * Handle recording state change.
     *
     * @param callId The call ID
     * @param isRecording Whether recording is active
     * @param isInitiator Whether this user is the recording initiator
     */
    private void handleRecordingStateChanged(String callId, boolean isRecording,
                                             boolean isInitiator) {
        // Recording changes only refresh the UI; the flags are logged, not used here.
        Logger2.info(TAG, "handleRecordingStateChanged: callId=%s, recording=%b, initiator=%b",
                  callId, isRecording, isInitiator);
        updateUI();
    }
    /**
     * Handle recording submit result.
     *
     * @param success Whether the recording was submitted successfully
     */
    private void handleRecordingSubmitResult(boolean success) {
        // Wired to onMergeCallCompleted in the listener below. A failure shows the general Avaya
        // error, and the UI is refreshed in both cases.
        if (!success) {
            Logger2.warn(TAG, "handleRecordingSubmitResult: recording failed");
            // Show error to user
            ToastUtil2.show(R.string.zm_psi_avaya_general_error_917955,
                      Toast.LENGTH_SHORT);
        } else {
            Logger2.info(TAG, "handleRecordingSubmitResult: recording submitted successfully");
        }

        updateUI();
    }

    /**
     * Merge two calls using Avaya-specific validation and logic.
     *
     * @param sourceCallId Source call ID
     * @param targetCallId Target call ID
     */
    private void mergeCallForAvaya(String sourceCallId, String targetCallId) {
        // Both ids are required; an empty one ends the merge with only a log entry.
        if (StringUtils.isEmptyOrNull(sourceCallId) || StringUtils.isEmptyOrNull(targetCallId)) {
            Logger2.error(TAG, "mergeCallForAvaya: Invalid call IDs");
            return;
        }

        // Validate merge
        AvayaMergeValidationResult validationResult
                = CmmAvayaConferenceHelper.getInstance()
                .validateMerge(sourceCallId, targetCallId);

        // A failed check shows the result's own message when it has one (resource id 0 means none)
        // and never reaches mergeCall.
        if (!validationResult.isSuccess()) {
            Logger2.warn(TAG, "mergeCallForAvaya: Validation failed - %s", validationResult.name());
            // Show user-friendly error message
            int messageResId = validationResult.getMessageResId();
            if (messageResId != 0) {
                ToastUtil2.show(messageResId, Toast.LENGTH_SHORT);
            }
            return;
        }

        Logger2.info(TAG, "mergeCallForAvaya: Merging %s -> %s", sourceCallId, targetCallId);

        boolean mergeResult
                = CmmAvayaConferenceHelper.getInstance()
                .mergeCall(sourceCallId, targetCallId);

        // false shows the merge failure toast at once; true only logs, leaving any UI change to
        // the listener callbacks.
        if (!mergeResult) {
            Logger2.error(TAG, "mergeCallForAvaya: Failed to initiate merge");
            ToastUtil2.show(R.string.zm_sip_merge_into_meeting_fail_108093,
                      Toast.LENGTH_SHORT);
        } else {
            Logger2.info(TAG, "mergeCallForAvaya: Merge initiated successfully");
        }
    }

    /**
     * Handle recording action for Avaya calls.
     * Submits a recording request for the current call; the outcome arrives through the listener.
     */
    private void onClickRecordForAvaya() {
        final CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();

        // Nothing happens without an active call. Only the current call is toggled, and a false
        // return shows the general error toast right away.
        if (sipCallManager.hasActiveCall()) {
            String currentCallId = sipCallManager.getCurrentCallId();
            if (!CmmAvayaConferenceHelper.getInstance().toggleRecording(currentCallId)) {
                ToastUtil2.show(R.string.zm_psi_avaya_general_error_917955,
                        Toast.LENGTH_SHORT);
            }
        }
    }


    private final FNUButtonHelper.FNUButtonListener mFNUButtonListener = new FNUButtonHelper.FNUButtonListener() {
        @Override
        public void onButtonStatusChanged(String buttonId, boolean success, int errorCode, Map<Integer, Integer> extraWarnings) {
        }
    };

    /**
     * Each callback hands off to a handler above. The listener is registered in onResume and
     * removed in onPause, so callbacks reach this activity only while it is resumed.
     */
    private final CmmAvayaConferenceHelper.ConferenceUIListener mAvayaConferenceUIListener
                            = new CmmAvayaConferenceHelper.ConferenceUIListener() {
        @Override
        public void onRecordingStateChanged(String callId,
                                            boolean isRecording,
                                            boolean isInitiator) {
          handleRecordingStateChanged(callId, isRecording, isInitiator);
        }

        @Override
        public void onMergeCallResult(boolean success, String sourceCallId, String targetCallId) {
          handleMergeCallResult(success, sourceCallId, targetCallId);
        }

        @Override
        public void onMergeCallCompleted(boolean success) {
          handleRecordingSubmitResult(success);
        }
    };

    @Override
    protected boolean canMergeCall(SIPCallItem call1, SIPCallItem call2) {
      // A null first call can never merge.
      if (call1 == null) {
          return false;
      }
      final CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
      final String callId1 = call1.getCallID();
      // With no second call, its id is an empty string, which is still passed to hasOtherJoined.
      final String callId2 = call2 != null ? call2.getCallID() : "";
      final boolean isTransferCall = sipCallManager.isTransferCall(call1);
      final boolean otherJoin = sipCallManager.hasOtherJoined(callId2) || sipCallManager.hasOtherJoined(callId1);
      final boolean isCallingOut = sipCallManager.isCallingOut(callId1);
      // With a second call, both calls must be mergeable for PbxConferenceHelper and the second
      // must not hold an active Avaya conference. Without one, the first call must be mergeable
      // and at least one other call must validate against it in buildAvayaMergeCallList.
      final boolean canMerge = call2 != null
              ? us.zoom.zphone.zpbx.conference.PbxConferenceHelper.getInstance().isMergeable(call1) &&
                      us.zoom.zphone.zpbx.conference.PbxConferenceHelper.getInstance().isMergeable(call2)
                      && !CmmAvayaConferenceHelper.getInstance().hasActiveConference(callId2)
              : us.zoom.zphone.zpbx.conference.PbxConferenceHelper.getInstance().isMergeable(call1) &&
                      !CollectionUtils.isEmpty(buildAvayaMergeCallList(callId1));

      Logger2.info(TAG, "canMergeCallForOpDisabled, isTransfer: " + isTransferCall +
              ",hasClientConference: " +
                  ",otherJoin:" + otherJoin +
              ",isCallingOut:" + isCallingOut +
              ",canMerge:" + canMerge);

      // Even a mergeable pair is refused when the first call is a transfer, someone else has
      // joined either call, or the first call is still calling out. Example: two mergeable calls,
      // where another party has joined the second, give false.
      return !isTransferCall &&
              !otherJoin &&
              !isCallingOut &&
              canMerge;
    }


    @Override
    public void onAction(String callId, int actionType) {
      // Action type 1 merges the given call into the current one, with the current call as source
      // and validation run first; any other type goes to the base class.
      if (actionType == 1) {
          String srcCallId = CmmSIPCallManager.getInstance().getCurrentCallId();
          mergeCallForAvaya(srcCallId, callId);
          return;
      }

      super.onAction(callId, actionType);
    }

    @Override
    public void onPanelItemClick(int type) {
      // Panel item 6 toggles Avaya recording and refreshes the UI at once, bypassing the base
      // handling; other items go to the base class.
      if (type == 6) {
          onClickRecordForAvaya();
          updateUI();
          return;
      }

      super.onPanelItemClick(type);
    }

    @Override
    public void onPause() {
      // Removal here mirrors the registration in onResume, keeping add and remove paired across
      // pause and resume cycles.
      super.onPause();
      // Unregister Avaya-specific listeners
      CmmAvayaConferenceHelper.getInstance()
          .removeUIListener(mAvayaConferenceUIListener);
      FNUButtonHelper.getInstance().removeListener(mFNUButtonListener);
      Logger2.info(TAG, "onPause: Avaya listeners unregistered");
    }

    @Override
    public void onResume() {
      super.onResume();
      // Register Avaya-specific listeners
      CmmAvayaConferenceHelper.getInstance()
          .addUIListener(mAvayaConferenceUIListener);
      FNUButtonHelper.getInstance().addListener(mFNUButtonListener);
      Logger2.info(TAG, "onResume: Avaya listeners registered");
    }

    @Override
    protected void showMergeSelectDialog(String callId) {
        // An empty id, or no call that validates against it, means no dialog is shown; the second
        // case also logs a warning.
        if (StringUtils.isEmptyOrNull(callId)) {
            return;
        }

        // Build merge list using Avaya-specific logic
        List<String> mergeCallIds = buildAvayaMergeCallList(callId);

        if (mergeCallIds.isEmpty()) {
            Logger2.warn(TAG, "showMergeSelectDialog: no mergeable calls found");
            return;
        }

        // One list item per mergeable id, each initialised with the application context.
        ZMListAdapter adapter = new ZMListAdapter<MergeCallListItem>(this, this);
        adapter.setShowSelect(false);

        for (String id : mergeCallIds) {
            MergeCallListItem item = new MergeCallListItem(id);
            item.init(getApplicationContext());
            adapter.addItem(item);
        }

        String title = getString(R.string.zm_sip_merge_call_title_111496);
        ActionListDialogParams.Builder builder =
                new ActionListDialogParams.Builder(title, adapter);
        builder.setStyle(4);
        builder.setOnItemClickListener(new ActionListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int reqId) {
                // reqId is used as the position in the adapter. The tapped call is then merged
                // into callId, which is the source, and mergeCallForAvaya validates the pair again
                // at tap time.
                MergeCallListItem item = (MergeCallListItem) adapter.getItem(reqId);
                if (item == null) {
                    return;
                }
                final String itemId = item.getId();
                if (StringUtils.isEmptyOrNull(itemId)) {
                    return;
                }

                mergeCallForAvaya(callId, itemId);
            }
        });
        showMoreActionDialog(builder.build());
    }

    @Override
    protected void showServerConferencePListDialog(String callId) {
        if (StringUtils.isEmptyOrNull(callId)) {
            Logger2.warn(TAG, "showServerConferencePListDialog: empty call ID");
            return;
        }

        // Only a call with an active Avaya conference gets a dialog; for any other call only a
        // debug line is logged.
        if (CmmAvayaConferenceHelper.getInstance().hasActiveConference(callId)) {
            Logger2.info(TAG, "showServerConferencePListDialog: showing conference participants for callId=%s",
                      callId);

            // Use Avaya-specific participant list
            List<ConferenceParticipantItem> list = buildAvayaParticipantList(callId);

            if (list.isEmpty()) {
                Logger2.warn(TAG, "showServerConferencePListDialog: no participants found");
                return;
            }

            // Each participant row is initialised with this activity before it is added to the
            // dialog's adapter.
            ZMListAdapter adapter = new ZMListAdapter<ConferenceParticipantItem>(this, this);
            adapter.setShowSelect(false);
            for (ConferenceParticipantItem item : list) {
                item.init(this);
                adapter.addItem(item);
            }

            String title = getString(R.string.zm_sip_call_item_participant_title_920903);
            ActionListDialogParams.Builder builder =
                    new ActionListDialogParams.Builder(title, adapter);
            builder.setStyle(5);
            showMoreActionDialog(builder.build());
        } else {
            Logger2.debug(TAG, "showServerConferencePListDialog: not in conference");
        }
    }
}
