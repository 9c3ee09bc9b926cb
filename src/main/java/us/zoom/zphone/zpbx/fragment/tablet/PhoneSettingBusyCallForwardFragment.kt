/*
 * Forward-to-number screen for busy-call routing. It prefills the number, description and country
 * from forwardNumber, which is held in the app-wide PbxRoutingSettingViewModel, the same instance
 * the busy-call base fragment saves from. The three show overloads open it in a new container
 * dialog, as a page inside an existing container, or in a SimpleActivity, and each passes the
 * request code under "request_code".
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.SimpleActivity
import kotlin.jvm.JvmStatic
import us.zoom.proguard.AppViewModelStoreHolder
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.PbxRoutingSettingViewModel
import us.zoom.uicommon.fragment.ZmContainerDialogFragment

class PhoneSettingBusyCallForwardFragment : PhoneSettingCallForwardToNumberFragment() {

    val viewModel: PbxRoutingSettingViewModel = ViewModelProvider(AppViewModelStoreHolder.getViewModelStoreOwner()).get(PbxRoutingSettingViewModel::class.java)

    /**
     * Leaves the inherited fields untouched when no forward number is set; a null editDesc is
     * skipped.
     */
    private fun bindForwardInfo() {
        val current = viewModel.forwardNumber.value
        current?.let {
            editNumber.setText(current.phoneNumber)
            editDesc?.setText(current.description)
            setCountryFromIso(current.isoCode)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The prefill runs after the parent's view setup, each time the view is created.
        bindForwardInfo()
    }

    companion object {

        @JvmStatic
        fun show(manager: FragmentManager?, resultTargetId: String, requestCode: Int) {
            val args = Bundle()
            FragmentResultHelper.putResultTarget(args, resultTargetId, requestCode)
            args.putInt("request_code", requestCode)
            ZmContainerDialogFragment.show(
                manager,
                PhoneSettingBusyCallForwardFragment::class.java.name,
                args
            )
        }

        @JvmStatic
        fun show(fragment: Fragment?, resultTargetId: String, requestCode: Int) {
            if (fragment is ZmContainerDialogFragment) {
                val dialogFragment: DialogFragment = PhoneSettingBusyCallForwardFragment()
                val args = Bundle()
                FragmentResultHelper.putResultTarget(args, resultTargetId, requestCode)
                args.putInt("request_code", requestCode)
                dialogFragment.arguments = args
                (fragment as ZmContainerDialogFragment).addFragment(dialogFragment)
            } else {
                show(fragment?.childFragmentManager, resultTargetId, requestCode)
            }
        }

        @JvmStatic
        fun show(fragment: Fragment?, requestCode: Int) {
            SimpleActivity.show(
                fragment,
                PhoneSettingBusyCallForwardFragment::class.java.name,
                Bundle().apply { putInt("request_code", requestCode)},
                requestCode,
                2
            )
        }
    }
}
