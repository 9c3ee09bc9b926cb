/*
 * Callback invoked when a process has died, plus a do-nothing default implementation.
 */
package us.zoom.xbinder

/**
 * 进程被杀时的回调监听
 */
fun interface ProcessDeathListener {
    fun onProcessDead(process: String)

    object NoOpDeathListener : ProcessDeathListener {

        override fun onProcessDead(process: String) {
            // ignore
        }
    }
}
