/*
 * Hosts the Compose subscription page and opens the web purchase dialog from it. launch starts the
 * activity from the application context, which needs FLAG_ACTIVITY_NEW_TASK because that context
 * is not an activity. It also passes the caller's event source as an int extra, which onCreate
 * reads back when Subscribe is pressed and hands to SubscriptionPurchaseWebviewFragment. The
 * page's data lives in one mutable Compose state that Retry resets.
 */
package com.belrozo.videobox.billing

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belrozo.videobox.billing.enums.EventFromLocation
import com.belrozo.videobox.billing.webview.SubscriptionPurchaseWebviewFragment
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.SubscriptionDetailState
import us.zoom.uicommon.activity.ZMActivity

/**
 * The subscription page: the plans; Subscribe opens their web purchase page (its purchase goes
 * through the store).
 */
class SubscriptionActivity : ZMActivity() {
    companion object {
        const val EXTRA_IN_MEETING = "in_meeting"
        const val EXTRA_FROM_LOCATION = "from_location"

        /** Opens the page from [from] (its event source goes with it); [inMeeting] when a meeting is the caller. */
        @JvmStatic
        fun launch(inMeeting: Boolean, from: EventFromLocation) {
            // With no application context, launch does nothing at all.
            val context = ZmBaseApplication.getAppContext() ?: return
            context.startActivity(
                Intent(context, SubscriptionActivity::class.java)
                    .putExtra(EXTRA_IN_MEETING, inMeeting)
                    .putExtra(EXTRA_FROM_LOCATION, from.eventSource)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * A plain field of the activity, so a recreated activity starts again from a default
     * SubscriptionDetailState.
     */
    private val state = mutableStateOf(SubscriptionDetailState())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Retry swaps the state for a new default one, and Manage has no action here. When the
            // extra is absent, Subscribe passes UNKNOWN's event source.
            SubscriptionDetailContent(
                state = state,
                onBack = { finish() },
                modifier = Modifier,
                contentPadding = 16.dp,
                onRetry = { state.value = SubscriptionDetailState() },
                onSubscribe = {
                    SubscriptionPurchaseWebviewFragment.show(
                        supportFragmentManager, intent.getIntExtra(EXTRA_FROM_LOCATION, EventFromLocation.UNKNOWN.eventSource)
                    )
                },
                onManage = {},
            )
        }
    }
}
