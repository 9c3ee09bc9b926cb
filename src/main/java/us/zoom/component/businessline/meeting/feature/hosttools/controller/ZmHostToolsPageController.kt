package us.zoom.component.businessline.meeting.feature.hosttools.controller

import android.content.Context
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.HostToolsController
import us.zoom.proguard.HostToolsSecurityDataSource
import us.zoom.proguard.OnHostToolsClickListener

/**
 * The host-tools page: its rows go to the click listener its host sets, and its security rows come
 * from the security page's controller, active while the page is.
 */
class ZmHostToolsPageController(private val appContext: Context) : ZmAbsComposePageController(), HostToolsController {

    private var clickListener: OnHostToolsClickListener? = null

    val securityController = ZmHostToolsSecurityPageController(
        this, ZmMeetingSDKMgr, ConfAppHub.eventBus(), appContext, controllerScope(), HostToolsSecurityDataSource()
    )

    override fun getContext(): Context = appContext

    fun setClickListener(listener: OnHostToolsClickListener?) {
        clickListener = listener
    }

    fun clickListener(): OnHostToolsClickListener? = clickListener

    override fun onActivate() {
        super.onActivate()
        securityController.onStart()
    }

    override fun onDeactivate() {
        securityController.onStop()
        super.onDeactivate()
    }

    /** Closes the host tools: the host's close. */
    override fun dismiss() {
        clickListener?.onClickCloseBtn()
    }

    /** The page has no page before it: going back closes it. */
    override fun goBack() = dismiss()
}
