/*
 * A share source manager exposes its dependencies, sink API, states and notifications. It is set
 * up by initialize, which takes an application context and a factory for the API, and is torn down
 * by release.
 */
package us.zoom.component.businessline.meeting.feature.share.source.base

import android.content.Context
import us.zoom.proguard.ShareNotifications
import us.zoom.proguard.ShareSinkApi
import us.zoom.proguard.ShareSourceDi
import us.zoom.proguard.ShareStates

interface IShareSourceMgr {
    val di: ShareSourceDi
    val api: ShareSinkApi
    val states: ShareStates
    val notifications: ShareNotifications

    fun initialize(applicationContext: Context, apiGenerator: () -> ShareSinkApi)

    fun release()
}
