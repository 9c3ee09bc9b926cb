package us.zoom.proguard

/** A module service that the bridge's ServiceLocator.findService hands out. */
interface ServiceHandle
