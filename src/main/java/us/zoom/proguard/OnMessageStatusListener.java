package us.zoom.proguard;

import us.zoom.zmsg.fragment.MMCommonMsgFragment;

/** Redraws the page's message when the engine reports that a message's send state changed. */
public class OnMessageStatusListener implements MessageListenerRegistry.Listener {
    private final MMCommonMsgFragment fragment;

    public OnMessageStatusListener(MMCommonMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionChanged(String sessionId, String messageId) {
        if (fragment.isAdded()) {
            fragment.onEngineMessageChanged(sessionId, messageId, false);
        }
    }
}
