package us.zoom.uicommon.model

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The bottom sheets' behaviour (states as BottomSheetBehavior's: 3 expanded, 5 hidden). */
open class ZMBaseBottomSheetBehavior<V : View> : BottomSheetBehavior<V>() {
    /** Hears the sheet's state changes and slides. */
    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()
}
