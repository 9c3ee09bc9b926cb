/*
 * Handles navigation-bar routing for home tabs, other pages and simple activities. Both jump and
 * go2Other read the target path from the argument Bundle, accept only a FragmentActivity or
 * Application context, and resolve the path through PagePermissionChecker. The resolved target is
 * sent as the mInitTabCodeInHome tab code along with the full argument Bundle. Router outcomes map
 * to the request's callbacks: found calls onSuccess, and lost or intercepted calls onFailed with a
 * message. openNewActivity hands simple activities straight to ActivityLauncher.
 */
package com.belrozo.videobox.provider.deeplink2

import android.app.Application
import androidx.fragment.app.FragmentActivity
import us.zoom.bridge.core.Fiche
import us.zoom.bridge.core.ServiceLocator
import us.zoom.bridge.core.interfaces.SimpleNavigationCallback
import us.zoom.module.api.navigation.INavBarRouterService
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.JumpParam
import us.zoom.proguard.Logger2
import us.zoom.proguard.PagePermissionChecker
import us.zoom.proguard.SimpleActivityParam

class PageNavProviderForNavBar() :
    INavBarRouterService
{

    companion object {
        private const val TAG = "PageNavProviderForNavBar"
    }


    override fun go2Other(param: JumpParam) {
        // A null Bundle or an absent key yields a null path, which ends the request with only a
        // warning.
        val path = param.args()?.getString("bridgeCore/fragmentPath")
        if (path.isNullOrEmpty()) {
            Logger2.warn(TAG, "[go2Other] path is empty, so exit navigation process.")
        } else {
            Logger2.info(TAG, "[go2Other] target path[$path]")
            val context = param.context()
            // Any other context type is only logged, and neither onSuccess nor onFailed is
            // invoked.
            if (context is FragmentActivity ||
                context is Application
            ) {
                // A null or empty resolved target counts as no permission; go2Other then only
                // logs, with no callback and no fallback page.
                PagePermissionChecker.resolveTarget(path)?.takeIf { it.isNotEmpty() }?.also { targetFragment ->
                    Logger2.info(TAG, "[go2Other] start to jump to $path")
                    val fiche = ServiceLocator.build(targetFragment);
                    // Back-stack requests add two interceptors in this order: the main-interface
                    // front check, then finishing the background simple activity.
                    if (param.needAddToBackStack()) {
                        fiche
                            .withCustomInterceptor("main_interface_front_check")
                            .withCustomInterceptor("finish_background_simple_activity")
                    }
                    // Here the route is the resolved target itself, and the same target is also
                    // passed as the tab code.
                    fiche
                        .withString("mInitTabCodeInHome", targetFragment)
                        .withBundle("mInitTabExtraInHome", param.args())
                        .navigate(context, param.requestCode(), object : SimpleNavigationCallback() {
                            override fun onFound(fiche: Fiche) {
                                param.onSuccess()?.invoke()
                            }

                            override fun onLost(fiche: Fiche) {
                                // A lost route without an error message reports "route loss.".
                                param.onFailed()?.invoke(fiche.errTag.message ?: "route loss.")
                            }

                            override fun onIntercept(fiche: Fiche, t: Throwable) {
                                // An interceptor's throwable supplies the failure text, or "route
                                // intercepted." when it has none.
                                param.onFailed()?.invoke(t.message ?: "route intercepted.")
                            }
                        })
                } ?: kotlin.run {
                    Logger2.warn(TAG, "[go2Other] no permission to jump to $path")
                }
            } else {
                Logger2.info(
                    TAG,
                    "[go2Other] context is not inherited from fragment activity or application."
                )
            }
        }
    }

    override fun jump(param: JumpParam) {
        val path = param.args()?.getString("bridgeCore/fragmentPath")
        if (path.isNullOrEmpty()) {
            Logger2.warn(TAG, "[jump] path is empty, so exit navigation process.")
        } else {
            Logger2.info(TAG, "[jump] target path[$path]")
            val context = param.context()
            if (context is FragmentActivity ||
                context is Application
            ) {
                // Unlike go2Other, jump always routes to the fixed mmChatInIM activity and passes
                // the resolved target only as the tab code to open inside it.
                PagePermissionChecker.resolveTarget(path)?.takeIf { it.isNotEmpty() }?.also { targetFragment ->
                    ServiceLocator.build("/videobox/activity/mmChatInIM")
                        .also {
                            if (param.needAddToBackStack()) {
                                it.withCustomInterceptor("main_interface_front_check")
                                    .withCustomInterceptor("finish_background_simple_activity")
                            }
                            it
                                .withString("mInitTabCodeInHome", targetFragment)
                                .withBundle("mInitTabExtraInHome", param.args())
                                .navigate(context, param.requestCode(), object : SimpleNavigationCallback() {
                                    override fun onFound(fiche: Fiche) {
                                        param.onSuccess()?.invoke()
                                    }

                                    override fun onLost(fiche: Fiche) {
                                        param.onFailed()?.invoke(fiche.errTag.message ?: "route loss.")
                                    }

                                    override fun onIntercept(fiche: Fiche, t: Throwable) {
                                        param.onFailed()?.invoke(t.message ?: "route intercepted.")
                                    }
                                })
                        }
                } ?: kotlin.run {
                    // Without a usable target, jump still opens the main activity, with only the
                    // front-check interceptor and no request code or callbacks, so the caller gets
                    // no result.
                    Logger2.warn(TAG, "[jump] no permission to jump to $path. Return to Main Page.")
                    ServiceLocator.build("/videobox/activity/mmChatInIM")
                        .withCustomInterceptor("main_interface_front_check")
                        .navigate(context)
                }
            } else {
                Logger2.info(
                    TAG,
                    "[jump] context is not inherited from fragment activity or application."
                )
            }
        }
    }

    override fun openNewActivity(param: SimpleActivityParam) {
        // Simple activities skip the path and permission checks and go straight to
        // ActivityLauncher.
        ActivityLauncher.launch(param)
    }


}
