package us.zoom.proguard;

import us.zoom.zmsg.fragment.MMCommonMsgFragment;

/** The message handler of a chat page. */
public abstract class MentionHandlerBase extends MessageEditorHandler {
    protected final MMCommonMsgFragment fragment;

    public MentionHandlerBase(MMCommonMsgFragment fragment) {
        this.fragment = fragment;
    }
}
