/*
 * Connects AIC+ conference events to the meeting UI, opening and closing disclaimer dialogs,
 * notice panels and tips. onInitialize registers a conference status listener, starts
 * lifecycle-bound collectors on view models of the current conference activity, then issues one
 * initial summary and AI disclaimer dispatch for each enabled feature. Collectors and the listener
 * both route into the same helpers (showSummaryDisclaimer, showAiDisclaimer, showNoticeOrTip),
 * which pick either a customized dialog or an action dispatch. onCleanup removes only the
 * listener; the collectors end with the activity's lifecycleScope.
 */
package us.zoom.component.businessline.meeting.feature.bar.status.manager.business

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import us.zoom.aicplus.conf.dialog.bottomsheet.ZmAicPlusNoticePanelBottomSheet
import us.zoom.aicplus.conf.dialog.ohter.ZmAicPlusCustomizedDisclaimerDialogFragment
import us.zoom.aicplus.conf.dialog.tips.ZmAicPlusTipDialogFragment
import us.zoom.aicplus.conf.mgr.ZmAicConfMeetingStatusManager
import us.zoom.aicplus.conf.viewmodel.AicPlusDisclaimerViewModel
import us.zoom.aicplus.conf.viewmodel.AicPlusReceiveConfViewModel
import us.zoom.aicplus.conf.viewmodel.AicPlusUniversalUiViewModel
import us.zoom.proguard.AicPlusActionHelper
import us.zoom.proguard.AicPlusConfState
import us.zoom.proguard.AicPlusEventLogger
import us.zoom.proguard.AicPlusEvents
import us.zoom.proguard.BaseStatusManager
import us.zoom.proguard.ConfActivityHolder
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.DialogHelper
import us.zoom.proguard.DisclaimerDispatcher
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.StatusItem
import us.zoom.proguard.ViewModelLocator
import us.zoom.uicommon.fragment.ZMDialogFragment

/**
 * Adds no status items (createStatusItems is always empty); it wires the AIC+ conference listener and
 * disclaimer collectors to the meeting lifecycle.
 */
