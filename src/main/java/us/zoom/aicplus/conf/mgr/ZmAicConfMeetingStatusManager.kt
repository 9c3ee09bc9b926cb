/*
 * Connects AIC meeting state to the UI. One function reads AicConfStatusHolder to decide whether a
 * joining host or cohost sees the AIC disclaimer dialog. The collect functions hook an activity's
 * callbacks to view-model flows: each launches a coroutine in the activity's lifecycleScope which,
 * whenever the activity reaches STARTED, looks up a view model and collects one flow into a
 * private FlowCollector wrapping the callback. Collection stops when the activity falls below
 * STARTED and starts again on the next start. All collectors except the customized-disclaimer one
 * ignore the emitted Boolean and simply run their callback.
 */
package us.zoom.aicplus.conf.mgr

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.zoom.aicplus.conf.viewmodel.AicPlusDisclaimerViewModel
import us.zoom.aicplus.conf.viewmodel.AicPlusReceiveConfViewModel
import us.zoom.proguard.AicConfStatusHolder
import us.zoom.proguard.ActivityTracker
import us.zoom.proguard.AicDisclaimerDialogController
import us.zoom.proguard.AicPlusViewModelHelper

object ZmAicConfMeetingStatusManager {

    /**
     * Value of aicOption meaning that no AIC option is set; it is converted to Long because
     * aicOption is compared as a Long.
     */
    private const val NONE = 0

    // 主持人/联席主持人入会时，若有AIC选项则显示disclaimer对话框
    fun showAicOptionsWhenHostCohostJoin() {
        // Both the enabled check and the ready check must pass; if either fails, nothing further
        // is read.
        if (!AicConfStatusHolder.isAicCompanionEnabled() || !AicConfStatusHolder.isAicCompanionReady()) {
            return
        }
        val aicStatus = AicConfStatusHolder.getAicStatusWhenHostCohostJoin()
        // A null status or an aicOption of 0 returns early, so no dialog is shown; for example,
        // aicOption 0 stops here even if assetsOption is set.
        if (aicStatus == null || aicStatus.aicOption == NONE.toLong()) {
            return
        }

        // If no current activity is tracked, the dialog is skipped and not retried later.
        val activity = ActivityTracker.getCurrentActivity() ?: return
        AicDisclaimerDialogController.instance().showAicDialog(activity.supportFragmentManager,
            aicStatus.aicOption, aicStatus.assetsOption)
    }

    /**
     * Each call starts a separate collection, so calling it twice for the same activity runs block
     * twice per emission; the collection ends for good when lifecycleScope is cancelled on
     * destroy.
     */
    fun collectMeetingStatusRefreshQuery(
        activity: FragmentActivity, block: () -> Unit,
    ) {
        activity.lifecycleScope.launch {
            // The block runs each time the lifecycle reaches STARTED and is cancelled when it
            // drops below, so emissions are handled only while the activity is started.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The view model is fetched inside the restartable block, so it is looked up again
                // on every restart rather than captured once.
                val viewModel = AicPlusViewModelHelper.get().getViewModel(
                    activity, AicPlusReceiveConfViewModel::class.java,
                )
                viewModel.meetingStatusRefreshQueryFlow().collect(
                    MeetingStatusRefreshQueryCollector(block)
                )
            }
        }
    }

    fun collectMeetingStatusRefreshSummary(
        activity: FragmentActivity, block: () -> Unit,
    ) {
        activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val viewModel = AicPlusViewModelHelper.get().getViewModel(
                    activity, AicPlusReceiveConfViewModel::class.java,
                )
                viewModel.meetingStatusRefreshSummaryFlow().collect(
                    MeetingStatusRefreshSummaryCollector(block)
                )
            }
        }
    }

    fun collectShowMeetingQuestionDisclaimer(
        activity: FragmentActivity, block: () -> Unit,
    ) {
        activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val disclaimerViewModel = AicPlusViewModelHelper.get().getViewModel(
                    activity, AicPlusDisclaimerViewModel::class.java,
                )
                disclaimerViewModel.meetingQuestionDisclaimerFlow().collect(
                    MeetingQuestionDisclaimerCollector(block)
                )
            }
        }
    }

    fun collectShowSmartSummaryDisclaimer(
        activity: FragmentActivity, block: () -> Unit,
    ) {
        activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val disclaimerViewModel = AicPlusViewModelHelper.get().getViewModel(
                    activity, AicPlusDisclaimerViewModel::class.java,
                )
                disclaimerViewModel.smartSummaryDisclaimerFlow().collect(
                    SmartSummaryDisclaimerCollector(block)
                )
            }
        }
    }

    /**
     * Unlike the other collect functions, block receives each emitted Boolean unchanged, so it can
     * tell a show signal from a hide signal.
     */
    fun collectShowAicCustomizedDisclaimerDialogInAudioVideoCase(
        activity: FragmentActivity, block: (display :Boolean) -> Unit,
    ) {
        activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val disclaimerViewModel = AicPlusViewModelHelper.get().getViewModel(
                    activity, AicPlusDisclaimerViewModel::class.java,
                )
                disclaimerViewModel.aicCustomizedDisclaimerFlow().collect(
                    AicCustomizedDisclaimerCollector(block)
                )
            }
        }
    }

    fun collectCloseAllAicPlusCustomizedDisclaimer(activity: FragmentActivity, block: () -> Unit) {
        activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val disclaimerViewModel = AicPlusViewModelHelper.get().getViewModel(
                    activity, AicPlusDisclaimerViewModel::class.java,
                )
                disclaimerViewModel.closeAllDisclaimerFlow().collect(
                    CloseAllDisclaimerCollector(block)
                )
            }
        }
    }

    /**
     * The emitted value is discarded, so an emitted false triggers block exactly as true does.
     */
    private class MeetingStatusRefreshQueryCollector(private val block: () -> Unit): FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            block.invoke()
        }
    }

    private class MeetingStatusRefreshSummaryCollector(private val block: () -> Unit): FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            block.invoke()
        }
    }

    private class MeetingQuestionDisclaimerCollector(private val block: () -> Unit): FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            block.invoke()
        }
    }

    private class SmartSummaryDisclaimerCollector(private val block: () -> Unit): FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            block.invoke()
        }
    }

    /**
     * Forwards value to block, the only collector here that passes the emission through.
     */
    private class AicCustomizedDisclaimerCollector(private val block: (Boolean) -> Unit): FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            block.invoke(value)
        }
    }

    private class CloseAllDisclaimerCollector(private val block: () -> Unit): FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            block.invoke()
        }
    }
}
