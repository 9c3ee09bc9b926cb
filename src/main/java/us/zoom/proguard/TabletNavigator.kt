package us.zoom.proguard

import android.os.Bundle

/**
 * Runs navigation on a tablet. The tablet's home shows pages beside its navigation, so a page goes
 * to the home (its path as the home's fragment path); pages of their own open in SimpleActivity.
 */
interface TabletNavigator {
    fun gotoSimpleActivity(param: SimpleActivityParam)

    fun gotoTabInHome(param: TabInHomeParam)

    fun go2(param: PageNavigationParam) {
        val data = Bundle(param.args ?: Bundle())
        data.putString("bridgeCore/fragmentPath", param.page)
        gotoTabInHome(TabInHomeParam(param.context, data, param.anim, false, param.onSuccess, param.onFailed, param.stacked))
    }
}
