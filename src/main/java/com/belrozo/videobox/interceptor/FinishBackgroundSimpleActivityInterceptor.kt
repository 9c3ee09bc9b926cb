/*
 * A routing interceptor for the "/videobox/activity/mmChatInIM" path. If the nested bundle
 * "mInitTabExtraInHome" has "close_background_simple_activity" set to the string "true", it
 * finishes every SimpleActivity in the stack that is not already finishing. Any other path, or a
 * missing bundle or flag, changes nothing.
 */
package com.belrozo.videobox.interceptor

import com.belrozo.videobox.SimpleActivity
import us.zoom.bridge.core.Fiche
import us.zoom.bridge.template.ICustomInterceptor
import us.zoom.proguard.InterceptorCallback
import us.zoom.uicommon.activity.ZMActivity

class FinishBackgroundSimpleActivityInterceptor : ICustomInterceptor {

    override fun proceed(fiche: Fiche, callback: InterceptorCallback) {
        if (fiche.path == "/videobox/activity/mmChatInIM") {
            val initTabExtraInHome = fiche.extra.getBundle("mInitTabExtraInHome")
            if (initTabExtraInHome != null) {
                val closeBgWindow =
                    initTabExtraInHome.getString("close_background_simple_activity", "false")
                if (closeBgWindow == "true") {
                    // Finish every SimpleActivity still in the stack, top first
                    val activityCnt = ZMActivity.getInProcessActivityCountInStack()
                    for (i in activityCnt - 1 downTo 0) {
                        val activity = ZMActivity.getInProcessActivityInStackAt(i)
                        if (activity is SimpleActivity && !activity.isFinishing) {
                            activity.finish()
                        }
                    }
                }
            }
        }
        // Runs on every path, so routing always continues whether or not any activities were
        // closed.
        callback.onContinued(fiche)
    }

}
