package us.zoom.component.features.transcription.business

import androidx.fragment.app.FragmentActivity
import us.zoom.captions.ZmCaptionServiceImpl
import us.zoom.component.features.transcription.TranscriptionMgr
import us.zoom.component.features.transcription.ui.dialog.AskHostStopDialogFragment
import us.zoom.component.features.transcription.ui.dialog.RequestReceivedDialogFragment
import us.zoom.component.features.transcription.ui.dialog.StopTranscriptionDialogFragment
import us.zoom.component.features.transcription.ui.fragment.TranscriptionBottomSheetFragment
import us.zoom.component.sdk.meetingsdk.sink.universalui.ZmAicUniversalUiSink
import us.zoom.proguard.AicUniversalUiListener
import us.zoom.proguard.BizHandler
import us.zoom.proguard.TranscriptionUiState
import us.zoom.proguard.UniversalUiContext

/**
 * On the meeting screen: the engine's transcript page shows as the transcription sheet (the meeting's transcript), whose stop
 * button opens the stop dialog (host, co-host) or the ask-host dialog; a participant's request to stop the transcription reaches the host as the
 * request dialog; when the engine hides the stop dialogs, the ones shown close.
 */
class TranscriptionRequestBizHandler(private val activity: FragmentActivity) : BizHandler, AicUniversalUiListener {

    override fun start() {
        TranscriptionMgr.setAppContext(activity)
        TranscriptionMgr.initialize()
        addObserver()
    }

    override fun stop() {
        removeObserver()
        TranscriptionMgr.release()
    }

    override fun addObserver() = ZmAicUniversalUiSink.observe(this)

    override fun removeObserver() = ZmAicUniversalUiSink.unobserve(this)

    override fun onTranscriptPageRefreshed(context: UniversalUiContext) {
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
        // The sheet shows the meeting's transcript so far: the engine's live transcription lines.
        val lines = ZmCaptionServiceImpl.getInstance().captionDIContainer.captionSnapshot.snapshot()
        val state = TranscriptionUiState(messages = lines, messageCount = lines.size, lastMessageId = lines.lastOrNull()?.id)
        TranscriptionBottomSheetFragment.showSheet(activity, state,
            object : TranscriptionBottomSheetFragment.StopClickListener {
                override fun onStopRequested(isHostOrCoHost: Boolean) {
                    if (isHostOrCoHost) StopTranscriptionDialogFragment.showDialog(activity)
                    else AskHostStopDialogFragment.showDialog(activity)
                }
            })
    }

    override fun onTranscriptPageHidden(context: UniversalUiContext) = TranscriptionBottomSheetFragment.dismissSheet(activity)

    override fun onStopTranscriptionReqReceived(context: UniversalUiContext, userFrom: Long) {
        if (!activity.isFinishing && !activity.supportFragmentManager.isStateSaved) {
            RequestReceivedDialogFragment.showDialog(activity, userFrom)
        }
    }

    override fun onHideStopTranscriptDialog(context: UniversalUiContext) {
        RequestReceivedDialogFragment.dismissDialog(activity)
        StopTranscriptionDialogFragment.dismissDialog(activity)
        AskHostStopDialogFragment.dismissDialog(activity)
    }
}
