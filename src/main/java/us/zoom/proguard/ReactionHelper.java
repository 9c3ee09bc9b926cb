package us.zoom.proguard;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.zmeetingmsg.fragment.MeetingChatInputFragment;
import us.zoom.zmsg.fragment.MMChatInputFragment;
import us.zoom.zmsg.model.ThreadUnreadInfo;

/** The meeting chat pages' shared steps: reactions, their input, and a thread's comments page. */
public final class ReactionHelper {
    /** The comments page of the meeting chat, opened in the app's page activity. */
    private static final String COMMENTS_PAGE = "us.zoom.zmeetingmsg.fragment.MeetingCommentsFragment";

    private ReactionHelper() {
    }

    /** Reactions are taken on sent messages (with a server id) that are no system messages, when the engine allows them. */
    public static boolean isReactionAllowed(Fragment fragment, MessageItem item, ReactionEmoji emoji) {
        if (item == null || emoji == null || item.isSystemMessage() || StringUtils.isEmptyOrNull(item.serverMessageId)) {
            return false;
        }
        return item.messenger == null || item.messenger.getZoomMessenger() == null || !item.messenger.getZoomMessenger().isDisableReaction();
    }

    /** A reaction clicked on a comment: true when it may be added or removed. */
    public static boolean handleReactionClick(Fragment fragment, MessageItem item, ReactionEmoji emoji) {
        return isReactionAllowed(fragment, item, emoji);
    }

    /** The meeting chat's input (also when the chat shows beside the meeting, [multiTask]). */
    public static MMChatInputFragment createChatInputFragment(boolean multiTask) {
        return new MeetingChatInputFragment();
    }

    /**
     * Opens the comments page of the thread [threadId] of [sessionId] for a result ([requestCode]),
     * with its unread comments; [data] carries extras the caller added.
     */
    public static void showThreadReplies(Fragment fragment, String sessionId, String threadId, long threadTime, Intent data,
            ThreadUnreadInfo unreadInfo, int requestCode) {
        Bundle args = new Bundle();
        if (data != null && data.getExtras() != null) {
            args.putAll(data.getExtras());
        }
        args.putString("sessionId", sessionId);
        args.putString("threadId", threadId);
        args.putLong("threadSvr", threadTime);
        args.putSerializable("ThreadUnreadInfo", unreadInfo);
        SimpleActivity.show(fragment, COMMENTS_PAGE, args, requestCode);
    }
}
