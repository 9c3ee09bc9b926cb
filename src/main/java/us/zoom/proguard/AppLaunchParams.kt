package us.zoom.proguard

/** How a lab app is opened: the app, where from ([source]) and its page ([appUrl]). */
data class AppLaunchParams(
    val appId: String,
    val launchMode: Int,
    val launchFlags: Int,
    val source: String,
    val appUrl: String? = null,
)
