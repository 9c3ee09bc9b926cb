/*
 * Links native diagnostics to the Kotlin page. The external calls set up or tear down the native
 * UI sink, and sendFileToChat passes a path to whichever DiagnosticPage is held in page.
 */
package com.belrozo.videobox.zdiagnostics

import us.zoom.proguard.DiagnosticPage

object DiagnosticPageCallUi {

    external fun initUiSinkAndSetDiagnosticsPage()

    external fun uninitUiSinkAndSetDiagnosticsPageNull()

    var page: DiagnosticPage? = null

    /**
     * 发送文件到聊天框
     * */
    fun sendFileToChat(fullPath: String) {
        try {
            page?.sendFileToChat(fullPath)
        } catch (e: Throwable) {
            // Any throwable goes to the default uncaught handler rather than to the caller. If no
            // handler is set, it is dropped.
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                e
            )
        }
    }
}
