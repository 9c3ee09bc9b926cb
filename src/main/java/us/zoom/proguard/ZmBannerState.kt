package us.zoom.proguard

import android.content.Context
import android.view.View
import us.zoom.android.navigation.ZmNavigationBannerView

/**
 * The banner above the meeting list. As state it tells whether the calendar authorization has
 * expired (with the error and the card's two actions); made with a context it holds the banner's
 * view, which [refresh] binds to [config].
 */
class ZmBannerState(
    private val calendarAuthExpired: Boolean = false,
    private val errorMessage: String = "",
    private val onPrimaryAction: () -> Unit = {},
    private val onSecondaryAction: () -> Unit = {},
) {
    lateinit var view: View
        private set

    var config: BannerConfig = BannerConfig()

    constructor(context: Context) : this() {
        view = ZmNavigationBannerView(context)
    }

    fun isCalendarAuthExpired(): Boolean = calendarAuthExpired
    fun errorMessage(): String = errorMessage
    fun onPrimaryAction(): () -> Unit = onPrimaryAction
    fun onSecondaryAction(): () -> Unit = onSecondaryAction

    fun refresh() {
        (view as? ZmNavigationBannerView)?.let { config.bind(it) }
    }

    fun setVisibility(visibility: Int) {
        view.visibility = visibility
    }
}
