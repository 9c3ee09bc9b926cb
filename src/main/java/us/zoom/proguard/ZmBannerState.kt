package us.zoom.proguard

import android.content.Context
import android.view.View
import com.belrozo.videobox.view.meetinglist.banner.ZmMeetingListBillingBanner

/**
 * The banner above the meeting list. As state it tells whether the calendar authorization has
 * expired (with the error and the card's two actions); made with a context it holds the billing
 * (upgrade) banner's view, which [refresh] brings up to date.
 */
class ZmBannerState(
    private val calendarAuthExpired: Boolean = false,
    private val errorMessage: String = "",
    private val onPrimaryAction: () -> Unit = {},
    private val onSecondaryAction: () -> Unit = {},
) {
    lateinit var view: View
        private set

    constructor(context: Context) : this() {
        view = ZmMeetingListBillingBanner(context)
    }

    fun isCalendarAuthExpired(): Boolean = calendarAuthExpired
    fun errorMessage(): String = errorMessage
    fun onPrimaryAction(): () -> Unit = onPrimaryAction
    fun onSecondaryAction(): () -> Unit = onSecondaryAction

    fun refresh() {
        (view as? ZmMeetingListBillingBanner)?.refreshUi()
    }

    fun setVisibility(visibility: Int) {
        view.visibility = visibility
    }
}
