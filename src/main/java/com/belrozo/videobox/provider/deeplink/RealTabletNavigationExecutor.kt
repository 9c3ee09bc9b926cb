/*
 * Tablet-side executor that launches simple activities directly and opens the home screen on a tab
 * only after PagePermissionChecker grants the requested page. The target comes from the
 * bridgeCore/fragmentPath entry of the param's data; a permitted result becomes the initial tab
 * code, and a refused one sends the user to the plain home route instead.
 */
package com.belrozo.videobox.provider.deeplink

import android.app.Application
import androidx.fragment.app.FragmentActivity
import us.zoom.bridge.core.Fiche
import us.zoom.bridge.core.ServiceLocator
import us.zoom.bridge.core.interfaces.SimpleNavigationCallback
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.Logger2
import us.zoom.proguard.PagePermissionChecker
import us.zoom.proguard.SimpleActivityParam
import us.zoom.proguard.TabInHomeParam
import us.zoom.proguard.TabletNavigator

internal class RealTabletNavigationExecutor : TabletNavigator {
    companion object {
        private const val TAG = "RealTabletNavigationExecutor"
    }

    override fun gotoSimpleActivity(param: SimpleActivityParam) {
        ActivityLauncher.launch(param)
    }

    override fun gotoTabInHome(param: TabInHomeParam) {
        // Contexts other than FragmentActivity or Application do nothing and fire no callback.
        when (param.context) {
            is FragmentActivity, is Application -> {
                // A null data bundle or a missing key gives an empty string, which is still passed
                // to the permission check.
                val to =
                    param.data?.getString("bridgeCore/fragmentPath") ?: ""
                param.context.apply {
                    // 检查目标页面的权限
                    val page = PagePermissionChecker.getPermittedPage(to)
                    // The value returned by the checker, not the requested path, is sent as
                    // mInitTabCodeInHome, and it is used without HomeTabCodeConverter; needPerform
                    // is not read on this branch.
                    if (!page.isNullOrEmpty()) {
                        ServiceLocator.build("/videobox/activity/mmChatInIM")
                            .withString("mInitTabCodeInHome", page)
                            .withTaskRecordFlags(param.stacked)
                            .withBundle(
                                "mInitTabExtraInHome",
                                param.data
                            ).navigate(
                                this,
                                param.anim,
                                object : SimpleNavigationCallback() {
                                    override fun onFound(fiche: Fiche) {
                                        param.onSuccess?.invoke()
                                    }

                                    override fun onIntercept(fiche: Fiche, t: Throwable) {
                                        param.onFailed?.invoke(t.message ?: "route intercepted.")
                                    }

                                    override fun onLost(fiche: Fiche) {
                                        param.onFailed?.invoke(fiche.errTag.message ?: "route loss.")
                                    }
                                }
                            )
                    } else {
                        // The fallback route carries no data, animation or callback, so
                        // param.onSuccess and param.onFailed are never invoked when permission is
                        // refused.
                        Logger2.warn(
                            TAG,
                            "[gotoTabInHome] no permission to jump to $to. Return to Main Page."
                        )
                        ServiceLocator.build("/videobox/activity/mmChatInIM")
                            .withCustomInterceptor("main_interface_front_check")
                            .navigate(this)
                    }
                }
            }
        }
    }
}
