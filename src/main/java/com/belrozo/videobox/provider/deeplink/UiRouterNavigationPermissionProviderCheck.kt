/*
 * Decides whether a navigation to an exported page may proceed, checking only the whiteboard page
 * against the user level of the target.
 */
package com.belrozo.videobox.provider.deeplink

import android.content.Context
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.module.api.navigation.IUiRouterNavigationPermissionCheckService
import us.zoom.proguard.ExternalUserUtils
import us.zoom.proguard.NavigationPermissionParam
import us.zoom.zimmsg.module.ZimMsgModule

internal class UiRouterNavigationPermissionProviderCheck : IUiRouterNavigationPermissionCheckService {

    override fun hasPermission(
        params: NavigationPermissionParam,
        context: Context
    ): Boolean {
        val messenger = ZimMsgModule.getInstance()
        // only the whiteboard page needs a permission check
        if (params.page == ExportablePageEnum.WHITEBOARD.uiVal) {
            // A level of zero or above allows the jump and any negative level blocks it; every
            // other page returns true without a level lookup.
            val level = ExternalUserUtils.getUserLevel(messenger, params.targetId)
            return level >= 0
        }
        return true
    }
}
