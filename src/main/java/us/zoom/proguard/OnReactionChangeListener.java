package us.zoom.proguard;

import us.zoom.zmsg.fragment.MMCommonMsgFragment;

/** Redraws the page's message when the engine reports that its reactions changed (scrolling to it when asked). */
public class OnReactionChangeListener implements MessageListenerRegistry.Listener {
    private final MMCommonMsgFragment fragment;
    private final boolean scroll;

    public OnReactionChangeListener(MMCommonMsgFragment fragment, boolean scroll) {
        this.fragment = fragment;
        this.scroll = scroll;
    }

    @Override
    public void onSessionChanged(String sessionId, String messageId) {
        if (fragment.isAdded()) {
            fragment.onEngineMessageChanged(sessionId, messageId, scroll);
        }
    }
}
