package us.zoom.proguard

/**
 * Listener of ZmSignInterpretationSink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface SignInterpretationObserver {
    fun onBatchSignLanguageInterpreterAllowedToTalkStatusChanged(confInstInfo: ConfInstInfo, userIDArray: LongArray, isAllowTalkArray: BooleanArray) {
    }

    fun onBatchSignLanguageInterpreterUserStatusChanged(confInstInfo: ConfInstInfo, userIDArray: LongArray, optionsArray: LongArray) {
    }

    fun onSignLanguageInterpretationStatusChange(confInstInfo: ConfInstInfo, oldStatus: Int, newStatus: Int) {
    }
}
