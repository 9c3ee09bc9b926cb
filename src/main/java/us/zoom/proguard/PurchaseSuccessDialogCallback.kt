package us.zoom.proguard

/** Shows the purchase page's success dialog. */
interface PurchaseSuccessDialogCallback {
    fun showPurchaseSuccessDialog()
}
