package us.zoom.proguard;

import androidx.annotation.NonNull;

/** An emoji of the emoji panels: its text (one or more code points) and its id (the short name). */
public class CommonEmoji {
    @NonNull
    private final String emoji;
    @NonNull
    private final String emojiId;

    public CommonEmoji(@NonNull String emoji, @NonNull String emojiId) {
        this.emoji = emoji;
        this.emojiId = emojiId;
    }

    @NonNull
    public String getEmoji() {
        return emoji;
    }

    @NonNull
    public String getEmojiId() {
        return emojiId;
    }

    /** The emoji's first code point. */
    public Integer getCodePoint() {
        return emoji.codePointAt(0);
    }

    /** Its short name as typed (":joy:"). */
    @NonNull
    public String getShortName() {
        return ":" + emojiId + ":";
    }

    @NonNull
    public CharSequence getDisplayText() {
        return emoji;
    }

    /** The picture of an image emoji (none: these are all text). */
    @androidx.annotation.Nullable
    public String getImagePath() {
        return null;
    }
}
