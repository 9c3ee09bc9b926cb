package us.zoom.proguard

import androidx.lifecycle.ViewModel

/** Keeps the share-out alert being shown, per activity, so the alert dialog finds it again after recreation. */
class ShareAlertViewModel : ViewModel() {
    var alertState: ShareAlertActions? = null
}
