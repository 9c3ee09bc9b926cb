package us.zoom.proguard

/** The outcome of one chat send or reaction: sent, failed, or its send state changed. */
interface MessageCallback {
    fun onSuccess()

    fun onFailure()

    fun onStateUpdate()
}
