package us.zoom.proguard

/** The direct-share (to a room) module's services. */
object DirectShareHub {

    @get:JvmName("di")
    val di: DirectShareDi = DirectShareDi()

    fun getDi(): DirectShareDi = di

    val notification = Notification()

    /** The direct share's data; none before initialize and after release. */
    var dataHelper: ShareDataHelper? = null
        private set

    fun initialize(context: android.content.Context, apiGenerator: () -> ShareDataHelper) {
        dataHelper = apiGenerator()
    }

    fun release() {
        dataHelper = null
    }

    /** The direct share's notices to the meeting screen. */
    class Notification {
        private val uiNotification = kotlinx.coroutines.flow.MutableStateFlow(false)

        /** Whether the meeting screen shows the direct-share notice. */
        fun directShareUiNotification(): kotlinx.coroutines.flow.StateFlow<Boolean> = uiNotification
    }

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
