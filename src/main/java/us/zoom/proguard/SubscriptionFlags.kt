package us.zoom.proguard

/**
 * The subscription screens' tracking: the last flag an action recorded, the last event and the
 * last page version (where the page was opened from, whether a trial was offered, its source).
 */
object SubscriptionFlags {
    var lastFlag: Boolean? = null
        private set
    var lastEvent: String? = null
        private set

    fun record(flag: Boolean) {
        lastFlag = flag
    }

    fun trackEvent(eventId: Int, source: String, location: String) {
        lastEvent = "$eventId $source $location"
    }

    fun trackPageVersion(fromLocation: Int, freeTrial: Boolean, source: String) {
        lastEvent = "$fromLocation $freeTrial $source"
    }
}
