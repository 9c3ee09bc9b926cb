package us.zoom.unite.logic

import androidx.fragment.app.Fragment

/** What a unite page does to the fragment that shows it. */
sealed class FragmentAction {
    abstract fun applyTo(fragment: Fragment)

    /** Closes the page: finishes its activity, or (false) pops it off its fragment manager. */
    class Close(private val finishActivity: Boolean) : FragmentAction() {
        override fun applyTo(fragment: Fragment) {
            if (finishActivity) {
                fragment.activity?.finish()
            } else if (fragment.isAdded) {
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }
}
