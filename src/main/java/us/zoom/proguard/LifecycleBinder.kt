package us.zoom.proguard

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import us.zoom.unify.webview.UnifyWebViewController

/**
 * Ties a unified web view controller to one lifecycle owner: binding another owner drops the
 * first, and the owner's destruction unbinds it.
 */
class LifecycleBinder(private val controller: UnifyWebViewController) : DefaultLifecycleObserver {
    private var owner: LifecycleOwner? = null

    fun bind(lifecycleOwner: LifecycleOwner) {
        if (owner === lifecycleOwner) return
        unbind()
        owner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun unbind() {
        owner?.lifecycle?.removeObserver(this)
        owner = null
    }

    fun getLifecycleOwner(): LifecycleOwner? = owner

    override fun onDestroy(owner: LifecycleOwner) {
        Logger2.info("LifecycleBinder", "owner destroyed, inst=%s", controller.getInstName())
        unbind()
    }
}
