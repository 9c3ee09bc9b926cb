/*
 * Runs the present-mode viewer screen. It inflates a view binding, tells the view model when the
 * view is created and when the fragment resumes, and sends three view model state flows to a
 * presenter that is built on first use. The presenter gets its inputs through a ViewerDependencies
 * object, which reads this fragment each time it is asked. The presenter is released when the
 * fragment is destroyed.
 */
package us.zoom.component.businessline.meeting.feature.share.pressentmode.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import us.zoom.ktx.safeViewLifecycleOwner
import us.zoom.proguard.PresentModeViewerFactory
import us.zoom.proguard.PresentModeViewerPresenter
import us.zoom.proguard.PresentModeViewerPresenter.PresenterDependencies
import us.zoom.proguard.ShareIntent
import us.zoom.videomeetings.databinding.PresentModeViewerFragmentBinding

class PresentModeViewerFragment : BasePresentModeViewerFragment() {

    companion object {

        const val TAG = "PresentModeViewerFragment"

        /**
         * Returns a new fragment typed as PresentModeViewerFactory, so callers depend on that
         * interface and not on this class.
         */
        fun create(): PresentModeViewerFactory {
            return PresentModeViewerFragment()
        }

        private fun createDependencies(fragment: PresentModeViewerFragment): PresenterDependencies {
            return ViewerDependencies(fragment)
        }

        private fun createPresenter(fragment: PresentModeViewerFragment): PresentModeViewerPresenter {
            return PresentModeViewerPresenter(fragment.viewerDependencies)
        }

        /**
         * Despite the name, this returns null until onCreateView has stored the binding, and
         * ViewerDependencies reads it through here on every request.
         */
        internal fun requireBinding(fragment: PresentModeViewerFragment): PresentModeViewerFragmentBinding? {
            return fragment.binding
        }

        internal fun requirePresenter(fragment: PresentModeViewerFragment): PresentModeViewerPresenter {
            return fragment.presenter
        }
    }

    private var binding: PresentModeViewerFragmentBinding? = null

    /**
     * NONE skips locking, so first access must not race across threads. The dependencies are built
     * once and then kept by the presenter.
     */
    private val viewerDependencies: PresenterDependencies by lazy(LazyThreadSafetyMode.NONE) {
        createDependencies(this)
    }
    /**
     * Built the first time it is touched, either by a collector in initObservers or by onDestroy.
     */
    private val presenter: PresentModeViewerPresenter by lazy(LazyThreadSafetyMode.NONE) {
        createPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PresentModeViewerFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        // Resumed is dispatched before super.onResume runs. When there is no view model, the
        // intent is dropped.
        getViewModel()?.dispatch(ShareIntent.Resumed)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewCreated is sent only after the base class has handled onViewCreated.
        getViewModel()?.dispatch(ShareIntent.ViewCreated)
    }

    override fun initObservers() {
        // Each collector runs only while the view lifecycle is at least STARTED. It is cancelled
        // on stop and restarted on the next start.
        val lifecycleState = Lifecycle.State.STARTED
        // When safeViewLifecycleOwner yields null, no coroutine is launched and this state is
        // never observed for this view.
        safeViewLifecycleOwner(this)?.lifecycleScope?.launch {
            safeViewLifecycleOwner(this@PresentModeViewerFragment)?.lifecycle?.repeatOnLifecycle(lifecycleState) {
                // The flow is fetched again on every restart. A null view model ends that cycle
                // without collecting anything.
                val flow = getViewModel()?.let { viewModel -> viewModel.getMainGLRenderViewUiState() } ?: return@repeatOnLifecycle
                flow.collect(requirePresenter(this@PresentModeViewerFragment)::onMainGLRenderViewUiStateChanged)
            }
        }

        safeViewLifecycleOwner(this)?.lifecycleScope?.launch {
            safeViewLifecycleOwner(this@PresentModeViewerFragment)?.lifecycle?.repeatOnLifecycle(lifecycleState) {
                val flow = getViewModel()?.let { viewModel -> viewModel.getAbovePanelUiState() } ?: return@repeatOnLifecycle
                flow.collect(requirePresenter(this@PresentModeViewerFragment)::onAbovePanelUiStateChanged)
            }
        }

        safeViewLifecycleOwner(this)?.lifecycleScope?.launch {
            safeViewLifecycleOwner(this@PresentModeViewerFragment)?.lifecycle?.repeatOnLifecycle(lifecycleState) {
                val flow = getViewModel()?.let { viewModel -> viewModel.getShareUnitPosition() } ?: return@repeatOnLifecycle
                flow.collect(requirePresenter(this@PresentModeViewerFragment)::onShareUnitPositionChanged)
            }
        }
    }

    override fun onDestroy() {
        // Reading presenter here builds it first if nothing has used it yet. It is then released
        // before the base class destroys the fragment.
        presenter.release()
        super.onDestroy()
    }
}
