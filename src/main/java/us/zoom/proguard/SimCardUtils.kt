package us.zoom.proguard

import android.content.Context
import android.telephony.TelephonyManager

object SimCardUtils {
    /** Whether a usable SIM card is in the device. */
    @JvmStatic
    fun hasSimCard(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        return tm.simState == TelephonyManager.SIM_STATE_READY
    }
}
