package us.zoom.module.api.navigation

import android.content.Context
import us.zoom.proguard.NavigationPermissionParam

/** Whether the signed-in user may open a page for a target (a contact or channel). */
interface IUiRouterNavigationPermissionCheckService {
    fun hasPermission(params: NavigationPermissionParam, context: Context): Boolean
}
