/*
 * Makes the shared delete confirmation for the meeting chat; newInstance packs the session and
 * message ids with the base class's args helper.
 */
package us.zoom.zmeetingmsg.fragment;

import us.zoom.zmsg.fragment.DeleteMessageConfirmDialog;

/** Confirms deleting a meeting chat message. */
public class MeetingDeleteMessageConfirmDialog extends DeleteMessageConfirmDialog {
    public static MeetingDeleteMessageConfirmDialog newInstance(String sessionId, String messageId) {
        MeetingDeleteMessageConfirmDialog dialog = new MeetingDeleteMessageConfirmDialog();
        dialog.setArguments(args(sessionId, messageId));
        return dialog;
    }
}
