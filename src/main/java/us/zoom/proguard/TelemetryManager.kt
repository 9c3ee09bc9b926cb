package us.zoom.proguard

/**
 * Reports the outcome of one send of payload P (code C, message M) to the usage log.
 */
abstract class TelemetryManager<P, C, M> {
    abstract fun sendMessageEvent(payload: P, isSuccess: Boolean, code: C, message: M)
}
