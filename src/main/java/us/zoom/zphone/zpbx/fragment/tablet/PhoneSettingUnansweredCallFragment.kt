/*
 * Loads the extended business-hour settings from the PBX call-handling service and hands them to a
 * render step. onViewCreated adds a listener to the PbxCallHandlingSettingListener singleton and
 * then asks the call-handling API to query. The reply arrives in onRequestBusinessHourEx, which
 * logs the proto and forwards its hour mode and business-hour list to renderBusinessHours. The
 * listener is removed in onDestroy, and the save button's clicks go to this fragment's onClick.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import kotlin.jvm.JvmStatic
import us.zoom.prism.button.ZMPrismButton
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.Logger2
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener.PbxCallHandlingSettingResultListener

open class PhoneSettingUnansweredCallFragment : ZMDialogFragment(), View.OnClickListener {

    companion object {
        private const val TAG = "PhoneSettingUnansweredCallFragment"
        
        @JvmStatic
        fun show(fragment: Fragment) {
            // Hosts this fragment in SimpleActivity with an empty bundle and 0 in the request-code
            // slot.
            SimpleActivity.show(
                fragment,
                PhoneSettingUnansweredCallFragment::class.java.name,
                Bundle(),
                0,
                3,
                false,
                0
            )
        }
    }

    /**
     * Held in a field so that the same instance is passed to addListener and to removeListener.
     */
    private val businessHourListener: PbxCallHandlingSettingResultListener = 
        object : PbxCallHandlingSettingResultListener {

            override fun onRequestBusinessHourEx(
                reqId: String?,
                res: Int,
                errMsg: String?,
                proto: PhoneProtos.CmmBusinessHourExProto
            ) {
                Logger2.log(
                    TAG,
                    "onRequestBusinessHourExDone %s",
                    proto.toString()
                )
                renderBusinessHours(
                    proto.twoFourHourMode,
                    proto.businessHoursList!!
                )
            }

            override fun onRequestCheckBusinessHour(
                reqId: String?,
                res: Int,
                errMsg: String?,
                hasConflict: Boolean
            ) {
            }
        }
    
    private var saveButton: ZMPrismButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers with FragmentResultHelper under the id from getFragmentResultTargetId, before
        // any view exists.
        FragmentResultHelper.register(this, getFragmentResultTargetId())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.zm_fragment_pbx_setting_busy_call, container, false)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal happens when the fragment itself is destroyed, not its view, so replies can
        // still reach the listener between onDestroyView and onDestroy.
        unregisterListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        saveButton = view.findViewById(R.id.saveBtn)
        // The listener is added before the query is sent, so a reply that arrives quickly is not
        // missed.
        registerListener()
        bindSaveButton()
        requestSettings()
    }

    private fun registerListener() {
        PbxCallHandlingSettingListener.getInstance().addListener(businessHourListener)
    }

    private fun bindSaveButton() {
        saveButton?.setOnClickListener(this)
    }

    private fun requestSettings() {
        // When getCallHandlingApi returns null, the query is skipped and this screen triggers no
        // onRequestBusinessHourEx callback.
        PbxServiceProvider.getCallHandlingApi()?.queryBusinessHourExApi()
    }

    private fun unregisterListener() {
        PbxCallHandlingSettingListener.getInstance().removeListener(businessHourListener)
    }

    private fun renderBusinessHours(
        twoFourHourMode: Int,
        businessHours: List<PhoneProtos.CmmBusinessHourProto>
    ) {
    }

    override fun onClick(v: View?) {

    }

    private fun closeFragment() {
        finishFragment(false)
    }
}
