package us.zoom.proguard;

import us.zoom.zmsg.fragment.MMCommonMsgFragment;

/** The sender-click handler of a chat page. */
public abstract class MessageHandlerBase extends MessageSuggestionHandler {
    protected final MMCommonMsgFragment fragment;

    public MessageHandlerBase(MMCommonMsgFragment fragment) {
        this.fragment = fragment;
    }

    /** A sender click hands the message to the page's hook; a page that handles it otherwise overrides this. */
    @Override
    protected boolean handleSenderClick(MessageItem message) {
        onMessageItem(message);
        return true;
    }

    /** What the page does with the message whose sender was clicked (e.g. hands it to its input). */
    protected void onMessageItem(MessageItem message) {
        onMessageAction(message);
    }

    protected void onMessageAction(MessageItem message) {
    }
}
