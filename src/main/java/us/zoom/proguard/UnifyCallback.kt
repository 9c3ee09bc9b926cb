package us.zoom.proguard

/**
 * A callback registered on a unified web view controller; the controller hands out its callbacks by
 * the interface each implements (getCallbacksOf).
 */
interface UnifyCallback
