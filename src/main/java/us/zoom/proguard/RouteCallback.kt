package us.zoom.proguard

/** The end of a navigation: the page arrived, or it failed with a message. */
interface RouteCallback {
    fun onArrival()

    fun onFailed(errMsg: String)
}
