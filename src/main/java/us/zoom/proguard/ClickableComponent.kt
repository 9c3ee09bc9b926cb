package us.zoom.proguard

import androidx.fragment.app.Fragment

/** A component that takes clicks on its views while the page's view lives. */
interface ClickableComponent {
    fun bind(fragment: Fragment, binder: ViewLifecycleBinder)

    /** Runs the one of [onLongClick], [onAction], [onClick] that applies; true when handled. */
    fun runAction(onLongClick: () -> Unit, onAction: () -> Boolean, onClick: () -> Unit): Boolean

    fun handleClick(data: MessageData)

    fun handleLongClick(data: MessageData)
}

/** A component that hears the page's permission results. */
interface PermissionCallback {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
}

/** Components given to a page from outside, by name. */
interface ComponentHolder {
    fun getComponentMap(): Map<String, MessageComponent<out MessageData>>
}

/** Gives the session model of a chat component page. */
interface SessionProvider {
    fun getSessionModel(): us.zoom.component.features.chat.UI.model.SessionModel
}

/** Binds components to a view's lifecycle ([parent]: the binder it nests in). */
class ViewLifecycleBinder(val lifecycleOwner: androidx.lifecycle.LifecycleOwner, val parent: ViewLifecycleBinder?)

object ViewModelStoreCleaner {
    @JvmStatic
    fun clear(store: androidx.lifecycle.ViewModelStore) {
        store.clear()
    }
}
