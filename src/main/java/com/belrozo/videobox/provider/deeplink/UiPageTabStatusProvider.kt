/*
 * Answers whether a path opens as a home-screen tab or inside a simple activity, each by one
 * NavigationRouter lookup.
 */
package com.belrozo.videobox.provider.deeplink

import android.content.Context
import us.zoom.module.api.navigation.IUiPageTabStatusService
import us.zoom.proguard.NavigationOptions
import us.zoom.proguard.NavigationRouter

internal class UiPageTabStatusProvider : IUiPageTabStatusService {

    override fun isExistingAsHomeTab(
        path: String,
        param: NavigationOptions,
        context: Context
    ): Boolean {
        // The context argument is not passed on here; only the simple-activity check receives it.
        return NavigationRouter.isTabInHomePage(path, param)
    }

    override fun isExistingInSimpleActivity(
        path: String,
        param: NavigationOptions,
        context: Context
    ): Boolean {
        return NavigationRouter.isSimpleActivityPage(path, param, context)
    }
}
