package us.zoom.proguard

/** The conference instances, as the conference app's APIs name them. */
typealias ConfInstanceMgr = ConfInstanceManager
