/*
 * Relays speech-recognition events to ASRRecognizerUIObserver instances registered through
 * observe. Indicate_OnASREvent logs on the calling thread, then posts the dispatch to the main
 * looper so observers run there later.
 */
package us.zoom.component.sdk.messagesdk.sink.message

import android.os.Handler
import android.os.Looper
import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ASRRecognizerUIObserver
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

/**
 * Sink for asr recognizer ui.
 */
object ZmASRRecognizerUISink : ObservableSink<ASRRecognizerUIObserver> {

    private const val TAG = "ZmASRRecognizerUISink"

    private val dispatcher = ZmSinkDispatcher<ASRRecognizerUIObserver>(TAG)

    fun Indicate_OnASREvent(
        type: Int,
        level: Int,
        status: Int,
        content: String?,
        languageId: Int
    ) {
        Logger2.info(TAG, "Indicate_OnASREvent called, type=$type, content=$content, status=$status")

        // A new Handler on the main looper queues the dispatch, so the caller returns before any
        // observer runs. Observers registered or removed in the meantime change who receives the
        // event.
        Handler(Looper.getMainLooper()).post {
            dispatchToObservers {
                Indicate_OnASREvent(type, level, status, content, languageId)
            }
        }
    }

    override fun observe(observer: ASRRecognizerUIObserver) = dispatcher.observe(observer)

    override fun unobserve(observer: ASRRecognizerUIObserver) = dispatcher.unobserve(observer)

    override fun dispatchToObservers(block: ASRRecognizerUIObserver.() -> Unit) {
        dispatcher.dispatchToObservers(block)
    }
}
