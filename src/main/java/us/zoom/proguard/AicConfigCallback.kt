package us.zoom.proguard

/** Hears the AI companion's settings change. */
fun interface AicConfigCallback {
    fun onConfigChanged()
}
