package us.zoom.proguard

/** What a share view asks of its presenter: a tap on it, and the backsplash to show behind the share. */
interface ShareViewControlCallback {
    fun onTap(x: Float, y: Float)

    fun onBacksplashRequested()
}
