package us.zoom.proguard;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A meeting screen's listener of the conference's UI commands. It holds its screen ([mRef]) weakly,
 * so a listener left registered keeps no screen alive; each callback reports whether it handled the event.
 */
public class ConfUIProxyListener<T> {
    protected WeakReference<T> mRef;

    public ConfUIProxyListener(T target) {
        mRef = new WeakReference<>(target);
    }

    public void setTarget(T target) {
        mRef = new WeakReference<>(target);
    }

    public <D> boolean handleUICommand(ConfUICommand<D> cmd) {
        return false;
    }

    public boolean onUserStatusChanged(int userId, int action, long voip, int protocol) {
        return false;
    }

    public boolean onUserEvents(int userId, boolean newUserAdded, int accountStatus, List<UserEvent> events) {
        return false;
    }

    public boolean onUsersStatusChanged(int userId, boolean isChange, int action, List<Long> userIds) {
        return false;
    }

    public boolean onChatMessagesReceived(int notifyTabType, boolean isForbidden, List<ChatMessageEvent> messages) {
        return false;
    }
}
