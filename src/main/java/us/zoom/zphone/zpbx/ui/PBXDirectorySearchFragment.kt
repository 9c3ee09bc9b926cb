package us.zoom.zphone.zpbx.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.FragmentResultHelper
import us.zoom.uicommon.fragment.ZmContainerDialogFragment
import us.zoom.zphone.zpbx.fragment.tablet.PBXCallHandlingContactsFragment
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingCallForwardFragment

/**
 * Searches the company directory (the engine's extensions) for a call-forwarding target; the
 * tapped extension is returned as RESULT_DISPLAY_NAME / RESULT_PHONE_NUMBER with its extension id.
 */
class PBXDirectorySearchFragment : PBXCallHandlingContactsFragment() {

    override val searchesExternal = false

    override fun onRowClicked(row: Row) {
        val result = Bundle().apply {
            putString(RESULT_DISPLAY_NAME, row.name)
            putString(RESULT_PHONE_NUMBER, row.number)
            putString(PhoneSettingCallForwardFragment.RESULT_TARGET_ID_KEY, row.id)
            putInt(PhoneSettingCallForwardFragment.RESULT_TARGET_TYPE_KEY, TARGET_TYPE_EXTENSION)
            putInt(PhoneSettingCallForwardFragment.RESULT_EXTENSION_LEVEL_KEY, SEARCH_LEVEL)
        }
        if (arguments?.getString(FragmentResultHelper.ARG_RESULT_TARGET_ID).isNullOrEmpty()) {
            finishFragment(Activity.RESULT_OK, Intent().putExtras(result))
        } else {
            FragmentResultHelper.sendResult(this, result)
            dismiss()
        }
    }

    companion object {
        /** The target type of an extension of the account's company. */
        const val TARGET_TYPE_EXTENSION = 1
        private const val SEARCH_LEVEL = 1

        /** Tablet: pushed in the caller's container (or a new one); the pick goes to targetId. */
        @JvmStatic
        fun showAsChild(parentFragment: Fragment?, targetId: String, requestCode: Int) {
            val args = Bundle().apply { FragmentResultHelper.putResultTarget(this, targetId, requestCode) }
            if (parentFragment is ZmContainerDialogFragment) {
                parentFragment.addChildFragment(PBXDirectorySearchFragment().apply { arguments = args })
            } else {
                ZmContainerDialogFragment.showFragment(parentFragment?.childFragmentManager, PBXDirectorySearchFragment::class.java.name, args)
            }
        }

        @JvmStatic
        fun showForResult(fragment: Fragment, requestCode: Int) {
            SimpleActivity.show(fragment, PBXDirectorySearchFragment::class.java.name, Bundle(), requestCode)
        }
    }
}
