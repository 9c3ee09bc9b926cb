/*
 * Builds the team chat's delete-message confirmation: newInstance packs both ids through the
 * parent's args helper, and every other behaviour comes from DeleteMessageConfirmDialog.
 */
package us.zoom.zimmsg.fragment;

import us.zoom.zmsg.fragment.DeleteMessageConfirmDialog;

/** Confirms deleting a team chat message. */
public class IMDeleteMessageConfirmDialog extends DeleteMessageConfirmDialog {
    public static IMDeleteMessageConfirmDialog newInstance(String sessionId, String messageId) {
        IMDeleteMessageConfirmDialog dialog = new IMDeleteMessageConfirmDialog();
        dialog.setArguments(args(sessionId, messageId));
        return dialog;
    }
}
