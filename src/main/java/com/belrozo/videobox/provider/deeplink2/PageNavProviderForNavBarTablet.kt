/*
 * Handles navigation-bar routing on tablets. Simple-activity and home-tab requests are passed to a
 * lazily created RealTabletNavigationExecutor. jump sends the settings and my-profile paths to
 * their module services, hosted on the calling ZMActivity, and turns every other path into a
 * home-tab request. Rejected or unmatched requests are only logged or dropped, without calling the
 * request's callbacks.
 */
package com.belrozo.videobox.provider.deeplink2

import com.belrozo.videobox.provider.deeplink.RealTabletNavigationExecutor
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.module.api.navigation.INavBarRouterService
import us.zoom.proguard.JumpParam
import us.zoom.proguard.Logger2
import us.zoom.proguard.ModuleRegistry2
import us.zoom.proguard.MyProfileRequest
import us.zoom.proguard.MyProfileService
import us.zoom.proguard.SettingsRequest
import us.zoom.proguard.SettingsService
import us.zoom.proguard.SimpleActivityParam
import us.zoom.proguard.TabInHomeParam
import us.zoom.proguard.TabletNavigator
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zmsg.navigation2.Host
import us.zoom.zmsg.navigation2.NullKey

class PageNavProviderForNavBarTablet :
    INavBarRouterService, TabletNavigator {

    private val TAG = "PageNavProviderForTablet"
    // 导航服务
    private val mService :TabletNavigator by lazy {
        // The executor is built on the first call that needs it and then reused for all later
        // calls.
        RealTabletNavigationExecutor()
    }
    override fun go2Other(param: JumpParam) {
    }

    override fun gotoSimpleActivity(param: SimpleActivityParam) {
        mService.gotoSimpleActivity(param)
    }

    override fun gotoTabInHome(param: TabInHomeParam) {
       mService.gotoTabInHome(param)
    }

    override fun jump(param: JumpParam) {
        // The argument Bundle and then the context are checked; either failure logs a warning and
        // returns without calling onSuccess or onFailed.
        if (param.args() == null) {
            Logger2.warn(TAG, "[jump] invalid args.")
            return
        }
        if (param.context() !is ZMActivity) {
            Logger2.warn(TAG, "[jump] invalid context.")
            return
        }
        // A Bundle without a path under bridgeCore/fragmentPath ends the jump silently.
        param.args()!!.getString("bridgeCore/fragmentPath")?.also { path ->
            when(path) {
                // When the settings service is not registered, nothing happens; when it is, the
                // request built on the activity host is committed only if navigateTo returns a
                // non-null result.
                ExportablePageEnum.SETTINGS.uiVal ->
                    (ModuleRegistry2.getService(SettingsService::class.java) as SettingsService?)?.also {
                        it.navigateTo(
                            SettingsRequest(NullKey().setHost(Host.buildActivityHost(param.context() as ZMActivity)))
                        )?.commit(null)
                    }

                // My-profile follows the same pattern as settings, through MyProfileService.
                ExportablePageEnum.MYPROFILE.uiVal ->
                    (ModuleRegistry2.getService(MyProfileService::class.java) as MyProfileService?)?.also {
                        it.navigateTo(
                            MyProfileRequest(NullKey().setHost(Host.buildActivityHost(param.context() as ZMActivity)))
                        )?.commit(null)
                    }

                else -> {
                    // Every other path becomes a home-tab request carrying the same arguments,
                    // flags, request code, callbacks and back-stack choice.
                    gotoTabInHome(
                        TabInHomeParam(
                            param.context(),
                            param.args(),
                            param.flags(),
                            param.requestCode(),
                            param.onSuccess(),
                            param.onFailed(),
                            param.needAddToBackStack()
                        )
                    )
                }
            }
        }
    }

    override fun openNewActivity(param: SimpleActivityParam) {
        // Behaves exactly like gotoSimpleActivity, through the same executor.
        mService.gotoSimpleActivity(param)
    }
}
