package us.zoom.proguard

/** The share-out pages a navigator can open. */
sealed class ShareOutPage {
    /** The share-out page with nothing to show: choose what to share. */
    object EmptyShareOut : ShareOutPage()
}
