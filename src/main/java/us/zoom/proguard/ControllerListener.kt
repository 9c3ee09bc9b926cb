package us.zoom.proguard

/** Told about a unified web view controller itself. */
interface ControllerListener
