/*
 * Drives the apps page inside the meeting activity that ConfActivityHolder currently reports.
 * Showing adds the launcher fragment to the meeting's page container, and unbinding removes that
 * fragment by its tag. Resetting clears the context and the pending context of the meeting
 * instance's external view model. Both methods that look up the current activity return without
 * doing anything when there is none.
 */
package us.zoom.zapp

import android.app.Activity
import android.os.Bundle
import us.zoom.module.api.zapp.IZmZappConfService
import us.zoom.proguard.ConfActivityHolder
import us.zoom.proguard.ZappAppOpener
import us.zoom.proguard.ZappFrameworkHelper
import us.zoom.videomeetings.R
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.fragment.ZappLauncherFragment
import us.zoom.zapp.viewmodel.ZappExternalViewModel

/** The apps module's service in the meeting: the apps page over the meeting screen's pages. */
class ZmZappConfServiceImpl : IZmZappConfService {
    override fun unBindZappUIFromZapp() {
        val fm = ConfActivityHolder.currentActivity()?.supportFragmentManager ?: return
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw.
        fm.findFragmentByTag(ZappLauncherFragment.TAG)?.let { fm.beginTransaction().remove(it).commitAllowingStateLoss() }
    }

    override fun resetZAppConfUI() {
        ZappExternalViewModel.getInstance(ZappAppInst.CONF_INST).apply {
            updateZappContext(null)
            clearPendingContext()
        }
    }

    override fun showZappInConf(args: Bundle?) {
        val activity = ConfActivityHolder.currentActivity() ?: return
        ZappLauncherFragment.show(activity, R.id.confPageContainer, args)
    }

    override fun getZappOpenLauncherArguments(): Bundle = ZappLauncherFragment.launcherArguments(ZappAppInst.CONF_INST)

    /** Opens the app's details page (its invitation "detail" link), where it can be opened or installed. */
    override fun showAppInvitation(activity: Activity, fromChat: Boolean, appId: String, invitationId: String?, senderName: String?, meetingId: String?) {
        // A null at any step (no common service, no links, or no "detail" key) gives a null url,
        // which is passed on to openApp as it is.
        val detailUrl = ZappFrameworkHelper.getInstance().getCommonZapp()?.GetAppInvitationInfoUrl(appId)?.get("detail")
        ZappAppOpener.openApp(activity, appId, detailUrl)
    }
}
