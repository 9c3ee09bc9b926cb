package us.zoom.zphone.zpbx.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.Logger2
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.zphone.server.CmmSIPCallManager

/**
 * The phone keypad: digits typed into a number field, and a call button that dials it through
 * the engine. Below the field the dial-pad search lists the recently dialed contacts, then the
 * contacts matching what is typed; a tapped contact's number goes into the field. Shown as a
 * dialog on tablets, as a page of its own on phones.
 */
class SipDialKeyboardFragment : ZMDialogFragment() {
    companion object {
        private const val TAG = "SipDialKeyboardFragment"
        private val KEYS = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#")

        /** Shows the keypad as a dialog in [fm] ([asDialog]) or embedded over [fm]'s page content when false. */
        @JvmStatic
        fun show(fm: FragmentManager?, asDialog: Boolean) {
            if (fm == null) return
            val fragment = SipDialKeyboardFragment()
            fragment.showsDialog = asDialog
            if (asDialog) fragment.show(fm, SipDialKeyboardFragment::class.java.name)
            else fm.beginTransaction().add(android.R.id.content, fragment, SipDialKeyboardFragment::class.java.name).commit()
        }

        /** Opens the keypad as a page over [fragment]'s activity. */
        @JvmStatic
        fun show(fragment: Fragment) {
            SimpleActivity.show(fragment, SipDialKeyboardFragment::class.java.name, null, 0)
        }
    }

    private var numberView: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val number = EditText(context).apply { id = View.generateViewId(); isSingleLine = true }
        numberView = number
        root.addView(number)
        val results = PbxDialKeyBoardSearchListView(context)
        results.mQuickSearchListView.listView.setOnItemClickListener { _, _, position, _ ->
            val buddy = results.mAdapter.getItem(position) as us.zoom.zmsg.model.ZmBuddyMetaInfo
            val ext = buddy.buddyExtendInfo
            number.setText(ext?.buddyPhoneNumber ?: ext?.extensionNumber ?: ext?.sipPhoneNumber)
        }
        number.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                results.applyFilter(s?.toString()?.trim() ?: "", false)
            }
        })
        results.initWithParam(PbxDialKeyBoardSearchListView.InitDataParam())
        results.resetSipCall()
        val grid = GridLayout(context).apply { columnCount = 3 }
        for (key in KEYS) {
            grid.addView(Button(context).apply {
                text = key
                setOnClickListener { number.append(key) }
            })
        }
        root.addView(grid)
        root.addView(Button(context).apply {
            text = context.getString(us.zoom.videomeetings.R.string.zm_btn_call)
            setOnClickListener { dial() }
        })
        root.addView(results, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        numberView = null
    }

    /** Calls the typed number; nothing happens while the field is empty. */
    private fun dial() {
        val number = numberView?.text?.toString()?.trim()
        if (number.isNullOrEmpty()) return
        if (!CmmSIPCallManager.getInstance().callNumber(number, number)) {
            Logger2.warn(TAG, "call not placed")
        }
    }
}
