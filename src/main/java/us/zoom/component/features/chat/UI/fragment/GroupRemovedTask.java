/*
 * Queued event that, when run against an MMThreadsFragment, shows a non-cancelable alert saying
 * the group was removed by its owner. The alert's OK button is a GroupRemovedOkListener holding
 * this task. That listener later reads the group and the fragment passed to this constructor, not
 * the event target.
 */
package us.zoom.component.features.chat.UI.fragment;

import androidx.fragment.app.FragmentActivity;

import us.zoom.proguard.ChatGroupInfo;
import us.zoom.proguard.EventTarget;
import us.zoom.proguard.EventTask;
import us.zoom.uicommon.dialog.ZmAlertDialog;
import us.zoom.videomeetings.R;

class GroupRemovedTask extends EventTask {
    final ChatGroupInfo group;
    final MMThreadsFragment threadsFragment;

    GroupRemovedTask(MMThreadsFragment threadsFragment, String name, ChatGroupInfo groupInfo) {
        super(name);
        this.threadsFragment = threadsFragment;
        this.group = groupInfo;
    }

    @Override
    public void run(EventTarget eventTarget) {
        // Any other target, or a fragment no longer attached to an activity, is ignored and no
        // alert appears.
        if (eventTarget instanceof MMThreadsFragment) {
            MMThreadsFragment mMThreadsFragment = (MMThreadsFragment) eventTarget;
            FragmentActivity activity = mMThreadsFragment.getActivity();
            if (activity == null) {
                return;
            }
            new ZmAlertDialog.Builder(activity).setMessage(R.string.zm_mm_group_removed_by_owner_59554).setPositiveButton(R.string.zm_btn_ok, new GroupRemovedOkListener(this)).setCancelable(false).show();
        }
    }
}
