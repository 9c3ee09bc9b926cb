/*
 * Builds a title, a search field and a scrolling column of contact rows in code, and drives a
 * PersonalContactsFilter selector. Each change to the field passes the trimmed text to the
 * selector's setFilter. The selector answers through its listener, which is set when the view is
 * created and cleared when it is destroyed, and showContacts redraws every row from that answer.
 * Tapping a row opens that contact's chat and closes the picker's activity.
 */
package us.zoom.zimmsg.contacts.select

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.MessageNavigator
import us.zoom.proguard.SelectContactsConfig
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.view.BuddyItemView

/**
 * The contact picker of "Start a new chat": my personal contacts ([PersonalContactsFilter]), narrowed by the search
 * text; a picked contact's chat opens in place of the picker.
 */
class MMSelectContactsFragment : Fragment() {
    /**
     * Created with the fragment rather than its view, so its filter text outlives view recreation.
     */
    private val selector = PersonalContactsFilter(SelectContactsConfig())
    private var rows: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        this.rows = rows
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.zm_btn_channel_start_new_chat_323431) })
            addView(EditText(context).apply {
                id = R.id.edtSearch
                setHint(R.string.zm_prism_search_hint)
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // Because the text is trimmed, typing "abc " after "abc" gives the same
                        // filter, and setFilter ignores it.
                        selector.setFilter(s?.toString()?.trim())
                    }
                })
            })
            addView(ScrollView(context).apply { addView(rows) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set before the reload, because reloadContacts ends in refreshList, which
        // hands the first list to the listener.
        selector.listener = { items -> showContacts(items) }
        selector.reloadContacts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so a later callback can't reach the destroyed rows.
        selector.listener = null
        rows = null
    }

    private fun showContacts(items: List<BaseContactSelector.ListItem>) {
        // Returns when the view is gone.
        val rows = rows ?: return
        rows.removeAllViews()
        for (item in items) {
            // A row without a contact is skipped.
            val contact = item.addrBookItem ?: continue
            rows.addView(BuddyItemView(requireContext()).apply {
                setBuddyItem(contact)
                setOnClickListener { openChat(contact.jid) }
            })
        }
    }

    private fun openChat(jid: String?) {
        // A contact without a jid can't open a chat, so the tap does nothing.
        jid ?: return
        MessageNavigator.openSession(ZimMsgModule.getInstance(), requireContext(), jid)
        // The picker's whole activity closes, so the picker is not left under the chat.
        activity?.finish()
    }

    companion object {
        @JvmStatic
        fun show(from: Fragment) {
            SimpleActivity.show(from, MMSelectContactsFragment::class.java.name, null, 0)
        }
    }
}
