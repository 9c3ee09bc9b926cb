package us.zoom.proguard;

/** The chat's usage events (translation, input), written to the client log. */
public final class IMTracker {
    private static final String TAG = "IMTracker";

    private IMTracker() {
    }

    public static void trackOpenChat(Messenger messenger, boolean fromChatList) {
        Logger2.info(TAG, "open chat, from chat list " + fromChatList);
    }

    public static void trackTranslate(Messenger messenger, int source) {
        Logger2.info(TAG, "translate, source " + source);
    }

    public static void trackTranslationLanguageChange(Messenger messenger) {
        Logger2.info(TAG, "translation language changed");
    }

    public static void trackShowOriginal(Messenger messenger, int source) {
        Logger2.info(TAG, "show original, source " + source);
    }

    /** A row of the input's @ / slash-command popup was picked (inThread: in a thread's replies). */
    public static void trackCommandClick(Messenger messenger, boolean inThread) {
        Logger2.info(TAG, "command click, in thread " + inThread);
    }

    public static void trackInputAction(Messenger messenger) {
        Logger2.info(TAG, "input action");
    }

    /** The result of a reply sent from a chat notification ("0": sent, else the negated error). */
    public static void trackReplyResult(Messenger messenger, String result) {
        Logger2.info(TAG, "notification reply, result " + result);
    }

    /** The result of a like sent from a chat notification ("0": sent). */
    public static void trackLikeResult(Messenger messenger, String result) {
        Logger2.info(TAG, "notification like, result " + result);
    }

    /** The result of a reply sent from a meeting reminder notification. */
    public static void reportResult(Messenger messenger, String result, boolean isReply) {
        Logger2.info(TAG, "reminder " + (isReply ? "reply" : "action") + ", result " + result);
    }

    // The drafts page's actions.

    public static void trackSelectAll(Messenger messenger) {
        Logger2.info(TAG, "drafts: select all");
    }

    public static void trackDeselectAll(Messenger messenger) {
        Logger2.info(TAG, "drafts: deselect all");
    }

    public static void trackDeleteSelected(Messenger messenger) {
        Logger2.info(TAG, "drafts: delete selected");
    }

    public static void trackEdit(Messenger messenger) {
        Logger2.info(TAG, "drafts: edit");
    }

    public static void trackSchedule(Messenger messenger) {
        Logger2.info(TAG, "drafts: schedule");
    }

    public static void trackSendNow(Messenger messenger) {
        Logger2.info(TAG, "drafts: send now");
    }

    public static void trackDelete(Messenger messenger) {
        Logger2.info(TAG, "drafts: delete");
    }

    public static void trackDeleteAll(Messenger messenger) {
        Logger2.info(TAG, "drafts: delete all");
    }

    public static void trackSelectMode(Messenger messenger) {
        Logger2.info(TAG, "drafts: select mode");
    }

    public static void trackVoiceRecordStarted(Messenger messenger) {
        Logger2.info(TAG, "voice message: recording started");
    }

    public static void trackVoiceRecordCancelled(Messenger messenger) {
        Logger2.info(TAG, "voice message: recording cancelled");
    }
}
