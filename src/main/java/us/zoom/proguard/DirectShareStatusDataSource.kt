package us.zoom.proguard

/** The conference's share state that direct share depends on, as the share engine reports it. */
interface DirectShareStatusDataSource {
    /** Whether this client joined to share directly to a room. */
    fun isDirectShareClient(): Boolean
    fun isInNewBoConf(): Boolean
    fun isInGrConf(): Boolean
    fun isConfReady(): Boolean
    fun isSendingShare(): Boolean
    fun startShare()
}
