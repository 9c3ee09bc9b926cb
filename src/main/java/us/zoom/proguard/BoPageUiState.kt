package us.zoom.proguard

import us.zoom.component.businessline.meeting.feature.multiinst.createbo.utils.ZmBOFragmentHideEnum

/**
 * The breakout-rooms page's own state: whether its bottom bar shows, whether the rooms' settings
 * changed after they were built, whether the page must close, and whether it hides while rooms are created.
 */
data class BoPageUiState(
    val showBottomBar: Boolean = true,
    val configsUpdated: Boolean = false,
    val needClose: Boolean = false,
    val fragmentHideState: ZmBOFragmentHideEnum = ZmBOFragmentHideEnum.DEFAULT,
)
