package us.zoom.component.businessline.meeting.layout.common.page

import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.PageHost

/** A meeting alert drawn in Compose over the meeting (a dialog page), held by the conference screen's dialog holder. */
abstract class ZmMeetingAlertPage(
    controller: ZmAbsComposePageController,
    host: PageHost,
    parent: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parent)
