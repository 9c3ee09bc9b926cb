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

    companion object {
        private val instance = AicSessionMgr()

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
