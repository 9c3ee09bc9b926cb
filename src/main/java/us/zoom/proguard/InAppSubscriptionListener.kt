package us.zoom.proguard

import com.belrozo.videobox.ptapp.PTAppProtos

/** Hears the account's in-app subscription: its state after a refresh, and the service's pushes. */
interface InAppSubscriptionListener {
    fun onInAppSubscriptionUpdate(appBilling: PTAppProtos.InAppBilling)

    fun onInAppBillingPushNotification(appBillingPush: PTAppProtos.InAppBillingPush)
}
