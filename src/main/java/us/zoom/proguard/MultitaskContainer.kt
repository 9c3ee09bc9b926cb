package us.zoom.proguard

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum

/**
 * Holds a multitask page that a meeting screen shows in one of its containers: puts the page's top bar
 * over its view, and closing takes the page out again.
 */
class MultitaskContainer(private val activity: FragmentActivity, private val tag: String) : MultitaskContainerCallback {
    private var state = ZmMultitaskingContainerStateEnum.HIDDEN
    private var content: MultitaskContent? = null

    /** Joins the page added under [tag]; false when there is none. */
    fun attach(): Boolean {
        val fm = activity.supportFragmentManager
        fm.executePendingTransactions()
        val fragment = fm.findFragmentByTag(tag) ?: return false
        val page = fragment as? MultitaskContent ?: return false
        content = page
        page.setCallback(this)
        val bar = page.onGetTopbarView(activity) as? View
        val root = fragment.view as? ViewGroup
        if (bar != null && root != null && bar.parent == null) {
            root.addView(bar, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        showMultitask()
        return true
    }

    override fun showMultitask() {
        state = ZmMultitaskingContainerStateEnum.SHOWN
    }

    override fun hideMultitask() {
        if (state == ZmMultitaskingContainerStateEnum.HIDDEN) return
        state = ZmMultitaskingContainerStateEnum.HIDDEN
        content?.notifyContainerStateChanged(state)
        val fm = activity.supportFragmentManager
        fm.findFragmentByTag(tag)?.let { if (!fm.isStateSaved) fm.beginTransaction().remove(it).commit() }
        content = null
    }

    override fun getContainerState(): ZmMultitaskingContainerStateEnum = state
}
