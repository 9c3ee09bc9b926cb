package us.zoom.zimmsg.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import us.zoom.proguard.NetworkUtils
import us.zoom.videomeetings.R

/** The "no connection" line over a list: shown while the device has no data network. */
class IMMMConnectAlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        setText(R.string.zm_alert_network_disconnected)
        refresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refresh()
    }

    private fun refresh() {
        visibility = if (NetworkUtils.isNetworkAvailable(context)) GONE else VISIBLE
    }
}
