/*
 * Shows the toolbar's "more" panel as a Compose bottom sheet that is narrowed and centered on wide
 * screens. `showMenu` creates the fragment and sets `toolbarController` before showing it.
 * `onCreateView` then builds a `MorePanel` from that controller, and `onCreateDialog` supplies a
 * dialog that fixes the sheet's width once, when the dialog is created. Every way of closing goes
 * through `dismiss()` and then `onDismiss`, which tells `ToolbarStateController` that the MORE
 * item closed. A configuration change closes the menu instead of resizing it.
 */
package com.belrozo.videobox.conference.ui.more

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.component.businessline.meeting.feature.bar.tool.panel.more.MorePanel
import us.zoom.component.businessline.meeting.feature.bar.tool.panel.more.MorePanelController
import us.zoom.meeting.toolbar.controller.ToolbarStateController
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.ComposeThemeHolder
import us.zoom.proguard.Logger2
import us.zoom.proguard.PrismBottomSheetDialog
import us.zoom.proguard.ToolbarItems
import us.zoom.proguard.ZmThemeLocal
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment

/**
 * Bottom sheet dialog fragment that displays the more menu.
 */
class ZmNewMoreMenu : ZMPrismBottomSheetDialogFragment() {

    /**
     * Set only by showMenu and never saved in arguments or state, so an instance created any other
     * way sees null and shows an empty sheet.
     */
    private var toolbarController: ZmToolbarPageController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        // WRAP_CONTENT lets the sheet take its size from the panel's content.
        val rootView = ComposeView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )

            // Lets scrolling inside the Compose content take part in nested scrolling with the
            // enclosing bottom sheet.
            ViewCompat.setNestedScrollingEnabled(this, true)

            // Copied to a local so the null check smart-casts; the mutable property itself could
            // not be smart-cast.
            val toolbarController = this@ZmNewMoreMenu.toolbarController
            if (toolbarController != null) {
                // Create and render the MorePanel composable
                val morePanelController = MorePanelController(ctx)
                // Closes requested by the panel go through closeMenu, so they are logged and then
                // reach onDismiss like any other dismissal.
                val morePanel = MorePanel(
                    controller = morePanelController,
                    toolbarController = toolbarController,
                    onDismissRequest = { this@ZmNewMoreMenu.closeMenu() },
                )
                setContent {
                    ZmThemeLocal.Provide(ComposeThemeHolder.Theme.current) {
                        // Limit MorePanel to the screen height
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(max = LocalConfiguration.current.screenHeightDp.dp)
                                .padding(start = PADDING_DP.dp, top = 4.dp, end = PADDING_DP.dp, bottom = 12.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            morePanel.MainPage()
                        }
                    }
                }
            }
        }
        return rootView
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dismiss the menu on any configuration change
        Logger2.i(TAG, "[onConfigurationChanged] Configuration changed, dismissing menu")
        // The sheet width is computed only once, in the dialog's onCreate, so closing avoids
        // keeping a width that is stale after rotation or resizing.
        closeMenu()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super so the toolbar state is updated for every dismissal; if the fragment
        // has no activity, nothing is sent.
        notifyMenuDismissed()
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): PrismBottomSheetDialog {
        val ctx = requireContext()
        val dialog = PrismMoreMenuDialog(
            context = ctx,
            fullScreen = ActivityUtils.isFullScreen(ctx)
        )
        // Peek height 0 together with skipCollapsed means there is no collapsed state: the sheet
        // opens expanded, and dragging it down hides it directly.
        dialog.setPeekHeight(0)
        dialog.setSheetHeight(-2)
        dialog.setDraggable(true)
        dialog.getBehavior().setSkipCollapsed(true)
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)
        // toArgb turns the Compose Color into the Int color the dialog API takes.
        dialog.setBackgroundColor(BACKGROUND_COLOR.toArgb())
        return dialog
    }

    private fun notifyMenuDismissed() {
        activity?.let {
            ToolbarStateController.onItemDismissed(it, ToolbarItems.ToolbarItemIds.MORE)
        }
    }

    private fun closeMenu() {
        Logger2.i(TAG, "[onMenuDismiss] Dismissing menu")
        // The toolbar notification is not sent here; dismiss() leads to onDismiss, which sends it.
        dismiss()
    }

    /**
     * Dialog that pins the sheet to the top center and limits its width according to the screen
     * width.
     */
    private class PrismMoreMenuDialog(
        private val context: Context,
        private val fullScreen: Boolean,
    ) : PrismBottomSheetDialog(context) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The window spans the full height but only its content's width, and it keeps the
            // activity's full-screen flag so that showing the dialog does not bring back the
            // status bar.
            window?.let { window ->
                window.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val attributes = window.attributes
                attributes.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                window.attributes = attributes
                if (fullScreen) {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                }
            }
            // Material's bottom sheet container inside the dialog; if it is absent, the width is
            // left unchanged.
            val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val configuration = context.resources.configuration
                val screenWidthDp = configuration.screenWidthDp
                Logger2.i(TAG, "[onCreateView] screenWidthDp=$screenWidthDp")
                // Below the breakpoint, width is screen minus margin, for example 400dp gives
                // 380dp. At or above it, width is fixed: 500dp or 800dp both give 480dp, and 499dp
                // gives 479dp, so the width changes smoothly across the breakpoint.
                val width = if (screenWidthDp < BREAKPOINT_WIDTH_DP) {
                    screenWidthDp - WIDTH_MARGIN_DP
                } else {
                    BREAKPOINT_WIDTH_DP - 20
                }
                val pxWidth = ActivityUtils.dip2px(context, width.toFloat())
                val layoutParams = bottomSheet.layoutParams
                // Only CoordinatorLayout params are changed here; any other kind keeps the default
                // width and gravity.
                if (layoutParams is CoordinatorLayout.LayoutParams) {
                    layoutParams.apply {
                        this.width = pxWidth
                        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    }
                    // Assigning the params back makes the view request a new layout with the new
                    // width.
                    bottomSheet.layoutParams = layoutParams
                }
            }
        }
    }

    companion object {
        private const val TAG = "ZmMobileNewMoreMenu"
        private const val BREAKPOINT_WIDTH_DP = 500
        private const val WIDTH_MARGIN_DP = 20
        private const val PADDING_DP = 8
        private val BACKGROUND_COLOR = Color(0xEE131619)

        @JvmStatic
        fun showMenu(
            fragmentManager: FragmentManager,
            toolbarController: ZmToolbarPageController
        ) {
            // Skips the call if a fragment with this tag is already found, so repeated calls do
            // not stack menus.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                val instance = ZmNewMoreMenu()
                instance.toolbarController = toolbarController
                instance.showSafely(fragmentManager, TAG)
            }
        }

        @JvmStatic
        fun dismissMenu(fragmentManager: FragmentManager?): Boolean {
            // With no manager, nothing is dismissed and the result is false.
            fragmentManager ?: return false
            try {
                val fragment = fragmentManager.findFragmentByTag(TAG)
                // Returns true only when the tagged fragment is this menu and dismiss was called.
                // Other fragments under the tag, or exceptions, which are logged, give false.
                return if (fragment is ZmNewMoreMenu) {
                    fragment.dismiss()
                    true
                } else {
                    false
                }
            } catch (ex: Exception) {
                Logger2.e(TAG, ex, "[dismiss] Failed to dismiss fragment")
            }
            return false
        }
    }
}
