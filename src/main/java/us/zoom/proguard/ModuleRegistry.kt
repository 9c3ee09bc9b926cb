package us.zoom.proguard

/** The handlers modules register for the app; none readies launches unless a module sets one. */
object ModuleRegistry {
    var activityLaunchHandler: IActivityLaunchHandler? = null
}
