package us.zoom.module.api.navigation

import android.os.Bundle
import us.zoom.proguard.PageNavigationParam
import us.zoom.proguard.SimpleActivityParam
import us.zoom.proguard.TabInHomeParam

/** Runs page navigation: a page in SimpleActivity, a home tab, or any other page. */
interface IUiPageNavigationService {
    fun gotoSimpleActivity(param: SimpleActivityParam)

    fun gotoTabInHome(param: TabInHomeParam)

    /** Any other page shows in the home, its path as the home's fragment path. */
    fun go2(param: PageNavigationParam) {
        val data = Bundle(param.args ?: Bundle())
        data.putString("bridgeCore/fragmentPath", param.page)
        gotoTabInHome(TabInHomeParam(param.context, data, param.anim, false, param.onSuccess, param.onFailed, param.stacked))
    }
}
