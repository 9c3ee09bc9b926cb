package us.zoom.proguard

/** Collects a page's events. */
interface EventCollector
