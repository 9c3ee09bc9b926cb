package us.zoom.zphone.zpbx.fragment.tablet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/**
 * The phone settings' emergency calling page: what emergency calls from the phone do; its top bar closes it.
 * The tablet variant (PhoneSettingEmergencyCallingDialogFragment) shows it as a dialog.
 */
open class PhoneSettingEmergencyCallingFragment : ZMDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.zm_fragment_pbx_setting_emergency_calling, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ZMPrismDefaultTopBar>(R.id.topBar)?.let { topBar ->
            topBar.setTitle(getString(R.string.zm_pbx_emergency_calling_title_psett14))
            topBar.setNavigationAction(if (showsDialog) 2 else 0)
            topBar.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
                override fun onBack() {
                    finishFragment(false)
                }

                override fun onCancel() {
                    finishFragment(false)
                }
            })
        }
    }
}
