package us.zoom.proguard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.zmsg.model.MMContentMessageAnchorInfo;
import us.zoom.zmsg.model.ThreadUnreadInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomChatSession;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.thread.SessionModel;

/**
 * Loads a session's threads (its messages that are no comments, oldest first) from the engine and
 * keeps the page's state of them: the anchor it opened at, the selected (edited) message, reaction
 * click times. The page shows what the presenter hands its data handler.
 */
public class ThreadsBodyPresenter {
    protected final SessionModel sessionModel;
    protected final Context context;
    protected final ThreadsDataHandler dataHandler;
    private final List<MessageItem> threads = new ArrayList<>();
    private final Map<String, Map<CharSequence, Long>> reactionClickTimes = new HashMap<>();
    private final Map<String, MessageItem> selectedMessages = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private MMContentMessageAnchorInfo anchorInfo;

    public ThreadsBodyPresenter(SessionModel sessionModel, Context context, ThreadsDataHandler dataHandler) {
        this.sessionModel = sessionModel;
        this.context = context;
        this.dataHandler = dataHandler;
    }

    public SessionModel getSessionModel() {
        return sessionModel;
    }

    /**
     * Loads the session's threads; a message id opens the page at that message (its anchor). The
     * sender and text of a thread opened from a notification are shown once loaded, as the engine has them.
     */
    public void loadThread(String sessionId, boolean isAnnouncement, @Nullable String msgId, @Nullable String fromJid,
            @Nullable String subject, @Nullable String body) {
        ZoomMessenger zoomMessenger = sessionModel.getMessenger().getZoomMessenger();
        ZoomChatSession session = zoomMessenger == null || sessionId == null ? null : zoomMessenger.getSessionById(sessionId);
        sessionModel.setSession(sessionId, session != null && session.isGroup());
        anchorInfo = StringUtils.isEmptyOrNull(msgId) ? null : new MMContentMessageAnchorInfo(sessionId, msgId);
        threads.clear();
        if (session != null) {
            int count = session.getMessageCount();
            for (int i = 0; i < count; i++) {
                ZoomMessage message = session.getMessageAt(i);
                if (message != null && !message.isComment()) {
                    threads.add(toItem(sessionId, message));
                }
            }
        }
        dataHandler.onThreadsLoaded(threads);
        if (anchorInfo != null) {
            scrollToMessage(anchorInfo.getMsgGuid());
        }
    }

    private MessageItem toItem(String sessionId, ZoomMessage message) {
        MessageItem item = new MessageItem();
        item.sessionId = sessionId;
        item.messenger = sessionModel.getMessenger();
        item.messageId = message.getMessageID();
        item.serverMessageId = item.messageId;
        item.messageType = message.getMessageType();
        item.messageState = message.getMessageState();
        item.senderJid = message.getSenderID();
        item.senderName = message.getSenderName();
        item.serverTime = message.getServerSideTime();
        item.messageTime = item.serverTime;
        item.setMessageBody(message.getBody());
        item.isThread = true;
        item.supportsReply = sessionModel.isGroup();
        return item;
    }

    public List<MessageItem> getThreads() {
        return threads;
    }

    /** The message the page opened at, or null. */
    @Nullable
    public MMContentMessageAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    /** The anchor of the session, when the page opened at one of its messages. */
    @Nullable
    public MMContentMessageAnchorInfo getAnchorInfo(@Nullable String sessionId) {
        return anchorInfo != null && StringUtils.isSame(sessionId, anchorInfo.getSessionId()) ? anchorInfo : null;
    }

    /** The session's message being edited, or null. */
    @Nullable
    public MessageItem getAnchorMessage(@Nullable String sessionId) {
        return selectedMessages.get(sessionId);
    }

    public void setSelectedMessage(MessageItem item, String sessionId) {
        selectedMessages.put(sessionId, item);
    }

    /** The meeting checked in to its team chat: the threads are read again. */
    public void onTeamChatCheckedIn() {
        loadThread(sessionModel.getSessionId(), false, null, null, null, null);
    }

    public void refreshMessage(MessageItem item) {
        dataHandler.onThreadChanged(item);
    }

    public void refreshReaction(MessageItem item, boolean scroll) {
        dataHandler.onThreadChanged(item);
        if (scroll && item.messageId != null) {
            scrollToMessage(item.messageId);
        }
    }

    public void scrollToMessage(String messageId) {
        dataHandler.onScrollTo(messageId);
    }

    /** Shows the threads again, on the next turn of the main thread. */
    public void notifyDataSetChangedDelayed(boolean scroll) {
        handler.post(() -> dataHandler.onThreadsLoaded(threads));
    }

    /** Users' states changed (their names or presence): the threads are shown again. */
    public void updateUsersStatus(int userId, boolean isChange, List<Long> userIds) {
        notifyDataSetChangedDelayed(false);
    }

    /** The thread's unread comments; none are counted before its comments page reads them. */
    public ThreadUnreadInfo getUnreadInfo(String sessionId, String messageId, long messageTime) {
        return new ThreadUnreadInfo();
    }

    /** When each emoji was last clicked in the session, to throttle repeated clicks. */
    public Map<CharSequence, Long> getReactionClickTimes(String sessionId) {
        Map<CharSequence, Long> times = reactionClickTimes.get(sessionId);
        if (times == null) {
            times = new HashMap<>();
            reactionClickTimes.put(sessionId, times);
        }
        return times;
    }

    /** Whether I bookmarked the message (the engine's starred messages of its session). */
    public boolean isMessageStarred(MessageItem item) {
        ZoomMessenger zoomMessenger = sessionModel.getMessenger().getZoomMessenger();
        if (zoomMessenger == null || item.sessionId == null) {
            return false;
        }
        Map<String, List<Long>> all = zoomMessenger.getStarMessageAll();
        List<Long> starred = all == null ? null : all.get(item.sessionId);
        return starred != null && starred.contains(item.serverTime);
    }

    /** Whether the message is marked unread; threads the page loaded are read. */
    public boolean isMessageUnread(MessageItem item) {
        return false;
    }

    /** Whether the page shows the message. */
    public boolean isMessageVisible(MessageItem item) {
        return threads.contains(item);
    }
}
