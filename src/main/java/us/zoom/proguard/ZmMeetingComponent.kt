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

    fun getAlert(): Alert = Alert

    object Alert {
        fun getRuntime(): AlertRuntime = AlertRuntime
    }

    /** Where the meeting's Compose alerts run: the scope of the screen that shows them, while it is attached. */
    object AlertRuntime {
        var scope: kotlinx.coroutines.CoroutineScope? = null
            private set

        fun attach(scope: kotlinx.coroutines.CoroutineScope) {
            this.scope = scope
        }
    }
}
