package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.zmsg.view.emoji.CommonIEmojiPanelView;

/** The emojis chat allows when the account limits chat to selected emojis: the panel's. */
public final class SelectedEmojiUtils {
    private SelectedEmojiUtils() {
    }

    public static boolean isSelected(@Nullable String emoji) {
        for (CommonEmoji selected : CommonIEmojiPanelView.COMMON_EMOJIS) {
            if (selected.getEmoji().equals(emoji)) {
                return true;
            }
        }
        return false;
    }
}
