package us.zoom.proguard

/** The direct-share (to a room) module's services. */
object DirectShareHub {

    val di: DirectShareDi = DirectShareDi()

    val instance: DirectShareHub
        get() = this

    class DirectShareDi {
        fun clientInfo(): DirectShareClientInfo = DirectShareClientInfo

        fun share(): DirectShareClientInfo = DirectShareClientInfo
    }

    /** This client as the share engine reports it. */
    object DirectShareClientInfo {
        /** Whether this client joined only to share directly to a room. */
        val isDirectShareClient: Boolean
            get() = nativeIsDirectShareClient()

        @JvmStatic
        private external fun nativeIsDirectShareClient(): Boolean
    }
}
