package us.zoom.proguard

import us.zoom.component.businessline.meeting.feature.hosttools.controller.ZmHostToolsPageController
import us.zoom.libtools.ZmBaseApplication

/** The meeting's feature components, as the conference app's pages reach them: the host tools. */
object ZmMeetingComponent {

    fun getHostTools(): HostTools = HostTools

    object HostTools {
        fun getPresentation(): Presentation = Presentation
    }

    object Presentation {
        /** A new controller of the host-tools page, for each page that shows it. */
        fun getController(): ZmHostToolsPageController =
            ZmHostToolsPageController(ZmBaseApplication.getAppContext()!!.applicationContext)
    }
}
