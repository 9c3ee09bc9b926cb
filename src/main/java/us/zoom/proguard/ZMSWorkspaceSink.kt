package us.zoom.proguard

/** Told by ZMSWorkspaceMgr when the engine has scanned a package delivery. */
fun interface ZMSWorkspaceSink {
    fun onScanDelivery()
}
