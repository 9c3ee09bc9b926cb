package us.zoom.proguard

/** Tells the engine's result codes that carry a server error apart from plain failures. */
object ErrorCodeHelper {
    /** A positive result is a server error code worth showing to the user; 0 and below are not. */
    @JvmStatic
    fun isKnownError(result: Int): Boolean = result > 0
}
