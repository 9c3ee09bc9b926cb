/*
 * Sends navigation requests either by a path alias or by a navigation URI, and reports the outcome
 * to the caller's result callback. The alias route maps the alias to a real path through the
 * page-replace service, then hands options to NavigationExecutor. The URI route hands a
 * UriNavigationRequest to the located UriNavigationService. Both call ModuleRegistry2.prepare()
 * before navigating.
 */
package com.belrozo.videobox.provider.deeplink

import android.content.Context
import android.content.Intent
import us.zoom.bridge.core.ServiceLocator
import us.zoom.bridge.core.interfaces.service.navigation.NavigationUri
import us.zoom.bridge.core.interfaces.service.navigation.UriNavigationService
import us.zoom.libtools.ZmBaseApplication
import us.zoom.module.api.navigation.IUiRouterPageReplaceService
import us.zoom.module.api.navigation.IUiRouterService
import us.zoom.proguard.Logger2
import us.zoom.proguard.ModuleRegistry2
import us.zoom.proguard.NavigationCallback
import us.zoom.proguard.NavigationExecutor
import us.zoom.proguard.NavigationOptions
import us.zoom.proguard.NavigationParam
import us.zoom.proguard.RouteCallback
import us.zoom.proguard.ServiceHandle
import us.zoom.proguard.UriNavigationRequest

class UiRouterServiceImpl : IUiRouterService {
    companion object {
        private const val TAG = "UiRouterServiceImpl";
    }
    override fun go(pathAlias: String, param: NavigationParam) {
        // A missing page-replace service throws here, from the !! assertion, before any navigation
        // starts.
        val service: ServiceHandle = ServiceLocator.findService(IUiRouterPageReplaceService::class.java)!!
        val realPath: String = (service as IUiRouterPageReplaceService).replacePage(pathAlias)
        ModuleRegistry2.prepare()
        val executor = NavigationExecutor
        // A request without its own context falls back to the application instance, which also
        // must exist or this throws.
        val context: Context = param.context() ?: ZmBaseApplication.getInstance()!!
        executor.navigate(
            realPath, NavigationOptions(
                context,
                param.needAddToBackStack(),
                param.flags(),
                param.requestCode(),
                NavigationResultForwarder(param)
            ).apply {
                intent(
                    Intent(param.intent())
                )
                // The fragment manager is set only when the request carries a fragment; otherwise
                // the options keep the context alone.
                param.fragment()?.let {
                    fragmentMgr(it)
                }
            }
        )
    }

    /**
     * Adapts the executor's RouteCallback to the request's result callback; when the request has
     * no callback, both outcomes are dropped.
     */
    private class NavigationResultForwarder(private val param: NavigationParam) : RouteCallback {

        override fun onFailed(errMsg: String) {
            param.resultCallback()?.onFailed(errMsg)
        }

        override fun onArrival() {
            param.resultCallback()?.onArrival()
        }
    }

    override fun go(navigationUri: NavigationUri, param: NavigationParam) {
        ModuleRegistry2.prepare()
        val navigationService = ServiceLocator.findService(UriNavigationService::class.java)
        // When no UriNavigationService is registered, nothing is navigated and neither callback
        // fires.
        navigationService?.also {
            it.navigate(
                UriNavigationRequest(
                    param.context(),
                    param.fragment(),
                    param.options(),
                    navigationUri.build(),
                    param.payload(),
                    param.intent().extras,
                    param.flags(),
                    param.requestCode(),
                    object: NavigationCallback{
                        override fun onArrival() {
                            Logger2.debug(TAG, "[gp\$lambda\$onArrival] page arrival")
                            param.resultCallback()?.onArrival()
                        }
                        override fun onLoss(errorMsg: String?) {
                            Logger2.debug(TAG, "[gp\$lambda\$onArrival] loss page.")
                            // A null loss message becomes "navigation failed.", so onFailed always
                            // receives text.
                            param.resultCallback()?.onFailed(errorMsg ?: "navigation failed.")
                        }
                    }
                ).apply {
                    setExtraData( param.extraData() )
                }
            )
        }
    }
}
