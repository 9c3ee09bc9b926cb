package us.zoom.proguard

import android.app.Activity
import us.zoom.module.api.bridge.aic.IChatAicService

/** Opens the AI companion's page through the chat module's AI companion service, when one is registered. */
class AicPageNavigator private constructor() {
    fun show(activity: Activity?) {
        activity ?: return
        ServiceRegistry.getInstance().getService(IChatAicService::class.java)?.showAicPage(activity)
    }

    companion object {
        private val instance = AicPageNavigator()

        @JvmStatic
        fun getInstance(): AicPageNavigator = instance
    }
}
