package us.zoom.proguard

/** The end of a uri navigation: the page arrived, or it was lost (with a message, if any). */
interface NavigationCallback {
    fun onArrival()

    fun onLoss(errorMsg: String?)
}
