package us.zoom.proguard

/** The apps SDK's callback sinks, where listeners register and the app injects its answers. */
interface ZmAppSinkModule {

    fun appSink(): ObservableSink<ZmAppSinkObserver>

    fun webviewSink(): ObservableSink<ZmAppWebviewSinkObserver>

    fun serviceUISink(): ObservableSink<ZmAppServiceUISinkObserver>
}
