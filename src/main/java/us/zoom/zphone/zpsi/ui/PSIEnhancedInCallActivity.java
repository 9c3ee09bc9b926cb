package us.zoom.zphone.zpsi.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.proguard.ActionListDialog;
import us.zoom.proguard.ActionListDialogParams;
import us.zoom.proguard.Logger2;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zphone.server.CmmSIPCallManager;
import us.zoom.zphone.server.SIPCallItem;
import us.zoom.zphone.ui.ZMListAdapter;

/**
 * The in-call screen of a third-party PBX integration (PSI): the current call and its panel
 * (merge, participants, record, hang up). The integration's screen says which calls merge, how
 * a merge is done and who is in a conference.
 */
public abstract class PSIEnhancedInCallActivity extends ZMActivity implements ZMListAdapter.ItemActionListener {
    private static final String TAG = "PSIEnhancedInCallActivity";

    public static final int PANEL_HANGUP = 0;
    public static final int PANEL_MERGE = 4;
    public static final int PANEL_PARTICIPANTS = 5;
    public static final int PANEL_RECORD = 6;

    @Nullable
    private TextView callView;
    @Nullable
    private Button mergeButton;
    @Nullable
    private Button participantsButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        callView = new TextView(this);
        root.addView(callView);
        mergeButton = addPanelButton(root, R.string.zm_sip_merge_call_title_111496, PANEL_MERGE);
        participantsButton = addPanelButton(root, R.string.zm_sip_call_item_participant_title_920903, PANEL_PARTICIPANTS);
        addPanelButton(root, R.string.zm_psi_record_call_title, PANEL_RECORD);
        addPanelButton(root, R.string.zm_psi_end_call_title, PANEL_HANGUP);
        setContentView(root);
    }

    private Button addPanelButton(LinearLayout root, int textRes, int type) {
        Button button = new Button(this);
        button.setText(textRes);
        button.setOnClickListener(v -> onPanelItemClick(type));
        root.addView(button);
        return button;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /** Shows the current call; merge is offered while canMergeCall allows it, the list while there is a call. */
    protected void updateUI() {
        SIPCallItem current = CmmSIPCallManager.getInstance().getCurrentCallItem();
        if (callView != null) {
            callView.setText(current == null ? getString(R.string.zm_psi_no_call) : current.getCallID());
        }
        if (mergeButton != null) {
            mergeButton.setEnabled(canMergeCall(current, null));
        }
        if (participantsButton != null) {
            participantsButton.setEnabled(current != null);
        }
    }

    /** Whether [call1] may be merged with [call2], or with any other call when [call2] is null. */
    protected boolean canMergeCall(@Nullable SIPCallItem call1, @Nullable SIPCallItem call2) {
        return false;
    }

    /** A row of a list dialog asked for [actionType] on [callId]; the integration handles its own actions. */
    @Override
    public void onAction(String callId, int actionType) {
        Logger2.info(TAG, "onAction: unhandled action %d for %s", actionType, callId);
    }

    public void onPanelItemClick(int type) {
        String callId = CmmSIPCallManager.getInstance().getCurrentCallId();
        switch (type) {
            case PANEL_MERGE:
                showMergeSelectDialog(callId);
                break;
            case PANEL_PARTICIPANTS:
                showServerConferencePListDialog(callId);
                break;
            case PANEL_HANGUP:
                if (CmmSIPCallManager.getInstance().hangupCall(callId, 0)) {
                    finish();
                }
                break;
            default:
                Logger2.info(TAG, "onPanelItemClick: unhandled panel item %d", type);
                break;
        }
        updateUI();
    }

    /** Lets the user pick the call to merge [callId] with. */
    protected abstract void showMergeSelectDialog(String callId);

    /** Lists the parties of [callId]'s conference. */
    protected abstract void showServerConferencePListDialog(String callId);

    protected void showMoreActionDialog(ActionListDialogParams params) {
        if (isFinishing()) {
            return;
        }
        ActionListDialog.show(this, params);
    }
}
