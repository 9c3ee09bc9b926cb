package us.zoom.proguard

/** The apps SDK's service module; its users call nothing on it yet. */
interface ZmAppServiceModule
