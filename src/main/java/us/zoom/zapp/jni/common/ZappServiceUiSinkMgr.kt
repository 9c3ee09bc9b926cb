package us.zoom.zapp.jni.common

import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.protos.ZappProtos

/**
 * The apps framework's UI sink: the sinks that wait for an answer, by function and app id. The engine
 * calls the On* methods; each answer goes to (and drops) the sink that waits for it.
 */
object ZappServiceUiSinkMgr {
    enum class FUNC_KEY { GET_ZAPP_HEAD, DOWNLOAD_ICON_PATH, CHECK_APP_INSTALL_STATE }

    private val sinks = HashMap<Pair<FUNC_KEY, String>, Any>()

    fun putFuncSinks(key: FUNC_KEY, appId: String, sink: Any) {
        sinks[key to appId] = sink
    }

    fun OnGetZappHead(headBytes: ByteArray) {
        val head = ZappProtos.ZappHead.parseFrom(headBytes)
        (sinks.remove(FUNC_KEY.GET_ZAPP_HEAD to head.appId) as? IZappServiceUiSink)?._OnGetZappHead(head)
    }

    fun OnIconDownloaded(appId: String, iconDownloadPath: String?) {
        (sinks.remove(FUNC_KEY.DOWNLOAD_ICON_PATH to appId) as? IZappServiceUiSink)?._OnIconDownloaded(appId, iconDownloadPath)
    }

    /** The engine gives the context of an app to open on an instance's apps page (one chosen on its launcher). */
    fun OnZappContextChanged(appInst: Int, contextBytes: ByteArray) {
        ZappAppInst.entries[appInst].sdkService().onZappContextChanged(ZappProtos.ZappContext.parseFrom(contextBytes))
    }

    fun OnCheckAppInstallState(appId: String, state: Int) {
        (sinks.remove(FUNC_KEY.CHECK_APP_INSTALL_STATE to appId) as? UiCheckAppInstallState)?._OnCheckAppInstallState(appId, state)
    }
}
