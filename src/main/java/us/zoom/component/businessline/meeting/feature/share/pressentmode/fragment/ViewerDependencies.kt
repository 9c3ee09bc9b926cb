/*
 * Hands the present-mode presenter lambdas that read the binding, view model, context and viewer
 * host from the owning fragment on every call. This way the presenter sees the fragment's current
 * state, not values captured when this object was made.
 */
package us.zoom.component.businessline.meeting.feature.share.pressentmode.fragment

import android.content.Context
import us.zoom.proguard.PresentModeViewerPresenter.PresenterDependencies
import us.zoom.proguard.PresentModeViewerViewModel
import us.zoom.proguard.ViewerHost
import us.zoom.videomeetings.databinding.PresentModeViewerFragmentBinding

class ViewerDependencies(
   fragment: PresentModeViewerFragment
) : PresenterDependencies {

    private fun fetchBinding(fragment: PresentModeViewerFragment): PresentModeViewerFragmentBinding? {
        return PresentModeViewerFragment.requireBinding(fragment)
    }

    private fun fetchViewModel(fragment: PresentModeViewerFragment): PresentModeViewerViewModel? {
        return fragment.getViewModel()
    }

    private fun fetchContext(fragment: PresentModeViewerFragment): Context? {
        return fragment.context
    }

    private fun fetchHost(fragment: PresentModeViewerFragment): ViewerHost {
        return fragment.getViewerHost()
    }

    /**
     * Yields null until the fragment's onCreateView has stored its binding.
     */
    override var bindingProvider: () -> PresentModeViewerFragmentBinding? = { fetchBinding(fragment) }
    override var viewModelProvider: () -> PresentModeViewerViewModel? = { fetchViewModel(fragment) }
    /**
     * Yields null while the fragment is not attached to a context.
     */
    override var contextProvider: () -> Context? = { fetchContext(fragment) }
    /**
     * Unlike the other providers, this one returns a non-null host.
     */
    override var hostProvider: () -> ViewerHost = { fetchHost(fragment) }
}
