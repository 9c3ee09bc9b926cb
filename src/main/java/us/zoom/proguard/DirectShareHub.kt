package us.zoom.proguard

/** The direct-share (to a room) module's services. */
object DirectShareHub {

    @get:JvmName("di")
    val di: DirectShareDi = DirectShareDi()

    fun getDi(): DirectShareDi = di

    val instance: DirectShareHub
        get() = this

    class DirectShareDi {
        fun clientInfo(): DirectShareClientInfo = DirectShareClientInfo

        fun share(): DirectShareClientInfo = DirectShareClientInfo

        fun getDirectShareService(): DirectShareService = DirectShareService
    }

    /** The direct share as the share presenter asks it. */
    object DirectShareService {
        fun isDirectShareClient(): Boolean = DirectShareClientInfo.isDirectShareClient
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
