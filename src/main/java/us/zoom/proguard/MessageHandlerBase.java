package us.zoom.proguard;

import us.zoom.zmsg.fragment.MMCommonMsgFragment;

/** The sender-click handler of a chat page. */
public abstract class MessageHandlerBase extends MessageSuggestionHandler {
    protected final MMCommonMsgFragment fragment;

    public MessageHandlerBase(MMCommonMsgFragment fragment) {
        this.fragment = fragment;
    }
}
