/*
 * Creates send listeners for a chat input fragment, each holding this factory as shared state.
 */
package us.zoom.zimmsg.fragment;

import androidx.annotation.NonNull;

import us.zoom.proguard.SendEventListener;
import us.zoom.proguard.SendRequest;

class SendListenerFactory implements SendEventListener.Factory {
    @NonNull
    final ZmIMChatInputFragment fragment;
    /**
     * Volatile so a write from one listener is seen by others on any thread; it starts false.
     */
    volatile boolean sendDialogShown;

    SendListenerFactory(@NonNull ZmIMChatInputFragment fragment) {
        this.fragment = fragment;
        sendDialogShown = false;
    }

    @Override
    @NonNull
    public SendEventListener create(@NonNull SendRequest request) {
        return new SendMessageListener(this);
    }
}
