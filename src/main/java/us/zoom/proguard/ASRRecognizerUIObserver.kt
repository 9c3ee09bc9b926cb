package us.zoom.proguard

/**
 * Listener of ZmASRRecognizerUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface ASRRecognizerUIObserver {
    fun Indicate_OnASREvent(type: Int, level: Int, status: Int, content: String?, languageId: Int) {
    }
}
