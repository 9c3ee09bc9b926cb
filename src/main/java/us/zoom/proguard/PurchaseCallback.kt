package us.zoom.proguard

/** How a plan's purchase ended: bought, bought and its store sheet closed, or failed with a message. */
interface PurchaseCallback {
    fun onSuccess()

    fun onDismiss()

    fun onError(errorMessage: String)
}
