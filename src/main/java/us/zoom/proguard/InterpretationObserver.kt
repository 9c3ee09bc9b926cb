package us.zoom.proguard

/**
 * Listener of ZmInterpretationSink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface InterpretationObserver {
    fun onInterpretationStart(confInstInfo: ConfInstInfo) {
    }

    fun onInterpretationStop(confInstInfo: ConfInstInfo) {
    }

    fun onInterpreterInfoChanged(confInstInfo: ConfInstInfo, userID: Long, changeType: Int) {
    }

    fun onInterpreterListChanged(confInstInfo: ConfInstInfo) {
    }

    fun onInterpreterListenLanChanged(confInstInfo: ConfInstInfo, listenLanguage: Int) {
    }

    fun onParticipantActiveLanChanged(confInstInfo: ConfInstInfo, userID: Long) {
    }

    fun onParticipantActiveLanInvalid(confInstInfo: ConfInstInfo) {
    }
}
