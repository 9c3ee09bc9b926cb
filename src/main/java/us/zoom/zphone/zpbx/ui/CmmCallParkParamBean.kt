package us.zoom.zphone.zpbx.ui

import com.belrozo.videobox.ptapp.PhoneProtos

/** Where and since when a shared line's call is parked, and for how long it may stay. */
class CmmCallParkParamBean(val lineCallId: String?, param: PhoneProtos.CmmCallParkParam?) {
    val locNum: String = param?.locNum ?: ""
    val beginTime: Long = param?.beginTime ?: 0L
    val timeOut: Long = param?.timeOut ?: 0L
}
