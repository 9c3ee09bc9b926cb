package us.zoom.proguard

import androidx.fragment.app.Fragment

/**
 * The present-mode share viewer as the meeting's share scene drives it: its viewer fragment, its
 * life (initialize, resume, release) and the received share's events.
 */
interface PurePresentModePresenter {
    fun initialize()

    fun release()

    fun onTap(x: Float, y: Float)

    fun onAttachedFragmentResumed()

    fun refreshSubscriptionNormalShare()

    fun notifyStartReceivingShareContent()

    fun notifyShareSendingStatusChanged()

    fun getFragment(): Fragment

    fun getShareRenderHandler(): ShareRenderHandler

    fun onHorizontalScroll(dx: Float): Boolean

    fun refreshExtensionUnit()

    fun updateBacksplash(path: String)

    fun onDisplayShareSubscriptionInfoChanged(info: ShareNotificationEvent?)

    /** The fragment that shows the share, for the scene's container. */
    fun viewerFragment(): Fragment = getFragment()

    fun resume() = onAttachedFragmentResumed()

    /** A new subscription: the viewer takes the share source again. */
    fun reset() = refreshSubscriptionNormalShare()

    fun displayShareSubscriptionInfo(info: ShareNotificationEvent) = onDisplayShareSubscriptionInfoChanged(info)

    fun onNormalShareStartReceiving() = notifyStartReceivingShareContent()

    fun onNormalShareSendingStatusChanged() = notifyShareSendingStatusChanged()
}
