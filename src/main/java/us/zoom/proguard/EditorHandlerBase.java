package us.zoom.proguard;

import us.zoom.zmsg.fragment.MMCommonMsgFragment;

/** The editor of a chat page with an input. */
public abstract class EditorHandlerBase extends MessageTextProcessor {
    protected final MMCommonMsgFragment fragment;

    public EditorHandlerBase(MMCommonMsgFragment fragment) {
        this.fragment = fragment;
    }
}
