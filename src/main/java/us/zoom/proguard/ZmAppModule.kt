package us.zoom.proguard

/** The apps SDK's app module; its users call nothing on it yet. */
interface ZmAppModule
