/*
 * Draws one tappable icon for each reaction type that ReactionController lists, in its order,
 * inside a ZMMenu. A tap sends that type through ReactionController and then asks
 * ZmToolbarPageController to dismiss this menu. A dismiss from outside the menu goes to the same
 * controller.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.menu.reaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.proguard.MenuDimens
import us.zoom.proguard.ReactionController
import us.zoom.proguard.TopbarMenu
import us.zoom.proguard.ZMMenu

/** The reactions menu: a row of the reactions; a tap sends one to the meeting and closes the menu. */
class ReactionMenu(
    private val controller: ZmToolbarPageController,
    private val reactionController: ReactionController,
    override val tag: String,
) : TopbarMenu {

    @Composable
    override fun MainPage() {
        ZMMenu(
            modifier = Modifier.background(MenuDimens.menuBackgroundColor()),
            onDismiss = { controller.dismissMenu(this) },
        ) {
            Row {
                // Types and icons both come from reactionController, so the row has exactly as
                // many icons as types() returns, and an empty list gives an empty row.
                reactionController.types().forEach { type ->
                    Image(
                        painter = painterResource(reactionController.iconRes(type)),
                        contentDescription = null,
                        modifier = Modifier.padding(6.dp).size(32.dp).clickable {
                            // Send comes before dismiss, so the reaction still goes out even
                            // though the menu is removed right after.
                            reactionController.send(type)
                            controller.dismissMenu(this@ReactionMenu)
                        },
                    )
                }
            }
        }
    }
}
