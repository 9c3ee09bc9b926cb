package us.zoom.zmsg.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.Messenger;
import us.zoom.uicommon.dialog.ZmAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.trigger.ZoomChatSession;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/** Asks before a chat message is deleted; Delete has the module's messenger delete it from its session. */
public abstract class DeleteMessageConfirmDialog extends ZMDialogFragment {
    protected static final String ARG_SESSION_ID = "sessionId";
    protected static final String ARG_MESSAGE_ID = "messageId";

    /** The messenger of the module the message is in. */
    protected abstract Messenger getMessengerInst();

    protected static Bundle args(String sessionId, String messageId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SESSION_ID, sessionId);
        bundle.putString(ARG_MESSAGE_ID, messageId);
        return bundle;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZmAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_sip_title_delete_message_117773)
                .setMessage(R.string.zm_msg_delete_confirm_249938)
                .setPositiveButton(R.string.zm_mm_lbl_delete_message_70196, (dialog, which) -> deleteMessage())
                .setNegativeButton(R.string.zm_btn_cancel_160917, null)
                .create();
    }

    private void deleteMessage() {
        Bundle args = getArguments();
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        String sessionId = args == null ? null : args.getString(ARG_SESSION_ID);
        if (zoomMessenger == null || sessionId == null) {
            return;
        }
        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session != null) {
            session.deleteMessage(args.getString(ARG_MESSAGE_ID));
        }
    }
}
