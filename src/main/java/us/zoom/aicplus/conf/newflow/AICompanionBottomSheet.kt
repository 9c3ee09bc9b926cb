/*
 * Hosts the Compose AICompanionSheet in a bottom sheet dialog that opens fully expanded at 70% of
 * the display height. The static show uses the top activity and either switches the type of the
 * sheet already attached under TAG, or creates a new one with the type's class name in its
 * arguments. onCreateView turns that name back into a type held in Compose state, so later type
 * changes recompose the content. While started, the sheet closes on any emission from the view
 * model's dismiss events. Those events, the companion dismiss and the content's close callback all
 * go through dismissSafely.
 */
package us.zoom.aicplus.conf.newflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.zoom.aicplus.conf.viewmodel.AicPlusUniversalUiViewModel
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.ComposeThemeHolder
import us.zoom.proguard.Logger2
import us.zoom.proguard.PrismBottomSheetDialog
import us.zoom.proguard.ZmActivityTracker
import us.zoom.proguard.ZmComposeThemeManager
import us.zoom.proguard.ZmThemeLocal
import us.zoom.proguard.ZmViewModelManager

class AICompanionBottomSheet : ZMPrismBottomSheetDialogFragment() {
    companion object {
        private const val TAG: String = "AICompanionBottomSheet"
        private const val SHEET_HEIGHT_RATIO = 0.7f
        private const val ARG_SHEET_TYPE = "arg_sheet_type"
        /**
         * Returns without showing when there is no top activity, or when the fragment manager has
         * saved state or is destroyed, because a fragment transaction is not allowed then.
         */
        @JvmStatic
        fun show(type: AICompanionSheetType) {
            val activity = ZmActivityTracker.getTopActivity() ?: return
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) return

            // An attached sheet is reused rather than stacked, and only its type changes.
            val existing = fragmentManager.findFragmentByTag(TAG)
            if (existing is AICompanionBottomSheet) {
                Logger2.i(TAG, "Bottom sheet already showing, switch type")
                existing.updateSheetTypeOnUi(type)
                return
            }

            AICompanionBottomSheet().apply {
                arguments = Bundle().apply {
                    // Only the type's class name is stored; onCreateView maps it back with
                    // parseSheetType.
                    putString(ARG_SHEET_TYPE, type::class.java.name)
                }
            }.showNowSafely(fragmentManager, TAG)
        }

        /**
         * Checks only the tag, not the fragment's class; a null activity gives false.
         */
        fun isShowing(activity: FragmentActivity?): Boolean =
            activity?.supportFragmentManager
                ?.findFragmentByTag(TAG) != null

        @JvmStatic
        fun dismiss(activity: FragmentActivity?) {
            activity?.supportFragmentManager
                ?.findFragmentByTag(TAG)
                ?.let { if (it is AICompanionBottomSheet) it.dismissSafely() }
        }
    }

    /**
     * Backed by Compose state, so assigning sheetType while the sheet is shown recomposes
     * AICompanionSheet with the new type.
     */
    private val sheetTypeState: MutableState<AICompanionSheetType> =
        mutableStateOf(AICompanionSheetType.defaultType)

    private var sheetType: AICompanionSheetType
        get() = sheetTypeState.value
        private set(value) {
            sheetTypeState.value = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = ZmViewModelManager.getInstance().getViewModel(this, AicPlusUniversalUiViewModel::class.java)
        // The view model is fetched before the activity check. Dismiss events are collected only
        // while the sheet is started and stop with its lifecycle.
        val safeActivity = activity ?: return
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any emission from the view model closes the sheet.
                vm.dismissEvents().collect(object : FlowCollector<Boolean> {
                    override suspend fun emit(value: Boolean) {
                        dismissSafely()
                    }
                })
            }
        }
    }

    /**
     * A peek height of 0, skipCollapsed and the expanded state keep the sheet from resting
     * collapsed. The same height is used as both sheet height and max height; for example, a 2000
     * px display gives 1400 px.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): PrismBottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val heightPx = (ActivityUtils.getDisplayHeight(requireContext()) * SHEET_HEIGHT_RATIO).toInt()
        dialog.setPeekHeight(0)
        dialog.setSheetHeight(heightPx)
        dialog.setAutoExpand(true)
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.isDraggable = true
        dialog.behavior.maxHeight = heightPx
        dialog.setSheetBackgroundColor(ZmComposeThemeManager.getThemeColors().getSheetBackground().toArgb())
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The arguments hold the latest type passed to show, so every view creation restores
        // that type.
        sheetType = arguments
            ?.getString(ARG_SHEET_TYPE)
            ?.let(::parseSheetType)
            ?: AICompanionSheetType.defaultType
        // sheetType is already set when there is no context, but no view is created.
        val context = context ?: return null
        return ComposeView(context).apply {
            setContent {
                ZmThemeLocal(ComposeThemeHolder.ThemeColors.defaultTheme) {
                    // The trailing lambda is the content's close callback.
                    AICompanionSheet(sheetType) {
                        dismissSafely()
                    }
                }
            }
        }
    }

    /**
     * Runs on the UI thread and is dropped when the fragment has no activity. It also rewrites the
     * arguments, so a recreated view restores this type rather than the one first passed to show.
     */
    private fun updateSheetTypeOnUi(type: AICompanionSheetType) {
        activity?.runOnUiThread {
            sheetType = type
            arguments?.putString(ARG_SHEET_TYPE, type::class.java.name)
        }
    }

    /**
     * Uses a normal dismiss while the fragment is added and its state is not yet saved. Otherwise
     * dismissAllowingStateLoss avoids the exception a commit after onSaveInstanceState would
     * throw.
     */
    private fun dismissSafely() {
        if (isAdded && !isStateSaved) {
            dismiss()
        } else {
            dismissAllowingStateLoss()
        }
    }
}
