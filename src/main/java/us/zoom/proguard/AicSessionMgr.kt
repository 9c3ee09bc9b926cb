package us.zoom.proguard

/** The meeting's AI Companion session, as the conference engine runs it. */
class AicSessionMgr private constructor() {

    /** Whether the AI Companion can be used in the instance. */
    fun isAicAvailable(confInstInfo: ConfInstInfo): Boolean = nativeIsAicAvailable(confInstInfo.confInstType)

    /** Whether the AI Companion is on in the instance. */
    fun isAicEnabled(confInstInfo: ConfInstInfo): Boolean = nativeIsAicEnabled(confInstInfo.confInstType)

    /**
     * Opens (or starts) the AI Companion session of the instance: the AI Companion sheet shows the
     * start page while the companion is off, the stop page while I may stop it.
     */
    fun startAicSession(confInstInfo: ConfInstInfo) {
        nativeStartAicSession(confInstInfo.confInstType)
        when (us.zoom.aicplus.conf.ZmAicPlusPageRouter.resolvePage()) {
            us.zoom.aicplus.conf.ZmAicPlusPageRouter.Page.START ->
                us.zoom.aicplus.conf.newflow.AICompanionBottomSheet.show(us.zoom.aicplus.conf.newflow.AICompanionSheetType.START)
            us.zoom.aicplus.conf.ZmAicPlusPageRouter.Page.STOP ->
                us.zoom.aicplus.conf.newflow.AICompanionBottomSheet.show(us.zoom.aicplus.conf.newflow.AICompanionSheetType.STOP)
            else -> {}
        }
    }

    /** What the start and stop panels show, from the engine; null when it has none. */
    fun getPageInfo(confInstInfo: ConfInstInfo): com.belrozo.videobox.confapp.ConfAppProtos.AICompanionPanelInfo? =
        nativeGetPageInfo(confInstInfo.confInstType)?.let {
            com.belrozo.videobox.confapp.ConfAppProtos.AICompanionPanelInfo.parseFrom(it)
        }

    /** Opens the AI Companion's settings page. */
    fun openSettings(confInstInfo: ConfInstInfo) = nativeOpenSettings(confInstInfo.confInstType)

    /** The host starts the companion with the features picked. */
    fun startCompanion(confInstInfo: ConfInstInfo, questions: Boolean, summary: Boolean, transcript: Boolean) =
        nativeStartCompanion(confInstInfo.confInstType, questions, summary, transcript)

    /** A participant asks the host to start the companion with the features picked. */
    fun askHostToStart(confInstInfo: ConfInstInfo, questions: Boolean, summary: Boolean, transcript: Boolean) =
        nativeAskHostToStart(confInstInfo.confInstType, questions, summary, transcript)

    fun stopAiCompanion(confInstInfo: ConfInstInfo) = nativeStopCompanion(confInstInfo.confInstType)

    fun askHostToStop(confInstInfo: ConfInstInfo) = nativeAskHostToStop(confInstInfo.confInstType)

    /** Closes the companion's web page (the page shown while it runs and I may not stop it). */
    fun closeWebView() = nativeCloseWebView()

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
        private external fun nativeGetPageInfo(confInstType: Int): ByteArray?

        @JvmStatic
        private external fun nativeOpenSettings(confInstType: Int)

        @JvmStatic
        private external fun nativeStartCompanion(confInstType: Int, questions: Boolean, summary: Boolean, transcript: Boolean)

        @JvmStatic
        private external fun nativeAskHostToStart(confInstType: Int, questions: Boolean, summary: Boolean, transcript: Boolean)

        @JvmStatic
        private external fun nativeStopCompanion(confInstType: Int)

        @JvmStatic
        private external fun nativeAskHostToStop(confInstType: Int)

        @JvmStatic
        private external fun nativeCloseWebView()

        @JvmStatic
        fun getInstance(): AicSessionMgr = instance

        /** The AI Companion's session, as the toolbar names it. */
        @JvmStatic
        fun session(): AicSessionMgr = instance
    }
}

/** AicSessionMgr as the regulated-meeting dialog names it (its usage tracking). */
typealias AicEventTracker = AicSessionMgr
