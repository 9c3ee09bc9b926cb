package us.zoom.module.api.bridge.aic

import android.app.Activity
import us.zoom.proguard.AicConfigCallback
import us.zoom.proguard.AicUIContext

/** The chat module's AI companion: the page it works in, its settings' listeners, its page. */
interface IChatAicService {
    fun registerAicUIContext(context: AicUIContext)
    fun unregisterAicUIContext()
    fun registerAicConfigCallback(callback: AicConfigCallback)
    fun unregisterAicConfigCallback(callback: AicConfigCallback)
    fun showAicPage(activity: Activity)
    /** Hands a payload (e.g. a meeting-list menu's) to the companion's page. */
    fun notifyCommonTransmit(payload: String)
}
