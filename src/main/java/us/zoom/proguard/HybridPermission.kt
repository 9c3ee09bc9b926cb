package us.zoom.proguard

/** The permission manager of hybrid (web) pages that a unified web view delegate hands out. */
interface HybridPermission
