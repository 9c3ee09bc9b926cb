package us.zoom.zmsg.fragment;

import us.zoom.uicommon.fragment.ZMDialogFragment;

/** The members of a mention group; its tablet form shows it as a dialog. */
public abstract class MentionGroupMembersFragment extends ZMDialogFragment {
}
