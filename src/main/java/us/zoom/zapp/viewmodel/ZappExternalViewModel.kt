package us.zoom.zapp.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.protos.ZappProtos

/** What others know of an instance's apps page: the launcher's context, a pending context, whether the page is in front. */
class ZappExternalViewModel private constructor() {
    private val foreground = MutableStateFlow(false)
    private var zappContext: ZappProtos.ZappContext? = null

    /** A context another page asked to open, until the apps page has shown it. */
    var pendingContext: ZappProtos.ZappContext? = null

    /** The launcher can open apps itself once it has its context. */
    fun isLauncherEnabled(): Boolean = zappContext != null

    fun updateZappContext(zappContext: ZappProtos.ZappContext?) {
        this.zappContext = zappContext
    }

    fun zappContext(): ZappProtos.ZappContext? = zappContext

    /** A context can be opened when the app is enabled and the engine gave no error. */
    fun checkZappContext(activity: ZMActivity, zappContext: ZappProtos.ZappContext): Boolean =
        !zappContext.isDisabled && zappContext.errorCode == 0

    fun clearPendingContext() {
        pendingContext = null
    }

    fun foregroundState(): StateFlow<Boolean> = foreground

    fun setForeground(inForeground: Boolean) {
        foreground.value = inForeground
    }

    companion object {
        private val instances = ZappAppInst.entries.associateWith { ZappExternalViewModel() }

        @JvmStatic
        fun getInstance(inst: ZappAppInst): ZappExternalViewModel = instances.getValue(inst)
    }
}
