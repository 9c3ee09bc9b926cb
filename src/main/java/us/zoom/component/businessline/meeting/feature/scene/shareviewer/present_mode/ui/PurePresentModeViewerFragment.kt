/*
 * Hosts a present-mode share viewer by placing a presenter-supplied child fragment in this
 * fragment's container and forwarding share events to that presenter. The presenter is created
 * lazily and driven by the lifecycle: initialize when the view is created, resume on each resume,
 * release when the view is destroyed. Three share-state flows are collected only while the view is
 * at least STARTED. Each flow's values go to the presenter through a small collector class. Panel
 * callbacks hand the presenter this fragment's context and turn taps into meeting events.
 */
package us.zoom.component.businessline.meeting.feature.scene.shareviewer.present_mode.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

import us.zoom.component.businessline.meeting.feature.scene.shareviewer.present_mode.PurePresentModeInstance
import us.zoom.ktx.viewLifecycleOwnerOrNull
import us.zoom.proguard.FragmentTransactionScope
import us.zoom.proguard.Logger2
import us.zoom.proguard.PanelViewCallbacks
import us.zoom.proguard.PurePresentModePresenter
import us.zoom.proguard.ShareNotificationEvent
import us.zoom.proguard.ShareStateHub
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.MeetingEvent
import us.zoom.proguard.startSafeTransaction
import us.zoom.videomeetings.databinding.PurePresentModeViewerLayoutBinding

class PurePresentModeViewerFragment : Fragment() {
    private var binding: PurePresentModeViewerLayoutBinding? = null

    /**
     * One presenter per fragment instance, built on first access with no locking. Every access
     * shown comes from lifecycle callbacks or lifecycleScope coroutines, which run on the main
     * thread. If the view is recreated, the same instance is initialized again after its earlier
     * release.
     */
    private val presenter: PurePresentModePresenter by lazy(LazyThreadSafetyMode.NONE) {
        PurePresentModeInstance(PanelCallbacks(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = PurePresentModeViewerLayoutBinding.inflate(inflater, container, false)
        .also {
            binding = it
        }
        .root

    override fun onDestroyView() {
        Logger2.e(TAG, "[onDestroyView]")
        // Release runs before super, while the view and child fragments still exist.
        presenter.release()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Logger2.e(TAG, "[onResume]")
        presenter.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.e(TAG, "[onViewCreated] savedInstanceState is null:${savedInstanceState == null}")
        // Initialize must come before the transaction below, because that transaction asks the
        // presenter for its viewer fragment.
        presenter.initialize()
        // Nothing is attached if the binding was never inflated.
        binding?.container?.let {
            startSafeTransaction {
                startTransaction(containerId = it.id)
            }
        }
        // Observers start last, so emissions reach a presenter that is already initialized and has
        // its viewer in place.
        initObservers()
    }

    private fun initObservers() {
        Logger2.e(TAG, "[initObservers]")
        // Each flow gets its own coroutine. repeatOnLifecycle suspends, so a single coroutine
        // could collect only one flow. If the view lifecycle owner is gone, no collection starts.
        // Collection is cancelled on STOPPED and restarts from scratch on the next STARTED.
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch {
            viewLifecycleOwnerOrNull()?.lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ShareStateHub.instance.states.shareSubscriptionInfo().collect(ShareSubscriptionCollector(this@PurePresentModeViewerFragment))
            }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch {
            viewLifecycleOwnerOrNull()?.lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ShareStateHub.instance.notifications.normalShareStartReceiving().collect(NormalShareStartCollector(this@PurePresentModeViewerFragment))
            }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch {
            viewLifecycleOwnerOrNull()?.lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ShareStateHub.instance.notifications.normalShareSendingStatusChanged().collect(NormalShareSendingCollector(this@PurePresentModeViewerFragment))
            }
        }
    }

    // Puts the presenter's viewer fragment into the given container.
    private fun FragmentTransactionScope.startTransaction(@IdRes containerId: Int) {
        replace(containerId, presenter.viewerFragment())
    }

    private class ShareSubscriptionCollector(
        private val fragment: PurePresentModeViewerFragment,
    ) : FlowCollector<ShareNotificationEvent> {

        override suspend fun emit(value: ShareNotificationEvent) {
            Logger2.e(TAG, "[displayShareSubscriptionInfo] info:$value")
            // Each new subscription info clears the presenter's earlier state before the new info
            // is shown.
            fragment.presenter.reset()
            fragment.presenter.displayShareSubscriptionInfo(value)
        }
    }

    private class NormalShareStartCollector(
        private val fragment: PurePresentModeViewerFragment,
    ) : FlowCollector<Boolean> {

        /**
         * The Boolean value is ignored, so every emission triggers the callback, whether it is
         * true or false.
         */
        override suspend fun emit(value: Boolean) {
            Logger2.e(TAG, "[normalShareStartReceivingNotification]")
            fragment.presenter.onNormalShareStartReceiving()
        }
    }

    private class NormalShareSendingCollector(
        private val fragment: PurePresentModeViewerFragment,
    ) : FlowCollector<Boolean> {

        /**
         * As with the start collector, any emission counts, whatever its value.
         */
        override suspend fun emit(value: Boolean) {
            Logger2.e(TAG, "[normalShareSendingStatusChangedNotification]")
            fragment.presenter.onNormalShareSendingStatusChanged()
        }
    }

    private class PanelCallbacks(
        private val fragment: PurePresentModeViewerFragment,
    ) : PanelViewCallbacks {

        /**
         * Starts false, and isEnabled reports it.
         */
        private var enabled: Boolean = false

        override fun provideContext(
            containerCallback: () -> ViewGroup,
            panelViewList: List<View>,
        ): Context? {
            // Both arguments are ignored. The result is null while the fragment is not attached to
            // a context.
            return fragment.context
        }

        override fun isEnabled() = enabled

        override fun onClickGlobalArea(x: Float, y: Float) {
            Logger2.e(TAG, "[onClickGlobalArea] at:($x, $y)")
            // Dispatched in the fragment's own lifecycleScope, not the view's, so it does not
            // depend on a live view.
            ConfAppHub.instance.meetingEventDispatcher().dispatch(fragment.lifecycleScope, MeetingEvent.GlobalAreaClick(x, y))
        }
    }

    companion object {
        private const val TAG = "PurePresentModeViewerFragment"
    }

}
