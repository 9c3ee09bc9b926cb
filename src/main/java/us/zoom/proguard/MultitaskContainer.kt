package us.zoom.proguard

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum

/**
 * Holds a multitask page that a meeting screen adds to one of its containers under [tag]: the page hears
 * this container and gives its top bar as it attaches, the bar goes over the page's view, and closing
 * takes the page out again.
 */
class MultitaskContainer(private val activity: FragmentActivity, private val tag: String) : MultitaskContainerCallback {
    private var state = ZmMultitaskingContainerStateEnum.HIDDEN
    private var content: MultitaskContent? = null
    private var topbar: View? = null

    private val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
            val page = f as? MultitaskContent ?: return
            if (f.tag != tag) return
            content = page
            page.setCallback(this@MultitaskContainer)
            val bar = page.onGetTopbarView(context)
            bar?.addListener { action -> if (action == MULTITASK_TOPBAR_ACTION_CLOSE) hideMultitask() }
            topbar = bar as? View
            state = ZmMultitaskingContainerStateEnum.SHOWN
            MultitaskingManager.getInstance().setCurrent(this@MultitaskContainer)
        }

        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            val bar = topbar ?: return
            if (f.tag != tag || bar.parent != null) return
            (v as? ViewGroup)?.addView(bar, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            if (f.tag != tag) return
            fm.unregisterFragmentLifecycleCallbacks(this)
            state = ZmMultitaskingContainerStateEnum.HIDDEN
            content = null
            topbar = null
        }
    }

    /** Holds the page added under [tag] by a transaction not yet run; true once the page is in. */
    fun attach(): Boolean {
        val fm = activity.supportFragmentManager
        fm.registerFragmentLifecycleCallbacks(callbacks, false)
        fm.executePendingTransactions()
        return content != null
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
    }

    override fun getContainerState(): ZmMultitaskingContainerStateEnum = state
}
