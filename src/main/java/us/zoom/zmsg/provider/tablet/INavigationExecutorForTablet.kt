package us.zoom.zmsg.provider.tablet

import us.zoom.proguard.PageNavigationParam
import us.zoom.proguard.SimpleActivityParam
import us.zoom.proguard.TabInHomeParam

/** Runs navigation on a tablet: pages show in the home beside its navigation, or in SimpleActivity. */
interface INavigationExecutorForTablet {
    fun go2(param: PageNavigationParam)

    fun gotoSimpleActivity(param: SimpleActivityParam)

    fun gotoTabInHome(param: TabInHomeParam)
}
