package us.zoom.proguard;

/** Handles a click on a message's sender (e.g. to suggest them as a mention); true when handled. */
public abstract class MessageSuggestionHandler {
    public boolean onSenderClick(MessageItem message) {
        return message != null && handleSenderClick(message);
    }

    protected abstract boolean handleSenderClick(MessageItem message);
}
