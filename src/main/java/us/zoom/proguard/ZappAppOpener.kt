package us.zoom.proguard

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.fragment.ZappAppFragment
import us.zoom.zapp.fragment.ZappLauncherFragment

/** Opens an app in the apps page of an activity; knows which instances have an apps page in front. */
object ZappAppOpener {
    private val activeInsts = mutableMapOf<ZappAppInst, Int>()

    @JvmStatic
    fun isAppInstActive(inst: ZappAppInst): Boolean = (activeInsts[inst] ?: 0) > 0

    @JvmStatic
    fun setAppInstActive(inst: ZappAppInst, active: Boolean) {
        activeInsts[inst] = ((activeInsts[inst] ?: 0) + if (active) 1 else -1).coerceAtLeast(0)
    }

    /** With a home page the app opens on its own app page; without, the apps page displays it if it holds it. */
    @JvmStatic
    fun openApp(activity: Activity, appId: String, homeUrl: String? = null) {
        if (!homeUrl.isNullOrEmpty()) {
            ZappAppFragment.show(activity, appId, homeUrl)
            return
        }
        val fm = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        val manager = fm.fragments.filterIsInstance<ZappLauncherFragment>().firstOrNull()?.getViewManager() ?: return
        val layout = manager.getLayouts().firstOrNull { it.getAppId() == appId }
        if (layout != null) {
            manager.showContainer(layout)
        }
    }
}
