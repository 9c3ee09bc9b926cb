package us.zoom.zmsg.view.mm;

import us.zoom.uicommon.fragment.ZMDialogFragment;

/** The member list of a scheduled meeting in chat; its tablet form shows it as a dialog. */
public abstract class MMScheduleMemberListFragment extends ZMDialogFragment {
}
