package us.zoom.prism.bottomsheet

import android.content.res.Configuration
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import us.zoom.proguard.BottomSheetShowHelper
import us.zoom.proguard.PrismBottomSheetDialog

/**
 * The base fragment for the BottomSheet pattern.
 */
open class ZMPrismBottomSheetDialogFragment : BottomSheetDialogFragment {

    constructor() : super()

    /**
     * The content layout id is handed to the Fragment base class.
     */
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Only a dialog reporting a sheet width of -1 has its size refreshed after a configuration
     * change. Other widths are left as they are.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val dlg = dialog
        if (dlg != null && dlg.getSheetWidth() == -1) {
            dlg.refreshSheetSize()
        }
    }

    /**
     * Return the dialog typed as [PrismBottomSheetDialog].
     * @return null when there is no dialog or the dialog object type is not [PrismBottomSheetDialog].
     */
    override fun getDialog(): PrismBottomSheetDialog? {
        // A safe cast, so any other dialog type yields null rather than throwing.
        return super.getDialog() as? PrismBottomSheetDialog
    }

    /**
     * Always builds a PrismBottomSheetDialog with this fragment's theme, which keeps getDialog's
     * cast non-null while a dialog exists.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): PrismBottomSheetDialog {
        return PrismBottomSheetDialog(requireContext(), theme)
    }

    /**
     * A safe version for the show API
     *
     * @param manager fragment manager.
     * @param tag the fragment tag.
     * @param replaceIfExist passed on to [BottomSheetShowHelper].
     */
    @JvmOverloads
    fun safeShow(manager: FragmentManager, tag: String, replaceIfExist: Boolean = false) {
        BottomSheetShowHelper.safeShow(this, manager, tag, replaceIfExist)
    }

    /**
     * A safe version for the showNow API
     *
     * @param manager fragment manager.
     * @param tag the fragment tag.
     * @param replaceIfExist passed on to [BottomSheetShowHelper].
     */
    @JvmOverloads
    fun safeShowNow(manager: FragmentManager, tag: String, replaceIfExist: Boolean = false) {
        BottomSheetShowHelper.safeShowNow(this, manager, tag, replaceIfExist)
    }

    fun showSafely(manager: FragmentManager, tag: String) = safeShow(manager, tag)

    fun showNowSafely(manager: FragmentManager, tag: String) = safeShowNow(manager, tag)
}
