package us.zoom.proguard

/** The chat service: where listeners register for the engine's chat callbacks, and its managers. */
interface IMServiceProvider {

    /** Messenger callbacks (ZmMessengerUISink). */
    val messageEvents: ObservableSink<MessengerUIObserver>

    /** Unread-count callbacks (ZmCustomMessageUISink). */
    val unreadEvents: ObservableSink<CustomMessageUIObserver>

    /** @-mention callbacks (ZmMentionMessageUISink). */
    val mentionMessageUIObservable: ObservableSink<MentionMessageUIObserver>

    val mentionMessageMgr: MentionMessageMgr

    fun getPTrackingMgr(): PTrackingMgr
}
