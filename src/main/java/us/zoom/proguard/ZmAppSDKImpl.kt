/*
 * Creates the app SDK's modules once per instance: the app and service modules are empty objects,
 * and the sink module hands out the shared ZmAppSink, ZmAppWebviewSink and ZmAppServiceUISink
 * objects.
 */
package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import us.zoom.component.sdk.zappsdk.sink.app.ZmAppSink
import us.zoom.component.sdk.zappsdk.sink.service.ZmAppServiceUISink
import us.zoom.component.sdk.zappsdk.sink.webview.ZmAppWebviewSink

/** What ZmAppSDKMgr serves between initialize and release: its modules and a coroutine scope. */
class ZmAppSDKImpl : ZmAppModuleProvider {

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope or its siblings;
     * Dispatchers.Main runs launched work on the main thread unless a caller picks another
     * dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val appModule = object : ZmAppModule {}
    private val serviceModule = object : ZmAppServiceModule {}
    private val sinkModule = object : ZmAppSinkModule {
        override fun appSink(): ObservableSink<ZmAppSinkObserver> = ZmAppSink

        override fun webviewSink(): ObservableSink<ZmAppWebviewSinkObserver> = ZmAppWebviewSink

        override fun serviceUISink(): ObservableSink<ZmAppServiceUISinkObserver> = ZmAppServiceUISink
    }

    override fun getAppModule(): ZmAppModule = appModule

    override fun getSinkModule(): ZmAppSinkModule = sinkModule

    override fun getServiceModule(): ZmAppServiceModule = serviceModule

    fun getCoroutineScope(): CoroutineScope = scope
}
