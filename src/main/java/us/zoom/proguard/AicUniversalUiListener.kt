package us.zoom.proguard

/**
 * Listener of ZmAicUniversalUiSink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface AicUniversalUiListener {
    fun onStopTranscriptionReqReceived(context: UniversalUiContext, userFrom: Long) {
    }

    fun onAicUiNeedDoAction(context: UniversalUiContext, params: String) {
    }

    fun onAicZappMsgReceived(context: UniversalUiContext, cmd: Int) {
    }

    fun onReceiveSwitchAICRequest(context: UniversalUiContext, infoBytes: ByteArray) {
    }

    fun onHideStopTranscriptDialog(context: UniversalUiContext) {
    }

    fun updateAicCustomizedDisclaimer(context: UniversalUiContext) {
    }

    fun closeAicCustomizedDisclaimer(context: UniversalUiContext) {
    }

    fun onAiCompanionPageHidden(context: UniversalUiContext) {
    }

    fun onAiCompanionPageRefreshed(context: UniversalUiContext) {
    }

    fun onTranscriptPageHidden(context: UniversalUiContext) {
    }

    fun onTranscriptPageRefreshed(context: UniversalUiContext) {
    }

    fun onMyNotesPageHidden(context: UniversalUiContext) {
    }

    fun onMyNotesPageRefreshed(context: UniversalUiContext) {
    }

    fun hideAicPanel(context: UniversalUiContext) {
    }
}
