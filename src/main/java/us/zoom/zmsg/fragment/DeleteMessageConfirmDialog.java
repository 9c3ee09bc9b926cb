package us.zoom.zmsg.fragment;

import android.os.Bundle;

/** A chat module's delete confirmation: the chat component's dialog, over a session and message id. */
public abstract class DeleteMessageConfirmDialog extends us.zoom.component.features.chat.UI.fragment.DeleteMessageConfirmDialog {
    protected static Bundle args(String sessionId, String messageId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SESSION_ID, sessionId);
        bundle.putString(ARG_MESSAGE_ID, messageId);
        return bundle;
    }
}
