/*
 * Runs a live contact search for a call-handling rule and returns the row the user taps. Each edit
 * to the search field clears the list and refilters the directory view. For a non-empty keyword it
 * also sends one request for extensions and one for external contacts through the call-handling
 * settings API. Replies come back later through a listener registered for the view's lifetime, and
 * they add only rows that still match the field. Subclasses can turn the external search off
 * through searchesExternal and change what a tap returns through onRowClicked.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.StringUtils
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener
import us.zoom.zphone.zpbx.ui.settingCaller.PBXCallHandlingSearchListView

/**
 * Picks the contact a call-handling rule forwards to: the typed keyword is searched among the
 * account's extensions and external contacts through the engine's call-handling settings, and (while
 * external contacts are searched) among the directory's and address book's contacts with a number
 * (PBXCallHandlingSearchListView); the tapped row is returned as RESULT_DISPLAY_NAME /
 * RESULT_PHONE_NUMBER (with contact_search_level).
 */
open class PBXCallHandlingContactsFragment : ZMDialogFragment() {

    /** A found contact; [id] is its extension id, when it is one. */
    protected class Row(val name: String, val number: String, val id: String? = null) {
        override fun toString(): String = "$name ($number)"
    }

    /**
     * Backs the adapter directly, so every change here must be followed by notifyDataSetChanged.
     * Positions in the list view are indices into this list.
     */
    private val rows = ArrayList<Row>()
    private var adapter: ArrayAdapter<Row>? = null
    /**
     * The field's current trimmed text. Replies are checked against it, not against the keyword
     * they were sent for.
     */
    private var keyword = ""
    private var directory: PBXCallHandlingSearchListView? = null

    /** External contacts are searched as well as the account's extensions. */
    protected open val searchesExternal = true

    private val listener = object : PbxCallHandlingSettingListener.PbxCallHandlingSettingResultListener {
        override fun onSearchExtensionInfo(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.CmmCallHandlingExtensionInfo) {
            // A nonzero result means the search failed, and its reply adds nothing.
            if (res != 0) return
            for (info in proto.extensionInfoList) {
                if (matchesKeyword(info.displayName, info.extensionNumber)) addRow(info.displayName, info.extensionNumber, info.extensionId)
            }
        }

        override fun onSearchExternalExtensionInfoEx(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.ExternalExtensionInfoExList) {
            // Checked again here because the listener gets every reply without comparing reqId, so
            // an external reply is dropped on a page that does not search externally.
            if (res != 0 || !searchesExternal) return
            for (info in proto.externalextensioninfoexList) {
                // Matched case-insensitively on name, display name, extension number or any phone
                // number, so a contact found only by one of its numbers still shows. Example:
                // keyword "ann" matches "Joanne".
                if (!matchesKeyword(info.name, info.displayName, info.extensionNumber, *info.phoneNumberListList.toTypedArray())) continue
                // The extension number is used when present, else the first phone number. With
                // neither, number is null and addRow drops the entry.
                val number = if (StringUtils.isEmptyOrNull(info.extensionNumber)) info.phoneNumberListList.firstOrNull() else info.extensionNumber
                addRow(info.name, number)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_pbx_call_handling_contacts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<ListView>(R.id.listContacts)
        // Given the same rows list, so a notify redraws without copying; this keeps position in
        // the click handler an index into rows.
        adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, rows)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> onRowClicked(rows[position]) }
        view.findViewById<EditText>(R.id.edtSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit, deletions included, starts a new search. Surrounding spaces are
                // trimmed, so " ann " and "ann" search alike.
                search(s?.toString()?.trim() ?: "")
            }
        })
        // Registered here and removed in onDestroyView, so replies only reach a page that has a
        // view.
        PbxCallHandlingSettingListener.getInstance().addListener(listener)
        directory = view.findViewById<PBXCallHandlingSearchListView>(R.id.directoryContacts).also { found ->
            found.visibility = if (searchesExternal) View.VISIBLE else View.GONE
            found.listView.setOnItemClickListener { _, _, position, _ ->
                val buddy = found.listView.getItemAtPosition(position) as ZmBuddyMetaInfo
                // A contact's phone number is preferred over its extension number, and a contact
                // with neither is ignored on tap. A missing screen name falls back to the number
                // as the row's name.
                val number = buddy.buddyExtendInfo?.buddyPhoneNumber ?: buddy.buddyExtendInfo?.extensionNumber
                if (!number.isNullOrEmpty()) onRowClicked(Row(buddy.screenName ?: number, number))
            }
        }
    }

    override fun onDestroyView() {
        directory = null
        PbxCallHandlingSettingListener.getInstance().removeListener(listener)
        super.onDestroyView()
    }

    /** A new keyword clears the list and asks for both kinds of contact; replies fill it. */
    private fun search(text: String) {
        keyword = text
        rows.clear()
        // The list is emptied before any request, so rows for an older keyword never sit beside
        // new ones.
        adapter?.notifyDataSetChanged()
        if (searchesExternal) directory?.applyFilter(text, false)
        // An empty field stops here: the list stays empty and no engine request goes out, and
        // matchesKeyword would reject any late reply anyway.
        if (text.isEmpty()) return
        val param = PhoneProtos.CmmCallHandlingSearchExtensionInfoParam.newBuilder()
            .setKeyword(text).setLevel(SEARCH_LEVEL).build().toByteArray()
        // Without the settings API no search is sent and the list simply stays empty.
        val api = PbxServiceProvider.getCallHandlingSettingsApi() ?: return
        api.searchExtensionInfo(param)
        if (searchesExternal) api.searchExternalExtensionInfoEx(param)
    }

    /** Whether a reply's entry matches the field now: replies carry no keyword, and one to an earlier keyword can come late. */
    private fun matchesKeyword(vararg texts: String?): Boolean =
        keyword.isNotEmpty() && texts.any { it?.contains(keyword, true) == true }

    private fun addRow(name: String?, number: String?, id: String? = null) {
        // Entries with no name or no number are skipped, which keeps the non-null assertions below
        // from failing.
        if (StringUtils.isEmptyOrNull(name) || StringUtils.isEmptyOrNull(number)) return
        // Rows equal in both name and number are skipped, so the same contact returned by both
        // searches, or sent twice, shows only once.
        if (rows.any { it.name == name && it.number == number }) return
        rows.add(Row(name!!, number!!, id))
        adapter?.notifyDataSetChanged()
    }

    protected open fun onRowClicked(row: Row) {
        // The result carries name, number and the fixed search level 1; the row's extension id is
        // not returned.
        val data = Intent()
        data.putExtra(RESULT_DISPLAY_NAME, row.name)
        data.putExtra(RESULT_PHONE_NUMBER, row.number)
        data.putExtra(RESULT_SEARCH_LEVEL, SEARCH_LEVEL)
        finishFragment(Activity.RESULT_OK, data)
    }

    companion object {
        const val RESULT_PHONE_NUMBER = "RESULT_PHONE_NUMBER"
        const val RESULT_DISPLAY_NAME = "RESULT_DISPLAY_NAME"
        const val RESULT_SEARCH_LEVEL = "contact_search_level"
        private const val SEARCH_LEVEL = 1

        @JvmStatic
        fun launchForResult(fragment: Fragment, requestCode: Int) {
            // The requestCode passed in lets the caller tell this page's result apart from others.
            SimpleActivity.show(fragment, PBXCallHandlingContactsFragment::class.java.name, Bundle(), requestCode)
        }
    }
}
