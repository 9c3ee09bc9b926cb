package us.zoom.proguard

import us.zoom.module.data.types.ZmZappMsgType
import us.zoom.zapp.phoneapp.sms.PhoneSmsSummaryFragment

object ZappHelper {

    /** The class name of the apps page that a request opens; it is also the page's tag. */
    @JvmStatic
    fun getMainZappFragmentClass(type: ZmZappMsgType): String = when (type) {
        ZmZappMsgType.OPEN_PHONE_APP_SMS_SUMMARY -> PhoneSmsSummaryFragment::class.java.name
    }
}
