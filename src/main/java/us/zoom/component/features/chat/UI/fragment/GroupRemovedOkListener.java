/*
 * Handles the OK press on the group-removed alert. When the threads fragment has a group session
 * handler, it passes that handler the removed group's id, and in every case it then dismisses the
 * fragment.
 */
package us.zoom.component.features.chat.UI.fragment;

import android.content.DialogInterface;

import us.zoom.proguard.GroupSessionHandler;

class GroupRemovedOkListener implements DialogInterface.OnClickListener {
    final GroupRemovedTask task;

    GroupRemovedOkListener(GroupRemovedTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupRemovedTask groupRemovedTask = this.task;
        GroupSessionHandler sessionHandler = groupRemovedTask.threadsFragment.groupSessionHandler;
        if (sessionHandler != null) {
            sessionHandler.onGroupRemoved(groupRemovedTask.group.getGroupId());
        }
        this.task.threadsFragment.dismiss();
    }
}
