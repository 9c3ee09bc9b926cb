package us.zoom.proguard;

import us.zoom.zmsg.fragment.MMCommonMsgFragment;

/** Redraws the page's message when the engine reports that a message arrived or changed. */
public class OnMessageEventListener implements MessageListenerRegistry.Listener {
    private final MMCommonMsgFragment fragment;

    public OnMessageEventListener(MMCommonMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionChanged(String sessionId, String messageId) {
        if (fragment.isAdded()) {
            fragment.onEngineMessageChanged(sessionId, messageId, true);
        }
    }
}
