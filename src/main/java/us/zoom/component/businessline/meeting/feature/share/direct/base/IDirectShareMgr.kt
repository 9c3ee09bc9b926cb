/*
 * Defines a direct-share manager that exposes a dependency container, a notification API and a
 * read-only UI state client. It is set up through initialize, which takes an application context
 * and a factory for IDirectShareApi, and is torn down through release.
 */
package us.zoom.component.businessline.meeting.feature.share.direct.base

import android.content.Context
import us.zoom.component.businessline.meeting.feature.share.direct.state.IDirectShareUiStateClient
import us.zoom.proguard.DirectShareDi
import us.zoom.proguard.DirectShareNotificationApi

interface IDirectShareMgr {

    val di: DirectShareDi

    val notification: DirectShareNotificationApi

    val uiState: IDirectShareUiStateClient

    fun initialize(applicationContext: Context, apiGenerator: () -> IDirectShareApi)

    fun release()

}
