package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The navigation a chat page opens other pages in (chats, profiles); its state carries to the pages it opens.
 * (A Java interface: the pages name its navigator both as getNavigator() and as navigator.)
 */
public interface NavContext {
    @NonNull
    default NavContext getNavContextState() {
        return this;
    }

    /** The navigation the page's views open other pages with. */
    @NonNull
    default NavContext getNavigator() {
        return getNavContextState();
    }

    /** What the navigation's app shows (the emojis it supports). */
    @NonNull
    default NavConfig getConfig() {
        return NavConfig.DEFAULT;
    }

    /**
     * Opens the page that asks to update the app to show what arrived (an emoji it can't show); false when it can't
     * open now. This app shows every emoji it is sent, so it has no such page.
     */
    default boolean tryNavigateTo(@Nullable ZMActivity activity) {
        return false;
    }

    default void navigateTo(@Nullable ZMActivity activity) {
        tryNavigateTo(activity);
    }

    /** The emojis the page's input offers. */
    @NonNull
    default us.zoom.common.emoji.EmojiHelper getEmojiHelper() {
        return us.zoom.common.emoji.EmojiHelper.getInstance();
    }

    /** Builds the page's chat views. */
    @NonNull
    default ChatViewFactory getChatViewFactory() {
        return new ChatViewFactory();
    }

    /** The factory of the chat views of the message rows the page shows. */
    @NonNull
    default ChatViewFactory viewFactory() {
        return getChatViewFactory();
    }

    /** The unread counts the chat lists show. */
    @NonNull
    default UnreadCountManager getUnreadCountManager() {
        return new UnreadCountManager();
    }

    /** The dialogs shown when a message can't be sent. */
    @NonNull
    default DialogNavigator getDialogNavigator() {
        return new DialogNavigator();
    }
}
