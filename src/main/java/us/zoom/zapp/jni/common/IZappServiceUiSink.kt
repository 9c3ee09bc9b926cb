package us.zoom.zapp.jni.common

import us.zoom.zapp.protos.ZappProtos

/** The apps framework's answers to one request; a sink overrides the one it waits for. */
interface IZappServiceUiSink {
    fun _OnGetZappHead(head: ZappProtos.ZappHead) {
    }

    fun _OnIconDownloaded(appId: String, iconDownloadPath: String?) {
    }
}

/** The answer to an app's install-state check. */
interface UiCheckAppInstallState {
    fun _OnCheckAppInstallState(appId: String, state: Int)
}
