package us.zoom.proguard

import androidx.fragment.app.FragmentActivity

/** Joins the share feature's state to the meeting screen: made with the screen, destroyed with it. */
interface ShareUIController {
    fun onCreate()

    fun onDestroy()

    /** Starts following the share state for [attachedActivity] (while it is started). */
    fun initShareRelativeData(attachedActivity: FragmentActivity)
}

/** The received share that the meeting screen shows changed. */
interface ShareUIStatusChangeListener {
    fun onShareSourceChanged(source: ShareNotificationEvent)
}

/**
 * What the share UI controller asks of the meeting screen. A screen answers what it shows; the
 * rest does nothing.
 */
interface ShareUIRelativeRequestHost {
    fun onControllerCreate() {}

    fun onShareStatusSynced() {}

    fun showDirectShareUiNotification() {}

    fun onPresenterNotification(alert: ShareAlertMessage) {}

    /** My share-out page shows (or goes). */
    fun onPresenterVisibilityChanged(visible: Boolean) {}

    fun onPresenterInfoChanged(info: ShareOutContentInfo?) {}

    fun onPresenterLayoutChanged(state: ShareOutFeedDataState) {}

    fun onSharingStateChanged(sharing: Boolean) {}

    fun onExecutionAbort() {}

    fun onExecutionBegin() {}

    fun onExecutionData(data: String) {}

    fun onExecutionDone() {}

    fun onExecutionEnd() {}

    fun onExecutionHold() {}

    fun onExecutionIdle() {}

    fun onExecutionPending() {}

    fun onExecutionRelease() {}

    fun onExecutionReset() {}

    fun onExecutionSkip() {}

    fun onExecutionValue(value: Int) {}

    fun onExecutionWait() {}
}
