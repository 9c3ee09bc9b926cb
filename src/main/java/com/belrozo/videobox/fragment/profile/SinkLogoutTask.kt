/*
 * Handles the logout result queued by the settings fragment's event 1. Without common area login
 * it closes the host activity and runs the fragment's web-logout handling. Result 0 tries a common
 * area token sign-in unless locked mode is on, and stops if an attempt was made; otherwise it
 * closes the activity and reports the logout as done. Any other result drops the stored token and
 * refreshes the rows.
 */
package com.belrozo.videobox.fragment.profile

import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.module.api.sign.IZmSignService
import us.zoom.proguard.EventTarget
import us.zoom.proguard.EventTask
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.ZmRestrictionUtil

internal class SinkLogoutTask(private val result: Long, private val fragment:
        ZmSettingsV2Fragment
) : EventTask("sinkLogout") {
    override fun run(target: EventTarget) {
        var zmSignService = ServiceLocator3.getInstance().getService(IZmSignService::class.java)
        // A missing sign-in service or login app also takes this branch, because null is not true.
        if (zmSignService?.loginApp?.isCommonAreaLogin() != true) {
            fragment.activity?.finish()
            fragment.handleWebLogout(result)
            return
        }
        if (result == 0L) {
            if (zmSignService?.loginApp?.isLockedMode() != true) {
                if (fragment.loginWithCommonAreaToken()) {
                    return
                }
            }
            fragment.activity?.finish()
            val context = fragment.context
            ZmRestrictionUtil.onLogoutDone(context, false)
            return
        }
        PreferenceUtil.removeValue("zm_common_area_token")
        fragment.updateItemVisibility()
    }
}
