package us.zoom.proguard

import android.net.Uri
import com.belrozo.videobox.ptapp.ZmPTApp

object ErrorCodes {
    /** Whether a meeting is going on. */
    @JvmStatic
    fun isMeetingActive(): Boolean = ZmPTApp.getInstance().confApp.hasActiveCall()

    /** The code of a page's error link (its errorCode parameter); 0 when it has none. */
    @JvmStatic
    fun parseErrorCode(url: String): Int = Uri.parse(url).getQueryParameter("errorCode")?.toIntOrNull() ?: 0
}
