package us.zoom.component.businessline.meeting.feature.multiinst.createbo.page

import androidx.compose.ui.focus.FocusRequester

/**
 * 预开始面板焦点请求实现
 * Pre-Open Panel Focus Request Implementation
 */
internal class PreOpenPanelFocusRequest(
    private val focusRequester: FocusRequester,
) {
    /**
     * 请求焦点到预开始面板
     * Request focus to pre-open panel
     */
    suspend operator fun invoke() {
        // The requester must already be attached to a composed focus target, or requestFocus
        // throws.
        focusRequester.requestFocus()
    }
}
