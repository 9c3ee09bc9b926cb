package us.zoom.proguard

/** Readies the app before a page activity is launched. */
interface IActivityLaunchHandler {
    fun prepare()
}
