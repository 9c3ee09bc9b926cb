package us.zoom.uicommon.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the app's bottom sheets. */
open class ZMBaseBottomSheetFragment : BottomSheetDialogFragment() {

    /** True keeps this sheet out of screen-capture blocking. */
    open fun ignoreCapturePreventer(): Boolean = false

    /** The sheet's content; a sheet that returns none shows an empty sheet. */
    protected open fun onGetContentView(inflater: LayoutInflater, container: ViewGroup?): View? = null

    /** The sheet's behavior, once its dialog exists. */
    protected val behavior: BottomSheetBehavior<FrameLayout>?
        get() = (dialog as? BottomSheetDialog)?.behavior

    /** Whether the sheet shows a top bar above its content; this base sheet draws none of its own. */
    protected open fun setTopbar(shown: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onGetContentView(inflater, container)

    companion object {
        /** Whether a sheet may be shown under tag (as a dialog: state not saved, none shown under it). */
        @JvmStatic
        fun shouldShow(fm: androidx.fragment.app.FragmentManager, tag: String, params: android.os.Parcelable?): Boolean =
            ZMDialogFragment.shouldShow(fm, tag, params)
    }
}
