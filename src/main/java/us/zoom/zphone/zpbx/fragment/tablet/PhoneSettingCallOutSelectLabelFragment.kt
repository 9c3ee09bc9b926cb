/*
 * Lets the user choose a label for the call-out number, opened either as a dialog or on its own
 * screen through SimpleActivity, with the current type and text passed in arguments. When the view
 * is built, the radio for the incoming type is checked, and the custom text field is shown only
 * while the custom radio is checked. On Save, the checked radio is mapped back to a type number
 * and posted with its text. Back closes the page without posting anything.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.CallOutLabelEvent
import us.zoom.proguard.EventBusHelper
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/**
 * Picks the call-out number's label (mobile 1, home 2, office 3, or the user's own text, 4) and posts it as a
 * CallOutLabelEvent to the call-out page when Save is tapped.
 */
class PhoneSettingCallOutSelectLabelFragment : ZMDialogFragment() {

    companion object {
        private const val ARG_LABEL_TYPE = "label_type"
        private const val ARG_LABEL = "label"

        /**
         * Both ways of showing the page build the same Bundle, so onViewCreated reads the same two
         * keys however the page was opened.
         */
        private fun args(labelType: Int, label: String?) = Bundle().apply {
            putInt(ARG_LABEL_TYPE, labelType)
            putString(ARG_LABEL, label)
        }

        @JvmStatic
        fun showAsDialog(fragmentManager: FragmentManager, labelType: Int, label: String?) {
            // The class name is the dialog's tag, so every instance is added under the same tag.
            PhoneSettingCallOutSelectLabelFragment().apply { arguments = args(labelType, label) }
                .show(fragmentManager, PhoneSettingCallOutSelectLabelFragment::class.java.name)
        }

        @JvmStatic
        fun showAsActivity(fragment: Fragment, labelType: Int, label: String?) {
            SimpleActivity.show(fragment, PhoneSettingCallOutSelectLabelFragment::class.java.name, args(labelType, label), 0)
        }
    }

    /**
     * This one map works in both directions: searching its values turns the incoming type into a
     * radio id, and indexing by key turns the checked radio id back into a type.
     */
    private val typeByRadio = mapOf(R.id.radioLabelMobile to 1, R.id.radioLabelHome to 2, R.id.radioLabelOffice to 3, R.id.radioLabelCustom to 4)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.zm_fragment_pbx_setting_call_out_select_label, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val group = view.findViewById<RadioGroup>(R.id.groupLabel)
        val custom = view.findViewById<EditText>(R.id.editLabelCustom)
        // getInt gives 0 for a missing key, and the elvis gives 0 when there are no arguments, so
        // both cases fall to the mobile default below.
        val labelType = arguments?.getInt(ARG_LABEL_TYPE) ?: 0
        // Type 0 (no label picked yet) starts on mobile.
        group.check(typeByRadio.entries.firstOrNull { it.value == labelType }?.key ?: R.id.radioLabelMobile)
        // The saved text is restored only for type 4; for types 1 to 3 the field starts empty.
        if (labelType == 4) custom.setText(arguments?.getString(ARG_LABEL))
        custom.visibility = if (labelType == 4) View.VISIBLE else View.GONE
        // Only visibility changes here and the typed text stays, so switching away from custom and
        // back shows the same text again.
        group.setOnCheckedChangeListener { _, checkedId ->
            custom.visibility = if (checkedId == R.id.radioLabelCustom) View.VISIBLE else View.GONE
        }
        view.findViewById<ZMPrismDefaultTopBar>(R.id.topBar)?.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
            override fun onBack() {
                finishFragment(false)
            }
        })
        view.findViewById<View>(R.id.btnSave).setOnClickListener {
            // With no radio checked, checkedRadioButtonId is -1, which is not in the map, so the
            // type falls back to 1.
            val type = typeByRadio[group.checkedRadioButtonId] ?: 1
            // Types 1 to 3 always post an empty label; only the custom type carries text.
            val label = if (type == 4) custom.text.toString().trim() else ""
            // Text such as "  " trims to "", so Save does nothing and the page stays open until a
            // label is typed.
            if (type == 4 && label.isEmpty()) return@setOnClickListener
            // The event is posted before the page closes.
            EventBusHelper.getInstance().post(CallOutLabelEvent(label, type))
            finishFragment(false)
        }
    }
}
