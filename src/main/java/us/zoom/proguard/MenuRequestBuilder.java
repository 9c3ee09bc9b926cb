/*
 * Gathers a message's state through chained setters and turns it into context menu entries in
 * build. setGroupChat, setStarred, setEditAllowed and setActionAllowed only forward to setGroup,
 * setBookmarked, setThreadActionsAllowed and setButtonEnabled. The builder keeps its values, so
 * build can be called again after more setters and returns a new list each time.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import us.zoom.videomeetings.R;

/**
 * Makes a message's menu from what the page knows of it: reply (when replies are allowed and the
 * thread's actions are), bookmark or remove bookmark, and nothing while its buttons are disabled.
 */
public class MenuRequestBuilder implements MenuBuilder {
    private final String sessionId;
    private final Fragment fragment;
    private final MessageItem messageItem;
    private boolean group;
    private boolean channel;
    private boolean bookmarked;
    private boolean unread;
    /**
     * Both default to true, so a builder given only a message offers reply when the message
     * supports it, plus bookmark.
     */
    private boolean threadActionsAllowed = true;
    private boolean buttonEnabled = true;
    private int menuFlag;
    private boolean pinned;
    /**
     * A null checker means no check. When one is set, only a Boolean.TRUE result passes, so a null
     * result hides the menu or the reply entry.
     */
    private Function1<MessageItem, Boolean> visibilityChecker;
    private Function1<MessageItem, Boolean> replyChecker;

    public MenuRequestBuilder(String sessionId, Fragment fragment, MessageItem messageItem) {
        this.sessionId = sessionId;
        this.fragment = fragment;
        this.messageItem = messageItem;
    }

    public MenuRequestBuilder setGroup(boolean group) {
        this.group = group;
        return this;
    }

    public MenuRequestBuilder setGroupChat(boolean group) {
        return setGroup(group);
    }

    public MenuRequestBuilder setChannel(boolean channel) {
        this.channel = channel;
        return this;
    }

    public MenuRequestBuilder setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
        return this;
    }

    public MenuRequestBuilder setStarred(boolean starred) {
        return setBookmarked(starred);
    }

    public MenuRequestBuilder setPinned(boolean pinned) {
        this.pinned = pinned;
        return this;
    }

    public MenuRequestBuilder setUnread(boolean unread) {
        this.unread = unread;
        return this;
    }

    public MenuRequestBuilder setMenuFlag(int menuFlag) {
        this.menuFlag = menuFlag;
        return this;
    }

    public MenuRequestBuilder setThreadActionsAllowed(boolean allowed) {
        this.threadActionsAllowed = allowed;
        return this;
    }

    public MenuRequestBuilder setEditAllowed(boolean allowed) {
        return setThreadActionsAllowed(allowed);
    }

    public MenuRequestBuilder setVisibilityChecker(Function1<MessageItem, Boolean> checker) {
        this.visibilityChecker = checker;
        return this;
    }

    public MenuRequestBuilder setReplyChecker(Function1<MessageItem, Boolean> checker) {
        this.replyChecker = checker;
        return this;
    }

    public MenuRequestBuilder setButtonEnabled(boolean enabled) {
        this.buttonEnabled = enabled;
        return this;
    }

    public MenuRequestBuilder setActionAllowed(boolean allowed) {
        return setButtonEnabled(allowed);
    }

    @Override
    public ArrayList<ContextMenuItem> build(Context context) {
        ArrayList<ContextMenuItem> items = new ArrayList<>();
        // Any one of these gives an empty list rather than null: buttons disabled, no message, or
        // a visibility checker that doesn't return true.
        if (!buttonEnabled || messageItem == null
                || (visibilityChecker != null && !Boolean.TRUE.equals(visibilityChecker.invoke(messageItem)))) {
            return items;
        }
        // A reply checker, when set, replaces the message's own supportsReply flag instead of
        // being combined with it.
        boolean replyAllowed = replyChecker == null ? messageItem.supportsReply : Boolean.TRUE.equals(replyChecker.invoke(messageItem));
        if (threadActionsAllowed && replyAllowed) {
            items.add(new ContextMenuItem(context.getString(R.string.zm_lbl_add_reply_88133), 6));
        }
        // Exactly one bookmark entry is always added. For example, bookmarked with thread actions
        // allowed and replies supported gives reply (6) then remove bookmark (54). Not bookmarked,
        // with a reply checker returning false, gives only bookmark (51).
        if (bookmarked) {
            items.add(new ContextMenuItem(context.getString(R.string.zm_mme_menu_bookmark_remove_274700), 54));
        } else {
            items.add(new ContextMenuItem(context.getString(R.string.zm_mme_menu_bookmark_274700), 51));
        }
        return items;
    }
}
