/*
 * Holds the observer list and the injected implementation for service UI events, with no event
 * methods of its own. observe and unobserve manage ZmAppServiceUISinkObserver listeners, and
 * dispatchToObservers runs a block on them. delegateToImpl runs a block on the ZmAppServiceUIImpl
 * set by inject.
 */
package us.zoom.component.sdk.zappsdk.sink.service

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.EventSink
import us.zoom.proguard.ImplDelegator
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.ZmAppServiceUIImpl
import us.zoom.proguard.ZmAppServiceUISinkObserver

object ZmAppServiceUISink : ObservableSink<ZmAppServiceUISinkObserver>, EventSink<ZmAppServiceUIImpl> {

    private val TAG = ZmAppServiceUISink::class.java.simpleName

    private val sinkDispatcher = ZmSinkDispatcher<ZmAppServiceUISinkObserver>("ZmAppServiceUISink")
    private val implDelegator = ImplDelegator<ZmAppServiceUIImpl>("ZmAppServiceUIImpl")

    override fun inject(impl: ZmAppServiceUIImpl) {
        implDelegator.inject(impl)
    }

    override fun observe(observer: ZmAppServiceUISinkObserver) {
        sinkDispatcher.observe(observer)
    }

    override fun unobserve(observer: ZmAppServiceUISinkObserver) {
        sinkDispatcher.unobserve(observer)
    }

    /**
     * The result is nullable, so each caller must supply its own fallback when the delegator
     * returns null.
     */
    override fun <R> delegateToImpl(block: ZmAppServiceUIImpl.() -> R): R? {
        return implDelegator.delegateToImpl(block)
    }

    override fun dispatchToObservers(block: ZmAppServiceUISinkObserver.() -> Unit) {
        sinkDispatcher.dispatchToObservers(block)
    }

    override fun uninject() {
        implDelegator.uninject()
    }
}
