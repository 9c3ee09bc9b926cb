package us.zoom.proguard

import us.zoom.bridge.core.ServiceLocator

/** Which page a navigation path may open. */
object PagePermissionChecker {
    /**
     * The route [path] stands for, after the modules' path interceptors (a page value such as the
     * chats list goes to its page's route); null when [path] is empty.
     */
    /** The route of [path] when one opens it; null when none does (or [path] is empty). */
    @JvmStatic
    fun getPermittedPage(path: String?): String? {
        val target = resolveTarget(path) ?: return null
        return if (ServiceLocator.findRoute(target) != null) target else null
    }

    @JvmStatic
    fun resolveTarget(path: String?): String? {
        if (path.isNullOrEmpty()) {
            return null
        }
        return ServiceLocator.replacePath(path)
    }
}
