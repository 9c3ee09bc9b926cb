/*
 * Instantiates fragments by class name through an AndroidX FragmentFactory and the application
 * context's class loader. Subclasses may override createFragment, and DefaultFragmentFactory is
 * the shared plain instance.
 */
package us.zoom.zimmsg.teamchat.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import us.zoom.proguard.AppContextHolder

open class PageFragmentFactory {

    /**
     * Built on the first getFragmentFactory call and then reused by this instance.
     */
    private val fragmentFactory: Lazy<FragmentFactory> = lazy {
        createFragmentFactory()
    }

    private fun createFragmentFactory(): FragmentFactory {
        return FragmentFactory()
    }

    fun getFragmentFactory(): FragmentFactory {
        return fragmentFactory.value
    }

    open fun createFragment(className: String): Fragment {
        return getFragmentFactory().instantiate(AppContextHolder.getAppContext().classLoader, className)
    }

    /**
     * Default version of fragment factory
     */
    object DefaultFragmentFactory : PageFragmentFactory()
}
