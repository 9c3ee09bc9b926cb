package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.android.navigation.NavigationPage

/** A page's navigation item as the page works with it: the item's progress bar. A PageOwner is one. */
interface NavigationItemScope {

    class ProgressBar(private val item: PageOwner) {
        private fun page() = (item.getPage() as? NavigationPage)?.getFragment()

        fun setProgress(progress: Int) {
            page()?.showProgress(progress)
        }

        fun endProgress() {
            page()?.hideProgress()
        }

        fun complete() = endProgress()
    }

    fun progressBar(): ProgressBar
}

/** Runs block with the navigation item of host; null when host is not a navigation page. */
fun <T> workWithNavigationItem(host: Fragment?, name: String, block: NavigationItemScope.() -> T): T? =
    host?.workWithNavigationItem(name) { block() }
