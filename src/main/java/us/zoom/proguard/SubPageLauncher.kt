package us.zoom.proguard

import androidx.fragment.app.FragmentActivity

/**
 * Asks the meeting screen, over the conference app's event bus, for a settings sub-page: in a
 * container of the activity (tablets), or as a page of its own.
 */
object SubPageLauncher {

    data class ShowSubPage(val activity: FragmentActivity?, val containerId: Int)

    @JvmStatic
    fun show() {
        ConfAppHub.eventBus().post(ConfAppHub.scope(), ShowSubPage(null, 0))
    }

    @JvmStatic
    fun showInContainer(activity: FragmentActivity, containerId: Int) {
        ConfAppHub.eventBus().post(ConfAppHub.scope(), ShowSubPage(activity, containerId))
    }
}
