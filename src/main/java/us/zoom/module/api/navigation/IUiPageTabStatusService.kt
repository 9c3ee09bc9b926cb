package us.zoom.module.api.navigation

import android.content.Context
import us.zoom.proguard.NavigationOptions

/** Where a path opens: as a home tab, or as a page in SimpleActivity. */
interface IUiPageTabStatusService {
    fun isExistingAsHomeTab(path: String, param: NavigationOptions, context: Context): Boolean

    fun isExistingInSimpleActivity(path: String, param: NavigationOptions, context: Context): Boolean
}
