package us.zoom.uicommon.fragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the app's bottom sheets. */
open class ZMBaseBottomSheetFragment : BottomSheetDialogFragment() {

    /** True keeps this sheet out of screen-capture blocking. */
    open fun ignoreCapturePreventer(): Boolean = false
}
