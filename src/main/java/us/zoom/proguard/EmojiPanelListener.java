package us.zoom.proguard;

/** Hears the emoji panel: an emoji picked, or an operation on the typed emojis. */
public interface EmojiPanelListener {
    void onCommonEmojiClick(CommonEmoji commonEmoji);

    void onOperateEmoji(OperateEmoji op);
}
