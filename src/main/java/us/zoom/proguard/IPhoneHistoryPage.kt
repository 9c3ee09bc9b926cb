package us.zoom.proguard

/** A list page of the phone tab, as its container drives it (summary loading, scroll bar). */
interface IPhoneHistoryPage {
    fun setDocLoadingState(isLoading: Boolean)

    fun hideVerticalScrollBar()

    fun showVerticalScrollBar()
}
