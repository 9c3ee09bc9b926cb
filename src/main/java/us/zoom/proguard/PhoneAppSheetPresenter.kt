package us.zoom.proguard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.view.AppsViewContainer

/** Runs a phone app in a bottom sheet: its content view and the sheet's state. */
class PhoneAppSheetPresenter(private val fragment: Fragment, private val appInst: ZappAppInst) {

    private var behavior: BottomSheetBehavior<*>? = null

    /** The sheet's last state (a BottomSheetBehavior STATE_*). */
    var sheetState = BottomSheetBehavior.STATE_HIDDEN
        private set

    private val stateCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) = onBottomSheetStateChanged(newState)
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /** The apps' pages in the sheet. */
    var viewManager: ZappViewManager? = null
        private set

    /** The container the app's page is shown in. */
    fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AppsViewContainer(inflater.context).also { viewManager = ZappViewManager(it, appInst) }

    fun setBottomSheetBehavior(behavior: BottomSheetBehavior<*>?) {
        this.behavior?.removeBottomSheetCallback(stateCallback)
        this.behavior = behavior
        behavior?.addBottomSheetCallback(stateCallback)
    }

    fun onBottomSheetStateChanged(state: Int) {
        sheetState = state
    }

    fun onDestroyView() {
        setBottomSheetBehavior(null)
        viewManager?.destroy()
        viewManager = null
    }
}