class ZmAicPlusStatusManager(val sdk: MeetingSdk, val appCtx: Context) :
    BaseStatusManager(STATUS_NAME) {
    /**
     * Held in a field so that onCleanup can unobserve the same instance that onInitialize
     * observed.
     */
    private val confStatusListener = object : ConfStatusListener {
        override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
            super.OnConfStatusChanged(confInstInfo, cmd, ret)
            when (cmd) {
                // Closes both the AI and SUMMARY customized disclaimers, then logs the event; the
                // log runs even when no conference activity exists and nothing is closed.
                46 -> {
                    ConfActivityHolder.currentActivity()?.let {
                        ZmAicPlusCustomizedDisclaimerDialogFragment.closeDisclaimer(
                            it, ZmAicPlusCustomizedDisclaimerDialogFragment.BizType.AI)
                        ZmAicPlusCustomizedDisclaimerDialogFragment.closeDisclaimer(
                            it, ZmAicPlusCustomizedDisclaimerDialogFragment.BizType.SUMMARY)
                    }

                    AicPlusEventLogger.log(AicPlusEvents.Source)
                }

                // Forwards the change as action TRANSCRIPTION_ACTION for the current conference
                // id, which is read from sdk at event time.
                328 -> {
                    Logger2.info(TAG,
                        "OnConfStatusChanged(): CMD_CONF_MEETING_TRANSCRIPTION_STATUS_CHANGED")
                    AicPlusActionHelper.dispatch(
                        sdk.confContext().confInstance.confId,
                        TRANSCRIPTION_ACTION
                    )
                }
            }
        }

    }

    override fun createStatusItems(): Map<String, StatusItem> {
        return emptyMap()
    }

    /**
     * Order matters: the listener is registered before any dialogs are dispatched, and the
     * view-model collectors exist before the initial dispatches run.
     */
    override fun onInitialize() {
        Logger2.info(TAG, "[onInitialize()] initializing aicplus status manager")
        sdk.confEvents().statusEvents().observe(confStatusListener)
        initAicPlusViewModels()
        // Each enabled feature gets one dispatch here regardless of whether its collector has
        // emitted yet; if both are enabled, the summary disclaimer is dispatched first.
        with(AicPlusConfState) {
            if (isSummaryEnabled()) {
                DisclaimerDispatcher.dispatchSummaryDisclaimer(null, false) {
                    showSummaryDisclaimer()
                }
            }

            if (isAiEnabled()) {
                DisclaimerDispatcher.dispatchAiDisclaimer(null, false) {
                    showAiDisclaimer()
                }
            }
        }
        // Runs unconditionally, even when neither feature is enabled, and only after both initial
        // dispatch calls.
        DisclaimerDispatcher.reset()

        ZmAicConfMeetingStatusManager.showAicOptionsWhenHostCohostJoin()
    }

    /**
     * Collectors from initAicPlusViewModels are not cancelled here; they stop only when the
     * activity they were launched on is destroyed.
     */
    override fun onCleanup() {
        Logger2.info(TAG, "[onInitialize()] cleaning aicplus status manager")
        sdk.confEvents().statusEvents().unobserve(confStatusListener)
    }

    /**
     * Binds to the activity that is current at call time; if there is none, no collectors are
     * started and this class never retries.
     */
    private fun initAicPlusViewModels() {
        ConfActivityHolder.currentActivity()?.let { confActivity ->
            val confVm = ViewModelLocator.get()
                .getViewModel(confActivity, AicPlusReceiveConfViewModel::class.java)
            val uiVm = ViewModelLocator.get()
                .getViewModel(confActivity, AicPlusUniversalUiViewModel::class.java)
            val disclaimerVm = ViewModelLocator.get()
                .getViewModel(confActivity, AicPlusDisclaimerViewModel::class.java)
            with(confActivity.lifecycleScope) {
                launch {
                    // Each collector runs only while the activity is at least STARTED, is
                    // cancelled when it stops and starts over on the next start, so collection can
                    // begin again several times over one activity's life.
                    confActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // Each emission triggers the same summary dispatch path as the initial
                        // call in onInitialize; the emitted value itself is ignored.
                        confVm.r().collect {
                            DisclaimerDispatcher.dispatchSummaryDisclaimer(null, false) {
                                showSummaryDisclaimer()
                            }
                        }
                    }
                }

                // Mirrors the collector above for the AI disclaimer; the emitted value is ignored.
                launch {
                    confActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        confVm.p().collect {
                            DisclaimerDispatcher.dispatchAiDisclaimer(null, false) {
                                showAiDisclaimer()
                            }
                        }
                    }
                }

                // Each emission shows either the notice panel or the tip, never both.
                launch {
                    confActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        uiVm.k().collect {
                            showNoticeOrTip()
                        }
                    }
                }

                // A true value shows the BLOCK_AUDIO_VIDEO disclaimer and false closes it, so the
                // last emitted value decides whether it is visible.
                launch {
                    confActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        disclaimerVm.e().collect {
                            // The activity is looked up again for each value rather than reusing
                            // confActivity, and the value is dropped if none is current.
                            val activity = ConfActivityHolder.currentActivity() ?: return@collect
                            if (it) {
                                ZmAicPlusCustomizedDisclaimerDialogFragment.showDisclaimer(
                                    activity, ZmAicPlusCustomizedDisclaimerDialogFragment.BizType.BLOCK_AUDIO_VIDEO)
                            } else {
                                ZmAicPlusCustomizedDisclaimerDialogFragment.closeDisclaimer(
                                    activity,
                                    ZmAicPlusCustomizedDisclaimerDialogFragment.BizType.BLOCK_AUDIO_VIDEO)
                            }
                        }
                    }
                }

                launch {
                    confActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        disclaimerVm.c().collect {
                            val activity = ConfActivityHolder.currentActivity() ?: return@collect
                            // Marking the item shown after display means a second emission of the
                            // same object, for example after the collector restarts on STARTED,
                            // does not open the dialog again.
                            if (!it.isShown()) {
                                DialogHelper.show(activity, it.getTitle(), it.getMessage())
                                it.setShown(true)
                            }

                        }
                    }
                }

                // Any emission closes all customized disclaimers, whatever its value.
                launch {
                    confActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        disclaimerVm.b().collect {
                            val activity = ConfActivityHolder.currentActivity() ?: return@collect
                            ZmAicPlusCustomizedDisclaimerDialogFragment.closeAllDisclaimers(activity)
                        }
                    }
                }
            }
        }
    }

    private fun showNoticeOrTip() {
        val activity = ConfActivityHolder.currentActivity() ?: return
        // The notice bottom sheet takes priority; the tip is considered only when the notice is
        // not wanted.
        if (AicPlusConfState.shouldShowNotice()) {
            ZmAicPlusNoticePanelBottomSheet.show(activity.supportFragmentManager)
        } else if (ZMDialogFragment.shouldShow(
                activity.supportFragmentManager,
                ZmAicPlusTipDialogFragment::class.java.name,
                null
            )
        ) {
            // The class name serves both as the key passed to shouldShow and as the show tag, so
            // the two must stay identical.
            ZmAicPlusTipDialogFragment().show(
                activity.supportFragmentManager,
                ZmAicPlusTipDialogFragment::class.java.name
            )
        }
    }

    /**
     * With customized disclaimers enabled a dialog is shown, silently skipped if no activity is
     * current; otherwise action 2 is dispatched for the current conference.
     */
    private fun showSummaryDisclaimer() {
        if (AicPlusConfState.isCustomizedDisclaimerEnabled()) {
            ConfActivityHolder.currentActivity()?.let { activity ->
                ZmAicPlusCustomizedDisclaimerDialogFragment.showDisclaimer(activity,
                    ZmAicPlusCustomizedDisclaimerDialogFragment.BizType.SUMMARY
                )
            }
        } else {
            AicPlusActionHelper.dispatch(sdk.confContext().confInstance.confId, 2)
        }
    }

    /**
     * Same branching as showSummaryDisclaimer but with BizType.AI and action 9.
     */
    private fun showAiDisclaimer() {
        if (AicPlusConfState.isCustomizedDisclaimerEnabled()) {
            ConfActivityHolder.currentActivity()?.let { activity ->
                ZmAicPlusCustomizedDisclaimerDialogFragment.showDisclaimer(activity,
                    ZmAicPlusCustomizedDisclaimerDialogFragment.BizType.AI
                )
            }
        } else {
            AicPlusActionHelper.dispatch(sdk.confContext().confInstance.confId, 9)
        }

    }

    companion object {
        private const val TAG = "ZmAicPlusStatusManager"
        private const val STATUS_NAME = "aicplus_status"
        /**
         * Passed as the action to AicPlusActionHelper.dispatch when the listener handles command
         * 328.
         */
        private const val TRANSCRIPTION_ACTION = 8
    }

}
