package us.zoom.proguard;

import androidx.annotation.Nullable;

/** The message an action is taken on and, for a translation, the language chosen. */
public class MessageActionArgs {
    private final MessageItem messageItem;
    @Nullable
    private final String language;

    public MessageActionArgs(MessageItem messageItem, @Nullable String language) {
        this.messageItem = messageItem;
        this.language = language;
    }

    public MessageItem getMessageItem() {
        return messageItem;
    }

    @Nullable
    public String getLanguage() {
        return language;
    }
}
