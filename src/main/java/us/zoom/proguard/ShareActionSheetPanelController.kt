package us.zoom.proguard

import us.zoom.component.businessline.meeting.feature.share.sheet.common.ShareActionSheetControllerImpl

/** The sheet's panel controller is the share action sheet controller. */
typealias ShareActionSheetPanelController = ShareActionSheetControllerImpl
