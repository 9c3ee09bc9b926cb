package us.zoom.proguard

/** The meeting's AI Companion session, as the conference engine runs it. */
class AicSessionMgr private constructor() {

    /** Whether the AI Companion can be used in the instance. */
    fun isAicAvailable(confInstInfo: ConfInstInfo): Boolean = nativeIsAicAvailable(confInstInfo.confInstType)

    /** Whether the AI Companion is on in the instance. */
    fun isAicEnabled(confInstInfo: ConfInstInfo): Boolean = nativeIsAicEnabled(confInstInfo.confInstType)

    /** Opens (or starts) the AI Companion session of the instance. */
    fun startAicSession(confInstInfo: ConfInstInfo) {
        nativeStartAicSession(confInstInfo.confInstType)
    }

    /** Opens the AI Companion of the instance (the toolbar's AI Companion button). */
    fun open(confInstInfo: ConfInstInfo) = startAicSession(confInstInfo)

    /**
     * The host's answer in an AI companion request dialog, for the engine's usage tracking (action: 3
     * enable, 5 not now, 6 close; feature: 1 summary, 2 questions, 3 both).
     */
    fun reportAction(action: Int, isWebinar: Boolean, fromPanel: Boolean, sendId: Long, feature: Int, extra: String) {
        Logger2.info(TAG, "action %d feature %d from %d", action, feature, sendId)
        nativeTrackAction(action, isWebinar, fromPanel, sendId, feature, extra)
    }

    fun trackEvent(action: Int, isWebinar: Boolean, fromPanel: Boolean, sendId: Long, feature: Int, extra: String) =
        reportAction(action, isWebinar, fromPanel, sendId, feature, extra)

    /** The host started the summary / AI questions from a participant's request. */
    fun notifySummaryStarted(confInstInfo: ConfInstInfo) = nativeNotifyStarted(confInstInfo.confInstType, 1)

    fun notifyQueryStarted(confInstInfo: ConfInstInfo) = nativeNotifyStarted(confInstInfo.confInstType, 2)

    companion object {
        private const val TAG = "AicSessionMgr"
        private val instance = AicSessionMgr()

        @JvmStatic
        private external fun nativeTrackAction(action: Int, isWebinar: Boolean, fromPanel: Boolean, sendId: Long, feature: Int, extra: String)

        @JvmStatic
        private external fun nativeNotifyStarted(confInstType: Int, feature: Int)

        @JvmStatic
        private external fun nativeIsAicAvailable(confInstType: Int): Boolean

        @JvmStatic
        private external fun nativeIsAicEnabled(confInstType: Int): Boolean

        @JvmStatic
        private external fun nativeStartAicSession(confInstType: Int)

        @JvmStatic
        fun getInstance(): AicSessionMgr = instance

        /** The AI Companion's session, as the toolbar names it. */
        @JvmStatic
        fun session(): AicSessionMgr = instance
    }
}

/** AicSessionMgr as the regulated-meeting dialog names it (its usage tracking). */
typealias AicEventTracker = AicSessionMgr
