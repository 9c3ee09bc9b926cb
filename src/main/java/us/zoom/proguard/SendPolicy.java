package us.zoom.proguard;

/** What a chat page may send: empty text never; text up to maxLength characters. */
public class SendPolicy {
    public static final int DEFAULT_MAX_LENGTH = 4096;

    private final int maxLength;

    public SendPolicy() {
        this(DEFAULT_MAX_LENGTH);
    }

    public SendPolicy(int maxLength) {
        this.maxLength = maxLength;
    }

    public boolean canSend(CharSequence text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.toString().trim();
        return !trimmed.isEmpty() && trimmed.length() <= maxLength;
    }
}
