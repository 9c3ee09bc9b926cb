/*
 * Sends the mobile app to the home screen route with a chosen initial tab, or hands
 * simple-activity requests straight to ActivityLauncher. gotoTabInHome builds one route request on
 * ServiceLocator, fills it from the TabInHomeParam, and maps the router's three callback outcomes
 * onto the param's onSuccess and onFailed lambdas.
 */
package com.belrozo.videobox.provider.deeplink

import android.app.Application
import androidx.fragment.app.FragmentActivity
import us.zoom.bridge.core.Fiche
import us.zoom.bridge.core.ServiceLocator
import us.zoom.bridge.core.interfaces.SimpleNavigationCallback
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.HomeTabCodeConverter
import us.zoom.proguard.SimpleActivityParam
import us.zoom.proguard.TabInHomeParam
import us.zoom.zmsg.provider.mobile.INavigationExecutorForMobile

internal class NavigationExecutorForMobile : INavigationExecutorForMobile {

    override fun gotoSimpleActivity(param: SimpleActivityParam) {
        ActivityLauncher.launch(param)
    }

    override fun gotoTabInHome(param: TabInHomeParam) {
        // Only a FragmentActivity or Application context starts navigation; any other context
        // falls through the when with no route and no callback, so a caller waiting on onSuccess
        // or onFailed never hears back.
        when (param.context) {
            is FragmentActivity, is Application -> {
                param.context.apply {
                    ServiceLocator.build("/videobox/activity/mmChatInIM")
                        .withTaskRecordFlags(param.stacked)
                        .also {
                            if (param.needPerform) {
                                // needPerform=true adds the named interceptor to this one request;
                                // with needPerform=false the route is built without it.
                                it.withCustomInterceptor("main_interface_front_check")
                            }
                        }
                        .withString(
                            "mInitTabCodeInHome",
                            HomeTabCodeConverter.convert(param.data?.getString("mInitTabCodeInHome") ?: "")
                        )
                        .withBundle(
                            "mInitTabExtraInHome",
                            param.data
                        ).navigate(this, param.anim, object : SimpleNavigationCallback() {
                            override fun onFound(fiche: Fiche) {
                                param.onSuccess?.invoke()
                            }

                            override fun onIntercept(fiche: Fiche, t: Throwable) {
                                // Interceptor failures report the throwable's message, falling
                                // back to a fixed text when that message is null.
                                param.onFailed?.invoke(t.message ?: "route intercepted.")
                            }

                            override fun onLost(fiche: Fiche) {
                                param.onFailed?.invoke(fiche.errTag.message ?: "route loss.")
                            }
                        })
                }
            }
        }
    }
}
