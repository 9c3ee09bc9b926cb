package us.zoom.proguard

/** Direct-share status as the meeting's share components ask for it and tell it of conference changes. */
interface DirectShareStatusHost {
    fun isDirectShareClient(): Boolean
    fun isDirectShareValidate(): Boolean
    fun onNewBoConfReady()
    fun onGrConfLeave()
    fun onGrConfReady()
    fun onConfSessionReady()
    fun startDirectShare()
    fun stopDirectShare()
    fun onDirectShareStarted()
    fun isNotStarted(): Boolean
    fun isStarted(): Boolean
}
