/*
 * Asks once for the app's exemption from battery optimisation. Callers check shouldShow, which
 * reads a private preferences flag and the power manager, and then show newInstance. Creating the
 * dialog sets the flag, so it is not offered again, even if it was cancelled. OK opens the system
 * request for this package.
 */
package us.zoom.zphone.zpbx.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import us.zoom.proguard.AppContextHolder4
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/**
 * Asks the user to let the app run unrestricted by battery optimisation, so that incoming phone
 * calls reach it; asked once.
 */
class SipBatteryOptDialog : ZMDialogFragment() {
    companion object {
        private const val PREFS = "sip_battery_opt"
        private const val KEY_ASKED = "asked"

        @JvmStatic
        fun newInstance(): SipBatteryOptDialog = SipBatteryOptDialog()

        /** Not asked before, and the app is still under battery optimisation. */
        @JvmStatic
        fun shouldShow(): Boolean {
            val context = AppContextHolder4.getAppContext()
            // Once a dialog has been created, this flag stays true and the answer is false from
            // then on.
            if (context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ASKED, false)) return false
            // Without a power manager there is nothing to ask, so the dialog is not shown.
            val power = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
            return !power.isIgnoringBatteryOptimizations(context.packageName)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The flag is written when the dialog is created, not from a button, so dismissing or
        // cancelling also counts as asked; apply writes it in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ASKED, true).apply()
        return AlertDialog.Builder(context)
            .setMessage(R.string.zm_sip_battery_opt_msg)
            .setPositiveButton(R.string.zm_btn_ok) { _, _ ->
                runCatching {
                    // runCatching swallows any exception from starting the request, such as when
                    // no activity handles the intent.
                    startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.packageName)))
                }
            }
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .create()
    }
}
