/*
 * Builds a confirmation dialog for deleting one chat message, whose message and session ids travel
 * in the fragment arguments. The constructor takes the messenger instance, its type info and the
 * chat UI provider from the global app context. onCreateDialog then creates an activity-scoped
 * threads view model and resolves the session, the current user and the message in turn, wrapping
 * the message in a MessageItem2. Any missing piece yields createEmptyDialog instead. The delete
 * buttons remove the message only while the messenger reports a good connection; otherwise a
 * network toast appears.
 */
package us.zoom.component.features.chat.UI.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import us.zoom.component.features.chat.UI.model.MMThreadsFragmentViewModel;
import us.zoom.component.features.chat.UI.msgapp.ZmMessageInstTypeInfo;
import us.zoom.proguard.ChatMessage;
import us.zoom.proguard.ChatSession;
import us.zoom.proguard.ChatUiProvider;
import us.zoom.proguard.MessageItem2;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.ThreadsViewModelFactory;
import us.zoom.proguard.ToastUtil2;
import us.zoom.proguard.ZoomAppContext;
import us.zoom.uicommon.dialog.ZmAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class DeleteMessageConfirmDialog extends ZMDialogFragment {
    protected static final String ARG_MESSAGE_ID = "messageId";
    protected static final String ARG_SESSION_ID = "sessionId";
    private ZmMessageInstTypeInfo instTypeInfo;
    MessengerInstance sessionProvider;
    /**
     * Default label resources. The setters below overwrite them, and they are read only when
     * onCreateDialog builds the dialog, so a later change does not alter a dialog already created.
     */
    private int titleResId = R.string.zm_sip_title_delete_message_117773;
    protected int messageResId = R.string.zm_msg_delete_confirm_249938;
    private int deleteLabelResId = R.string.zm_mm_lbl_delete_message_70196;
    private int cancelResId = R.string.zm_btn_cancel_160917;
    private MMThreadsFragmentViewModel threadsViewModel;
    ChatUiProvider chatOptionProvider;

    public DeleteMessageConfirmDialog() {
        // When the chat component is absent, all three collaborators stay null. onCreateDialog
        // checks sessionProvider and chatOptionProvider and then falls back to the empty dialog.
        if (ZoomAppContext.instance.getChatComponent() != null) {
            this.instTypeInfo = ZoomAppContext.instance.getChatComponent().getMessengerInstance().getInstTypeInfo();
            this.sessionProvider = ZoomAppContext.instance.getChatComponent().getMessengerInstance();
            this.chatOptionProvider = ZoomAppContext.instance.getChatComponent().getChatUiProvider();
        }
    }

    /**
     * Creates a cancelable dialog whose arguments hold both ids under the same strings as
     * ARG_MESSAGE_ID and ARG_SESSION_ID. onCreateDialog reads them back from there, so they
     * survive fragment recreation.
     */
    public static DeleteMessageConfirmDialog newInstance(String messageId, String sessionId) {
        DeleteMessageConfirmDialog deleteMessageConfirmDialog = new DeleteMessageConfirmDialog();
        deleteMessageConfirmDialog.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putString("messageId", messageId);
        bundle.putString("sessionId", sessionId);
        deleteMessageConfirmDialog.setArguments(bundle);
        return deleteMessageConfirmDialog;
    }

    /**
     * Sets the same cancelable flag and the same two argument keys as newInstance.
     */
    public static DeleteMessageConfirmDialog newInstanceWithSession(String messageId, String sessionId) {
        DeleteMessageConfirmDialog deleteMessageConfirmDialog = new DeleteMessageConfirmDialog();
        deleteMessageConfirmDialog.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putString("messageId", messageId);
        bundle.putString("sessionId", sessionId);
        deleteMessageConfirmDialog.setArguments(bundle);
        return deleteMessageConfirmDialog;
    }

    /**
     * Picks the body text. When the instance type info reports type 2, a fixed string is used
     * instead of messageResId, so setMessageResId has no effect for that type.
     */
    protected int getConfirmMessageResId() {
        ZmMessageInstTypeInfo zmMessageInstTypeInfo = this.instTypeInfo;
        if (zmMessageInstTypeInfo != null && zmMessageInstTypeInfo.getZmMessageInstType() == 2) {
            return R.string.zm_msg_delete_confirm_467015;
        }
        return this.messageResId;
    }

    public void setMessageResId(int resId) {
        this.messageResId = resId;
    }

    public void setCancelResId(int resId) {
        this.cancelResId = resId;
    }

    public void setDeleteLabelResId(int resId) {
        this.deleteLabelResId = resId;
    }

    public void setTitleResId(int resId) {
        this.titleResId = resId;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        MessengerInstance messengerInstance;
        ChatUiProvider uiProvider;
        if ((messengerInstance = this.sessionProvider) == null || (uiProvider = this.chatOptionProvider) == null) {
            return createEmptyDialog();
        }
        // The view model is scoped to the activity, so the same MMThreadsFragmentViewModel
        // instance is shared with any other requester of that class on this activity.
        this.threadsViewModel = new ViewModelProvider(requireActivity(), new ThreadsViewModelFactory(messengerInstance, uiProvider)).get(MMThreadsFragmentViewModel.class);
        Bundle arguments = getArguments();
        if (arguments == null || getActivity() == null) {
            return createEmptyDialog();
        }
        final String messageId = arguments.getString("messageId");
        final String sessionId = arguments.getString("sessionId");
        // A missing id ends in the empty dialog rather than an exception. Each later lookup
        // (session, current user, message) is likewise checked in that order.
        if (messageId == null || sessionId == null) {
            return createEmptyDialog();
        }
        ChatSession session = ZoomAppContext.instance.getMessengerModule().getZoomMessenger().getSessionById(sessionId);
        if (session == null) {
            return createEmptyDialog();
        }
        if (ZoomAppContext.instance.getMessengerModule().getZoomMessenger().getMyself() == null) {
            return createEmptyDialog();
        }
        ChatMessage message = session.getMessageById(messageId);
        if (message == null) {
            return createEmptyDialog();
        }
        // isSupported is false if the chat component is gone at this point, and MessageItem2 is
        // built with that flag.
        boolean isSupported = ZoomAppContext.instance.getChatComponent() != null && ZoomAppContext.instance.getChatComponent().getChatOption().isMessageSupported(message);
        final MessageItem2 messageItem = MessageItem2.create(message, sessionId, session.isGroup(), isSupported, getActivity(), null);
        if (messageItem == null) {
            return createEmptyDialog();
        }
        // Connectivity is checked when the button is pressed, not when the dialog is built, so a
        // connection lost while the dialog is open still produces the toast.
        ZmAlertDialog.Builder builder = new ZmAlertDialog.Builder(getActivity()).setMessage(getConfirmMessageResId()).setTitle(this.titleResId).setPositiveButton(this.deleteLabelResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (ZoomAppContext.instance.getMessengerModule().getZoomMessenger().isConnectionGood()) {
                    messageItem.deleteMessage(DeleteMessageConfirmDialog.this.getActivity());
                } else {
                    ToastUtil2.showToast(DeleteMessageConfirmDialog.this.getResources().getString(R.string.zm_mm_msg_network_unavailable), 1);
                }
            }
        }).setNegativeButton(this.cancelResId, null);
        // Messages with several files offer deleting the message alone or together with its files.
        if (message.getFileCount() > 1) {
            // Replaces the positive button set above with a "message only" choice and adds a
            // neutral "message and file" choice, both routed through deleteMessage. A message with
            // zero or one file keeps the single delete button.
            builder.setVerticalOptionStyle(true);
            builder.setPositiveButton(R.string.zm_delete_message_only_212554, (dialogInterface, i) -> deleteMessage(messageItem, false, sessionId));
            builder.setNeutralButton(R.string.zm_delete_message_and_file_212554, (dialogInterface, i) -> deleteMessage(messageItem, true, sessionId));
        }
        return builder.create();
    }

    /**
     * Called from the multi-file buttons. With a good connection it deletes through messageItem
     * using the current activity; otherwise it shows the network-unavailable toast for the long
     * duration flag 1.
     */
    private void deleteMessage(MessageItem2 messageItem, boolean deleteFile, String sessionId) {
        if (ZoomAppContext.instance.getMessengerModule().getZoomMessenger().isConnectionGood()) {
            messageItem.deleteMessage(getActivity());
        } else {
            ToastUtil2.showToast(getResources().getString(R.string.zm_mm_msg_network_unavailable), 1);
        }
    }
}
