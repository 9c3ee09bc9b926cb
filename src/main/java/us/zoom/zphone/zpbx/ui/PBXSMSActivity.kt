/*
 * Shows an SMS page addressed to a list of numbers. The launcher drops null and empty numbers and
 * starts nothing when none remain, and the page lists the recipients, separated by commas, in one
 * padded text view.
 */
package us.zoom.zphone.zpbx.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

/** The SMS page, opened addressed to the given numbers. */
class PBXSMSActivity : ZMActivity() {
    companion object {
        const val EXTRA_TO_NUMBERS = "to_numbers"

        @JvmStatic
        fun showAsToNumbers(context: Context, numbers: List<String?>) {
            // For the input +1555, null and an empty string, only +1555 remains; the ArrayList is
            // what putStringArrayListExtra takes.
            val to = ArrayList(numbers.filterNotNull().filter { it.isNotEmpty() })
            if (to.isEmpty()) return
            context.startActivity(Intent(context, PBXSMSActivity::class.java).putStringArrayListExtra(EXTRA_TO_NUMBERS, to))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty list, so the page names no numbers.
        val to = intent.getStringArrayListExtra(EXTRA_TO_NUMBERS).orEmpty()
        // Converts 16 dp to pixels; at a density of 2.0 this is 32.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setContentView(TextView(this).apply {
            setPadding(pad, pad, pad, pad)
            text = getString(R.string.zm_pbx_sms_to, to.joinToString(", "))
        })
    }
}
