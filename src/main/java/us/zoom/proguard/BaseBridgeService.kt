package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.core.model.ZmMainboardType

/**
 * A module service that answers the actions a web app sends over the bridge ([getActions] names them):
 * [onAction] takes an action and its JSON payload and answers with the event to send back, or null.
 * The web app's page, which the actions act on, is handed over with [setAppFragment].
 */
abstract class BaseBridgeService {
    private var appFragment: Fragment? = null

    fun getAppFragment(): Fragment? = appFragment

    fun setAppFragment(fragment: Fragment?) {
        appFragment = fragment
    }

    abstract fun createModule(moduleType: ZmMainboardType): ZraModule?

    abstract fun getModuleName(): String

    abstract fun getActions(): List<String>

    abstract fun onAction(action: String, payload: String): BridgeEvent?

    abstract fun <T> onMessageReceived(messageEnvelope: MessageEnvelope<T>)
}
