/*
 * Builds a top-bar menu for choosing the speaker, gallery or share-viewer layout. MainPage reads
 * the current scene and the share source count when it first composes. It puts a tick on the
 * current layout and shows the share-viewer item only when the count is not None. Each click
 * handler asks the controller to dismiss this menu and then, except for plain dismissal, asks the
 * scene manager to switch scenes. A coroutine watches the share source count and closes the menu
 * once the count disagrees with the items drawn, so the list is not left out of date.
 */
package us.zoom.component.businessline.meeting.feature.bar.top.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingScene
import us.zoom.component.businessline.meeting.feature.bar.top.controller.ZmTopbarPageController
import us.zoom.component.businessline.meeting.feature.scene.shareviewer.ShareSourceCount
import us.zoom.proguard.EventBus2
import us.zoom.proguard.Logger2
import us.zoom.proguard.MenuDimens
import us.zoom.proguard.SceneMgr
import us.zoom.proguard.ShareSourceHolder
import us.zoom.proguard.TopbarMenu
import us.zoom.proguard.ZMMenu
import us.zoom.proguard.ZMMenuItem
import us.zoom.videomeetings.R

class LayoutModeMenu(
    private val controller: ZmTopbarPageController,
    private val sceneMgr: SceneMgr,
    private val eventBus: EventBus2,
    private val scope: CoroutineScope,
    override val tag: String,
) : TopbarMenu {

    companion object {
        private const val logTag = "LayoutModeMenu"
    }

    /**
     * Each switching handler passes this instance to dismissTopbarMenu before calling switchScene.
     * onClickShare calls switchScene without the boolean argument that the speaker and gallery
     * handlers pass.
     */
    private fun onClickSpeaker() {
        Logger2.log(logTag, "onClickSpeaker called")
        controller.dismissTopbarMenu(this)
        sceneMgr.switchScene(IZmMeetingScene.Speaker, true)
    }

    private fun onClickDismiss() {
        Logger2.log(logTag, "onClickDismiss called")
        controller.dismissTopbarMenu(this)
    }

    private fun onClickGallery() {
        Logger2.log(logTag, "onClickGallery called")
        controller.dismissTopbarMenu(this)
        sceneMgr.switchScene(IZmMeetingScene.Gallery, true)
    }

    private fun onClickShare() {
        Logger2.log(logTag, "onClickShare called")
        controller.dismissTopbarMenu(this)
        sceneMgr.switchScene(IZmMeetingScene.ShareViewer)
    }

    @Composable
    override fun MainPage() {
        // This is remembered without keys, so the tick marks the scene that was current at first
        // composition and does not move if the scene changes while the menu is open.
        val scene = remember {
            sceneMgr.currentScene()
        }
        // collectAsState recomposes on each new count, but showShareItem below ignores those
        // updates because it is remembered without a key.
        val state = ShareSourceHolder.getInstance().shareSourceCountFlow().collectAsState()
        // This is fixed at first composition. For example, opening the menu with a None count
        // gives false, so the share item stays hidden even after a source appears; the effect
        // below handles that case by closing the menu.
        val showShareItem = remember { state.value !is ShareSourceCount.None }
        ZMMenu(
            modifier = Modifier
                .width(MenuDimens.menuWidth())
                .background(MenuDimens.menuBackgroundColor()),
            showIconArea = true,
            onDismiss = {
                onClickDismiss()
            },
        ) {
            ZMMenuItem(
                title = stringResource(id = R.string.zm_description_menu_layout_mode_speaker_786528),
                onClick = { onClickSpeaker() },
                iconEndPart = {
                    drawIcon(R.drawable.icon_topbar_layout_speaker)
                },
                iconStartPart = if (scene == IZmMeetingScene.Speaker) {
                    {
                        drawIcon(R.drawable.icon_tick)
                    }
                } else {
                    null
                }
            )
            ZMMenuItem(
                title = stringResource(id = R.string.zm_description_menu_layout_mode_gallery_786528),
                onClick = { onClickGallery() },
                iconEndPart = {
                    drawIcon(R.drawable.icon_topbar_layout_gallery)
                },
                iconStartPart = if (scene == IZmMeetingScene.Gallery) {
                    {
                        drawIcon(R.drawable.icon_tick)
                    }
                } else null
            )
            if (showShareItem) {
                ZMMenuItem(
                    title = stringResource(id = R.string.zm_description_menu_layout_mode_share_viewer_786528),
                    onClick = { onClickShare() },
                    iconEndPart = {
                        drawIcon(R.drawable.icon_topbar_layout_share_viewer)
                    },
                    iconStartPart = if (scene == IZmMeetingScene.ShareViewer) {
                        {
                            drawIcon(R.drawable.icon_tick)
                        }
                    } else null,
                )
            }
            // Dismiss the menu when the share source no longer matches the items shown
            LaunchedEffect(key1 = state) {
                // snapshotFlow emits the current value first. That value matches showShareItem
                // unless the count changed in between, so opening the menu alone does not dismiss
                // it; each later change is then compared.
                snapshotFlow { state.value }.collect {
                    if (it is ShareSourceCount.None) {
                        // The count became None while the share item is shown, so closing the menu
                        // stops it from offering a share view with no source.
                        if (showShareItem) {
                            onClickDismiss()
                        }
                    } else {
                        // A source appeared after the menu opened with none; closing it lets the
                        // next opening include the share item.
                        if (!showShareItem) {
                            onClickDismiss()
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a 16 dp vector icon with an empty content description; it is used for both the layout
     * icons and the current-scene tick.
     */
    @Composable
    private fun drawIcon(@DrawableRes iconRes: Int) {
        Icon(
            imageVector = ImageVector.vectorResource(iconRes),
            contentDescription = "",
            modifier = Modifier
                .size(16.dp),
        )
    }
}
