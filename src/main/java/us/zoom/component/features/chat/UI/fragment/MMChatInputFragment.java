package us.zoom.component.features.chat.UI.fragment;

import us.zoom.uicommon.fragment.ZMDialogFragment;

/** The chat component's input page, held by a message page ({@link MMCommMsgInputFragment}). */
public abstract class MMChatInputFragment extends ZMDialogFragment {
}
