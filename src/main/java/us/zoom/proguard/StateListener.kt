package us.zoom.proguard

/** Told about the state of a unified web view controller's page. */
interface StateListener
