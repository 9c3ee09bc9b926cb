/*
 * Bridges app events to listeners and app queries to a single implementation. Each event method
 * logs, then fans out through the dispatcher to the registered ZmAppSinkObserver instances.
 * GetExtraRequestHeaderMap instead asks the ZmAppImpl held by the delegator. Observers are added
 * with observe and removed with unobserve, while inject and uninject set and clear the
 * implementation that queries reach.
 */
package us.zoom.component.sdk.zappsdk.sink.app

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.EventSink
import us.zoom.proguard.ImplDelegator
import us.zoom.proguard.Logger
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.ZmAppImpl
import us.zoom.proguard.ZmAppSinkObserver

object ZmAppSink : ObservableSink<ZmAppSinkObserver>, EventSink<ZmAppImpl> {

    private val TAG = ZmAppSink::class.java.simpleName

    private val sinkDispatcher = ZmSinkDispatcher<ZmAppSinkObserver>("ZmAppSink")
    private val implDelegator = ImplDelegator<ZmAppImpl>("ZmAppImpl")

    /**
     * openResult is handed to observers as the same ByteArray reference, so an observer that
     * mutates it changes what later observers see.
     */
    fun OnAppOpen(wvGUID: String, openResult: ByteArray) {
        Logger.w(TAG, "OnAppOpen called, wvGUID=$wvGUID")
        dispatchToObservers {
            onAppOpen(wvGUID, openResult)
        }
    }

    fun OnChatAppStatusChange(wvGUID: String, appId: String, action: Int) {
        Logger.w(TAG, "OnChatAppStatusChange called, wvGUID=$wvGUID, appId=$appId, action=$action")
        dispatchToObservers {
            onChatAppStatusChange(wvGUID, appId, action)
        }
    }

    fun OnProductTokenExpired(wvGUID: String, type: Int) {
        Logger.w(TAG, "OnProductTokenExpired called, wvGUID=$wvGUID, type=$type")
        dispatchToObservers {
            onProductTokenExpired(wvGUID, type)
        }
    }

    /**
     * Flattens the header map into alternating key and value strings. For example, {Accept: json,
     * X-Id: 7} becomes [Accept, json, X-Id, 7]: each entry turns into a two-item list, and the
     * fold appends every pair into one ArrayList before it is converted to an array.
     */
    fun GetExtraRequestHeaderMap(wvGUID: String): Array<String> {
        Logger.w(TAG, "GetExtraRequestHeaderMap called, wvGUID=$wvGUID")
        val ret = delegateToImpl {
            getExtraRequestHeaders(wvGUID).map { map ->
                listOf(map.key, map.value)
            }.fold(arrayListOf<String>()) { acc, strings ->
                acc.addAll(strings)
                acc
            }.toTypedArray()
        } ?: arrayOf<String>()
        Logger.w(TAG, "GetExtraRequestHeaderMap default implementation, ret size=${ret.size}")
        return ret
    }

    override fun inject(impl: ZmAppImpl) {
        implDelegator.inject(impl)
    }

    override fun observe(observer: ZmAppSinkObserver) {
        sinkDispatcher.observe(observer)
    }

    override fun unobserve(observer: ZmAppSinkObserver) {
        sinkDispatcher.unobserve(observer)
    }

    override fun <R> delegateToImpl(block: ZmAppImpl.() -> R): R? {
        return implDelegator.delegateToImpl(block)
    }

    override fun dispatchToObservers(block: ZmAppSinkObserver.() -> Unit) {
        sinkDispatcher.dispatchToObservers(block)
    }

    override fun uninject() {
        implDelegator.uninject()
    }
}
