package us.zoom.module.api.navigation

import us.zoom.proguard.JumpParam
import us.zoom.proguard.SimpleActivityParam

/** The nav bar's page jumps: a home tab ([jump]), another page's route ([go2Other]) or a page in SimpleActivity. */
interface INavBarRouterService {
    fun jump(param: JumpParam)

    fun go2Other(param: JumpParam)

    fun openNewActivity(param: SimpleActivityParam)
}
