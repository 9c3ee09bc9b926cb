package us.zoom.uicommon.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The tablet dialog that holds a stack of pages in its child fragment manager; a page inside it
 * pops that stack to go back, or dismisses the container when it is the last page.
 */
open class ZmContainerDialogFragment : ZMDialogFragment() {
    companion object {
        private const val ARG_PAGE_CLASS = "container_page_class"
        private const val ARG_PAGE_ARGS = "container_page_args"

        /** Shows a container dialog on [manager] whose first page is [className] with [args]; no manager, nothing. */
        @JvmStatic
        fun showFragment(manager: FragmentManager?, className: String, args: Bundle?) {
            manager ?: return
            val container = ZmContainerDialogFragment()
            container.arguments = Bundle().apply {
                putString(ARG_PAGE_CLASS, className)
                putBundle(ARG_PAGE_ARGS, args)
            }
            container.show(manager, className)
        }

        /** [showFragment] under the name the busy-call pages use. */
        @JvmStatic
        fun show(manager: FragmentManager?, className: String, args: Bundle?) = showFragment(manager, className, args)
    }

    private val pageContainerId = View.generateViewId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = pageContainerId }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val className = arguments?.getString(ARG_PAGE_CLASS)
        if (savedInstanceState != null || className.isNullOrEmpty()) return
        val page = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, className)
        page.arguments = arguments?.getBundle(ARG_PAGE_ARGS)
        childFragmentManager.beginTransaction().add(pageContainerId, page, className).commit()
    }

    /** Pushes [fragment] over the current page; back (popping the child stack) returns to it. */
    fun addChildFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(pageContainerId, fragment, fragment.javaClass.name)
            .addToBackStack(fragment.javaClass.name)
            .commit()
    }

    /** [addChildFragment] under the name the call-forward pages use. */
    fun addFragment(fragment: Fragment) = addChildFragment(fragment)
}
