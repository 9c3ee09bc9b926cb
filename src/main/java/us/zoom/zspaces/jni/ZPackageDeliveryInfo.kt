package us.zoom.zspaces.jni

/** One package delivery the workspace posts to the engine with a scan (ZMSWorkspaceMgr.postDeliveryInfo). */
class ZPackageDeliveryInfo
