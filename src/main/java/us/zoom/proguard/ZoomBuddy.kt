package us.zoom.proguard

/** A chat contact as the native chat engine holds it; its fields are read through ZoomBuddyNative by the handle. */
class ZoomBuddy(val nativeHandle: Long)
