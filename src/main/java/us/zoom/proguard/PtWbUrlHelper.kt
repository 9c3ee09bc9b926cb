package us.zoom.proguard

/** Where the whiteboards' web pages are: under the signed-in account's web domain. */
object PtWbUrlHelper {
    private const val WHITEBOARD_PATH = "/wb"

    /** The whiteboards' root page; null while no one is signed in. */
    @JvmStatic
    fun getRootUrl(): String? {
        val domain = CallManagerProvider.getInstance().getApp()?.getActiveAccount()?.url ?: return null
        return domain.trimEnd('/') + WHITEBOARD_PATH
    }
}
