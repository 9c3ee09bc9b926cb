/*
 * Answers webview queries by delegating to the injected ZmAppWebviewImpl, and keeps
 * ZmAppWebviewSinkObserver listeners for broadcasts. GetWebviewVersionInUse passes its webview id
 * and running environment straight to the implementation, logging both the request and the
 * returned version.
 */
package us.zoom.component.sdk.zappsdk.sink.webview

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.EventSink
import us.zoom.proguard.ImplDelegator
import us.zoom.proguard.Logger
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.ZmAppWebviewImpl
import us.zoom.proguard.ZmAppWebviewSinkObserver

object ZmAppWebviewSink : ObservableSink<ZmAppWebviewSinkObserver>, EventSink<ZmAppWebviewImpl> {

    private val TAG = ZmAppWebviewSink::class.java.simpleName

    private val sinkDispatcher = ZmSinkDispatcher<ZmAppWebviewSinkObserver>("ZmAppWebviewSink")
    private val implDelegator = ImplDelegator<ZmAppWebviewImpl>("ZmAppWebviewImpl")

    /**
     * Both arguments are forwarded unchanged; nothing here checks webviewId or runningEnv.
     */
    fun GetWebviewVersionInUse(webviewId: String, runningEnv: Int): String {
        Logger.w(TAG, "GetWebviewVersionInUse called, webviewId=$webviewId, runningEnv=$runningEnv")
        val version = delegateToImpl {
            getWebviewVersionInUse(webviewId, runningEnv)
        } ?: ""
        Logger.w(TAG, "GetWebviewVersionInUse default implementation, ret=$version")
        return version
    }

    override fun inject(impl: ZmAppWebviewImpl) {
        implDelegator.inject(impl)
    }

    override fun observe(observer: ZmAppWebviewSinkObserver) {
        sinkDispatcher.observe(observer)
    }

    override fun unobserve(observer: ZmAppWebviewSinkObserver) {
        sinkDispatcher.unobserve(observer)
    }

    override fun <R> delegateToImpl(block: ZmAppWebviewImpl.() -> R): R? {
        return implDelegator.delegateToImpl(block)
    }

    override fun dispatchToObservers(block: ZmAppWebviewSinkObserver.() -> Unit) {
        sinkDispatcher.dispatchToObservers(block)
    }

    override fun uninject() {
        implDelegator.uninject()
    }
}
