/*
 * Renders the More panel as a fixed-size Compose page that combines toolbar feature items from
 * ZmToolbarPageController with reaction emojis and raise-hand state from MorePanelController.
 * MainPage collects their StateFlows and passes them to MoreElement along with four click
 * callbacks. Every callback first invokes onDismissRequest and then runs its action: either a
 * toolbar controller trigger or the clicked item's own onClick.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.panel.more

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.proguard.MoreReactionItem
import us.zoom.proguard.ZmToolbarItem

/**
 * More 面板列表页，整合“更多表情”与“会议功能项”。
 */
class MorePanel(
    private val controller: MorePanelController,
    private val toolbarController: ZmToolbarPageController,
    private val onDismissRequest: () -> Unit
) {

    @Composable
    fun MainPage() {
        // Each flow is collected only while the lifecycle is at least STARTED, and any new
        // emission recomposes MainPage with fresh arguments.
        val items by toolbarController.toolbarItems.collectAsStateWithLifecycle()
        val emojis by controller.reactionItems.collectAsStateWithLifecycle()
        val panelState by controller.handState.collectAsStateWithLifecycle()
        val canUseEmoji by controller.canUseEmoji.collectAsStateWithLifecycle()
        val currentSkinTone by controller.skinTone.collectAsStateWithLifecycle()
        // Grid dimensions come from MorePanelController's companion constants, so the 3x3 layout
        // is changed there. The hand-related values are all unpacked from one RaiseHandState
        // snapshot.
        MoreElement(
            modifier = Modifier.size(380.dp, 410.dp),
            columnCountSpare = MorePanelController.columnCountSpare,
            rowCount = MorePanelController.rowCount,
            currentSkinTone = currentSkinTone,
            items = items,
            emojis = emojis,
            onClickRaiseHand = {
                this.onClickRaiseHand()
            },
            onClickMore = {
                this.onClickMore()
            },
            onClickFeatureItem = {
                this.onClickFeatureItem(it)
            },
            onClickReactionItem = {
                this.onClickReactionItem(it)
            },
            canUseEmoji = canUseEmoji,
            total = panelState.total,
            currentPage = panelState.currentPage,
            canRaiseHand = panelState.canRaiseHand,
            isHandRaised = panelState.isHandRaised,
        )
    }

    /**
     * The panel is dismissed first, and the hand toggle runs only after the dismiss callback
     * returns.
     */
    private fun onClickRaiseHand() {
        onDismissRequest.invoke()
        toolbarController.triggerHandToggle()
    }

    /**
     * Closes the panel, then asks the toolbar controller to open the reaction menu.
     */
    private fun onClickMore() {
        onDismissRequest.invoke()
        toolbarController.triggerReactionMenu()
    }

    /**
     * Feature and reaction items share this shape: dismiss, then delegate to the item's own
     * handler.
     */
    private fun onClickFeatureItem(item: ZmToolbarItem) {
        onDismissRequest.invoke()
        item.onClick.invoke()
    }

    private fun onClickReactionItem(item: MoreReactionItem) {
        onDismissRequest.invoke()
        item.onClick.invoke()
    }

    companion object {
        private const val TAG = "MorePanel"
    }

}
