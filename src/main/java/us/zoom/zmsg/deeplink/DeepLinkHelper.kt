package us.zoom.zmsg.deeplink

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import us.zoom.proguard.Messenger

/** Sets a page up to open chat links. */
object DeepLinkHelper {
    /** Binds [viewModel] to [activity] while [owner] lives; when [owner] is destroyed, [onDismiss] runs. */
    @JvmStatic
    fun setup(
        activity: FragmentActivity,
        viewModel: DeepLinkViewModel,
        owner: LifecycleOwner,
        fragmentManager: FragmentManager,
        fragment: Fragment,
        listener: Any?,
        messenger: Messenger,
        onDismiss: () -> Unit,
    ) {
        viewModel.bindActivity(activity)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                onDismiss()
            }
        })
    }
}
