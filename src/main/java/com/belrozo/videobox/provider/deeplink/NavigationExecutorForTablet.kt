/*
 * Tablet navigation entry that lets TabletRouteInterceptor veto page routes before they reach a
 * lazily created RealTabletNavigationExecutor, which also receives the simple-activity and
 * home-tab calls unchanged.
 */
package com.belrozo.videobox.provider.deeplink

import us.zoom.proguard.PageNavigationParam
import us.zoom.proguard.SimpleActivityParam
import us.zoom.proguard.TabInHomeParam
import us.zoom.proguard.TabletNavigator
import us.zoom.proguard.TabletRouteInterceptor
import us.zoom.zmsg.provider.tablet.INavigationExecutorForTablet

internal class NavigationExecutorForTablet : INavigationExecutorForTablet, TabletNavigator {

    private val mService: TabletNavigator by lazy {
        RealTabletNavigationExecutor()
    }

    override fun go2(param: PageNavigationParam) {
        // When intercept returns true the param stops here: mService.go2 is skipped and this class
        // fires none of the param's callbacks.
        if (!TabletRouteInterceptor.intercept(param)) {
            mService.go2(param)
        }
    }

    override fun gotoSimpleActivity(param: SimpleActivityParam) {
        mService.gotoSimpleActivity(param)
    }

    override fun gotoTabInHome(param: TabInHomeParam) {
        mService.gotoTabInHome(param)
    }
}
