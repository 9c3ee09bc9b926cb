/*
 * Declares the share presenter manager contract: initialize takes an application context and a
 * factory producing the ShareOutApi, the getters expose dependencies, API, UI state and
 * notifications, and release ends it.
 */
package us.zoom.component.businessline.meeting.feature.share.outer.base

import android.content.Context
import us.zoom.proguard.ShareOutApi
import us.zoom.proguard.ShareDi
import us.zoom.proguard.ShareNotifications
import us.zoom.proguard.ShareUiState

/**
 * Interface of the share presenter manager.
 */

internal interface ISharePresenterMgr {
    fun initialize(applicationContext: Context,
                   apiGenerator: () -> ShareOutApi)
    fun release()
    fun getDi(): ShareDi
    fun getApi(): ShareOutApi
    fun getUiState(): ShareUiState
    fun getNotifications(): ShareNotifications
}
