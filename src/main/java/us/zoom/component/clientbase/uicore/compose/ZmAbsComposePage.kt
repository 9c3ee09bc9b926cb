package us.zoom.component.clientbase.uicore.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import us.zoom.proguard.PageHost

/**
 * A Compose page: drawn by [Content] (its [MainPage]), created and destroyed by its parent, and
 * holding child pages by route.
 */
abstract class ZmAbsComposePage(
    private val controller: ZmAbsComposePageController,
    private val host: PageHost,
    private val parent: ZmAbsComposePage?,
) {

    /** The child pages by route, or null while the page has none. */
    protected var pages: MutableMap<String, ZmAbsComposePage>? = null

    fun setChildPages(pages: MutableMap<String, ZmAbsComposePage>) {
        this.pages = pages
    }

    fun getChildPages(): Map<String, ZmAbsComposePage>? = pages

    /** Binds the page; a parent calls it each time it opens the page. */
    fun create() {
        onBind()
    }

    fun destroy() {
        onRelease()
    }

    protected open fun onBind() {
    }

    protected open fun onRelease() {
    }

    /** The answer to a permission request the page made through its host. */
    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    /** Called when the parent has taken the page off screen. */
    open fun onHidden() {
    }

    /** Called when the page has come on screen. */
    open fun onPageShown() {
    }

    /** The hosting fragment is detaching: the child pages hear it too. */
    open fun onFragmentDetach() {
        pages?.values?.forEach { it.onFragmentDetach() }
    }

    @Composable
    open fun Content() {
        LaunchedEffect(Unit) {
            onPageShown()
        }
        MainPage()
    }

    @Composable
    open fun MainPage() {
    }

    /** Draws the page as its host's content. */
    @Composable
    fun renderMainPage() {
        Content()
    }

    /** The host's view exists: the controller prepares its data and becomes active. */
    open fun onPageCreated() {
        create()
        controller.onPrepare()
        controller.onActivate()
    }

    /** A dialog's page is made: as [onPageCreated]. */
    fun initPage() = onPageCreated()

    /** The hosting fragment's view is made: as [onPageCreated]. */
    open fun onCreate() = onPageCreated()

    /** The hosting fragment's view goes: as [onPageDestroyed]. */
    open fun onDestroy() = onPageDestroyed()

    /** The host's view is gone: the controller stops and its work is cancelled. */
    open fun onPageDestroyed() {
        controller.onDeactivate()
        controller.onClear()
        destroy()
    }
}
