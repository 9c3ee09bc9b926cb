/*
 * Implements AanApi for the older meeting framework. It pairs the two injected data resources with
 * navigation actions that open or close the AAN sheet and show an app's detail page.
 */
package com.belrozo.videobox.confapp.aanrtms

import android.content.Context
import com.galsalin.aanrtms.ui.ZmAanFragment
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.AanApi
import us.zoom.proguard.AanAppsDataResource
import us.zoom.proguard.AanMeetingDataResource
import us.zoom.proguard.RTMSServiceUtils

class ZmOldAanApi (
    override val appsDataResource: AanAppsDataResource,
    override val meetingDataResource: AanMeetingDataResource,
) : AanApi {

    override fun showAanViewApps(context: Context) {
        ZmAanFragment.launcher.open(context)
    }

    override fun showAppDetailPage(context: Context, appId: String, userSystemBrowser: Boolean): Boolean {
        // The in-app detail page is used only when the system browser is not requested and
        // getUserType for the current conference instance returns 0; in that case the method
        // returns true. Otherwise the detail URL, if there is one, is opened and false is
        // returned.
        if (!userSystemBrowser) {
            val isH323User = ZmMeetingSDKMgr.getMeetingSdk().getConfService().getUserApi().getUserType(
                ZmMeetingSDKMgr.getMeetingSdk().getConfService().getCurrentConfInst()
            )
            if (isH323User == 0) {
                RTMSServiceUtils.openAppDetail(appId)
                return true
            }
        }
        val aanAppUrl = RTMSServiceUtils.getAppDetailUrl(appId)
        if (aanAppUrl != null) {
            ActivityUtils.openUrl(context, aanAppUrl)
        }
        return false
    }

    override fun closeAanPage(context: Context) {
        ZmAanFragment.launcher.dismissSheet(context)
    }

}
