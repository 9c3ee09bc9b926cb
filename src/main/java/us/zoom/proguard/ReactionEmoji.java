package us.zoom.proguard;

/** An emoji reaction on a message: the emoji's text, its key, and the file of a custom emoji. */
public class ReactionEmoji {
    private final String emoji;
    private final String emojiKey;
    private final String fileId;

    public ReactionEmoji(String emoji, String emojiKey, String fileId) {
        this.emoji = emoji;
        this.emojiKey = emojiKey;
        this.fileId = fileId;
    }

    public String getEmoji() {
        return emoji;
    }

    public String getEmojiKey() {
        return emojiKey;
    }

    public String getFileId() {
        return fileId;
    }

    /** The emoji a custom emoji stands on (its file), or null for a plain emoji. */
    public String getBaseEmoji() {
        return fileId;
    }
}
