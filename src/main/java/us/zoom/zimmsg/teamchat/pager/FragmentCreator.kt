/*
 * Turns a class name and optional Bundle into a Fragment for a pager page. createFragment first
 * asks the implementation's createFragmentInstance; on null it falls back to defaultFactory, which
 * instantiates the class by name, and then folds args into the fragment's arguments.
 * DefaultFragmentCreator builds by name itself, or gives a bare Fragment when the name is null.
 */
package us.zoom.zimmsg.teamchat.pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import us.zoom.proguard.AppContextHolder

interface FragmentCreator {

    val name: String

    val labelFunction: (Any?) -> String get() = ::emptyLabel

    /**
     * This can be overridden by implementation
     * for a special pageView
     */
    val defaultFactory : PageFragmentFactory
     get() = PageFragmentFactory.DefaultFragmentFactory


    fun createFragment(className: String, args: Bundle?): Fragment {
        // A null from createFragmentInstance means className must name a loadable Fragment class,
        // because defaultFactory instantiates it reflectively.
        val fragment = this.createFragmentInstance(className, args)
            ?: defaultFactory.createFragment(className)
        if (args != null) {
            // Merge into existing arguments instead of replacing them
            val arguments = fragment.arguments
            if (arguments != null) {
                // On a key clash the value from args wins.
                arguments.putAll(args)
            } else {
                fragment.arguments = args
            }
        }
        return fragment
    }

    fun createFragmentInstance(className: String?, args: Bundle?): Fragment?

    companion object {
        private  fun emptyLabel(page: Any?) : String = ""
    }

    object DefaultFragmentCreator: FragmentCreator {
        override val name: String get() = "default"

        override fun createFragmentInstance(className: String?, args: Bundle?): Fragment {
            return (className?.let {
                FragmentFactory().instantiate(AppContextHolder.getAppContext().classLoader, it)
            } ?: Fragment()).also {
                it.arguments = args
            }
        }
    }

}
