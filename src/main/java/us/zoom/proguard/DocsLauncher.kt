package us.zoom.proguard

import androidx.fragment.app.Fragment

/** Decides the first URL of a docs page from how it was opened. */
abstract class DocsLauncher(protected val fragment: Fragment) {
    abstract fun getLaunchUrl(): String?
}

/** A stand-alone docs page opens the "url" it was given. */
class DefaultDocsLauncher(fragment: Fragment) : DocsLauncher(fragment) {
    override fun getLaunchUrl(): String? = fragment.arguments?.getString("url")?.ifEmpty { null }
}

/** The docs tab opens the "url" it was given, else waits for ZoomDocsPtFragment.loadUrl. */
class MainTabDocsLauncher(fragment: Fragment) : DocsLauncher(fragment) {
    override fun getLaunchUrl(): String? = fragment.arguments?.getString("url")?.ifEmpty { null }
}
