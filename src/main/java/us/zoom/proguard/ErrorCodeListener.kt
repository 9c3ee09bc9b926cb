package us.zoom.proguard

/** Turns an error code into the message the error page shows under it. */
interface ErrorCodeListener : UnifyCallback {
    fun onGetErrorCodeMessage(errorCode: Int): String?
}
