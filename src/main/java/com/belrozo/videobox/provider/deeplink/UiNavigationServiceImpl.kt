/*
 * Wraps the current nav bar service in a new NavigationServiceProcessorV2 on every call and
 * forwards the path and options to it.
 */
package com.belrozo.videobox.provider.deeplink

import com.belrozo.videobox.provider.deeplink2.NavigationServiceProcessorV2
import us.zoom.module.api.navigation.IUiNavigationService
import us.zoom.proguard.ModuleLifecycleDelegation
import us.zoom.proguard.NavigationOptions

class UiNavigationServiceImpl : IUiNavigationService {

    override fun navigate(path: String, param: NavigationOptions) {
        // If the router factory or its navBarService is null, the call is dropped and no callback
        // is reported.
        ModuleLifecycleDelegation.getNavBarRouterFactory()?.navBarService?.apply {
            NavigationServiceProcessorV2(this).navigate(
                path,
                param
            )
        }
    }
}
