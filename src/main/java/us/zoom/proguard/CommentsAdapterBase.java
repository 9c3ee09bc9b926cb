package us.zoom.proguard;

import us.zoom.zmsg.fragment.MMCommonMsgFragment;

/** Handles the links in a chat page's messages (deep links, phone numbers, web links). */
public abstract class CommentsAdapterBase {
    protected final MMCommonMsgFragment fragment;
    protected final String sessionId;
    protected final ContactInfoResolver.LinkConfig linkConfig;

    protected CommentsAdapterBase(MMCommonMsgFragment fragment, String sessionId, ContactInfoResolver.LinkConfig linkConfig) {
        this.fragment = fragment;
        this.sessionId = sessionId;
        this.linkConfig = linkConfig;
    }

    /** A link of the message was clicked; true when the page handled it. */
    public abstract boolean onMessageLinkClick(MessageItem item, String link);
}
