/*
 * Implements page navigation by sorting each path into one of three routes and handing it to the
 * wrapped INavBarRouterService. All three routes share that delegate's openNewActivity, jump and
 * go2Other. Each branch wraps the route callback into arrival and failure lambdas and copies the
 * extra data, so results reach the caller the same way whichever route is taken.
 */
package com.belrozo.videobox.provider.deeplink2

import android.os.Bundle
import us.zoom.module.api.navigation.INavBarRouterService
import us.zoom.module.api.navigation.IUiNavigationService
import us.zoom.proguard.JumpParam
import us.zoom.proguard.NavigationOptions
import us.zoom.proguard.NavigationRouter
import us.zoom.proguard.SimpleActivityParam

/**
 * Every INavBarRouterService call is forwarded to newNavigationService by Kotlin delegation; only
 * navigate is written here.
 */
class NavigationServiceProcessorV2(
newNavigationService: INavBarRouterService
) :
    
    INavBarRouterService by newNavigationService,
    IUiNavigationService
{
    override fun navigate(path: String, param: NavigationOptions) {
        val router = NavigationRouter
        // Checks run in order, so a path that counts as both a simple activity page and a home tab
        // opens as a simple activity.
        if (router.isSimpleActivityPage(path, param, param.context())) {
            // Only when the page goes on the back stack is the path written into the intent,
            // together with a Bundle of the intent's extras taken after that path was added.
            param.needAddToBackStack().takeIf { it }?.also {
                val intent = param.intent()
                intent?.putExtra("bridgeCore/fragmentPath", path)
                intent?.putExtra("bridgeCore/fragmentArgument", intent.extras)
            }

            openNewActivity(
                SimpleActivityParam(
                    param.context(),
                    if (param.needAddToBackStack()) "" else path,
                    path,
                    param.intent()?.extras ?: Bundle(),
                    param.flags(),
                    param.requestCode(),
                    {
                        // Arrival and failure reach the caller only if the options carry a route
                        // callback.
                        param.routeCallback()?.onArrival()
                    },
                    {
                        param.routeCallback()?.onFailed(it)
                    },
                    param.needAddToBackStack(),
                ).apply {
                    setExtraData( param.extraData() )
                })
        } else if (router.isTabInHomePage(path, param)) {
            // Home-tab paths go through jump with a fresh Bundle: the path is stored first and the
            // caller's extras are copied over it, so an extra named bridgeCore/fragmentPath in the
            // intent replaces the path.
            jump(
                JumpParam(
                    param.context(),
                    Bundle().apply {
                        putString("bridgeCore/fragmentPath", path)
                        param.intent()?.also { intent ->
                            intent.extras?.also {
                                putAll(it)
                            }
                        }
                    },
                    param.flags(),
                    param.requestCode(),
                    {
                        param.routeCallback()?.onArrival()
                    },
                    {
                        param.routeCallback()?.onFailed(it)
                    },
                    param.needAddToBackStack()
                ).apply {
                    setExtraData( param.extraData() )
                })
        } else {
            // Any other path goes to go2Other with a Bundle built the same way as the home-tab
            // case.
            go2Other(
                JumpParam(
                    param.context(),
                    Bundle().apply {
                        putString("bridgeCore/fragmentPath", path)
                        param.intent()?.also { intent ->
                            intent.extras?.also {
                                putAll(it)
                            }
                        }
                    },
                    param.flags(),
                    param.requestCode(),
                    {
                        param.routeCallback()?.onArrival()
                    },
                    {
                        param.routeCallback()?.onFailed(it)
                    },
                    param.needAddToBackStack()
                ).apply {
                    setExtraData( param.extraData() )
                }
            )
        }
    }
}
