package us.zoom.zmsg.provider.mobile

import us.zoom.proguard.SimpleActivityParam
import us.zoom.proguard.TabInHomeParam

/** Runs navigation on a phone: pages open in SimpleActivity, tabs in the home activity. */
interface INavigationExecutorForMobile {
    fun gotoSimpleActivity(param: SimpleActivityParam)

    fun gotoTabInHome(param: TabInHomeParam)
}
