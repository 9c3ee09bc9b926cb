package us.zoom.proguard

/** Reactions and raised hands in the meeting, sent and read through the conference engine. */
object MeetingReactionHelper {

    /** Sends an animated reaction of that type (DynamicEmojiType's ordinal) in my skin tone. */
    @JvmStatic
    fun sendDynamicReaction(type: Int, skinTone: Int) {
        nativeSendDynamicReaction(type, skinTone)
    }

    /** Sends a reaction by its code (2 thumbs up, 3 heart, 6 tada ...) in my skin tone. */
    @JvmStatic
    fun sendReaction(type: Int, skinTone: Int) {
        nativeSendReaction(type, skinTone)
    }

    /** Sends an emoji as it is written. */
    @JvmStatic
    fun sendTextReaction(emoji: String) {
        nativeSendTextReaction(emoji)
    }

    /** Whether the host lets participants react in the instance. */
    @JvmStatic
    fun isReactionAllowed(confInstInfo: ConfInstInfo): Boolean = nativeIsReactionAllowed(confInstInfo.confInstType)

    @JvmStatic
    fun isHandRaised(): Boolean = HandRaiseManager.isRaised()

    /** Whether anyone in the meeting has a hand raised. */
    @JvmStatic
    fun hasRaisedHands(): Boolean = getRaisedHandCount() > 0

    /** Whether any webinar attendee has a hand raised. */
    @JvmStatic
    fun isAnyHandRaised(): Boolean = nativeIsAnyAttendeeHandRaised()

    @JvmStatic
    fun getRaisedHandCount(): Int = nativeGetRaisedHandCount()

    /** My reactions' skin tone: 0 the default yellow, 1 to 5 light to dark. */
    @JvmStatic
    fun getSkinTone(): Int = nativeGetSkinTone().coerceIn(0, 5)

    @JvmStatic
    private external fun nativeSendDynamicReaction(type: Int, skinTone: Int)

    @JvmStatic
    private external fun nativeSendReaction(type: Int, skinTone: Int)

    @JvmStatic
    private external fun nativeSendTextReaction(emoji: String)

    @JvmStatic
    private external fun nativeIsReactionAllowed(confInstType: Int): Boolean

    @JvmStatic
    private external fun nativeIsAnyAttendeeHandRaised(): Boolean

    @JvmStatic
    private external fun nativeGetRaisedHandCount(): Int

    @JvmStatic
    private external fun nativeGetSkinTone(): Int
}
