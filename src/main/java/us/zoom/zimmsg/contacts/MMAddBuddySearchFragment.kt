/*
 * Builds its views in code: a label, an e-mail field, a Search button, a status line and a column
 * of result rows. Search trims the field, starts a directory search and keeps its request id. The
 * messenger listener, registered while the view exists, acts only on the answer whose id matches,
 * so a reply to an earlier search is ignored. Each row's action sends a contact request to the
 * e-mail that was searched for, whichever row is tapped. show() opens the fragment on a
 * SimpleActivity page.
 */
package us.zoom.zimmsg.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.Messenger
import us.zoom.proguard.MessengerUiManager
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.view.BuddyItemView

/**
 * The page that searches for people to add as contacts, opened on its own page: it asks the engine's directory for
 * the typed e-mail address (an empty one is refused), lists whom the search found, and Add sends them a contact
 * request through the messenger.
 */
class MMAddBuddySearchFragment : Fragment() {
    private var edtSearch: EditText? = null
    private var txtStatus: TextView? = null
    private var rows: LinearLayout? = null
    /**
     * Id of the latest search; each new search replaces it, so only the latest search's answer
     * fills the rows.
     */
    private var requestId: String? = null
    /**
     * The address of the latest accepted search; sendRequest sends the contact request to it.
     */
    private var email: String? = null

    private val listener = object : SimpleZoomMessengerUIListener() {
        override fun onSearchBuddyByKeyV2(key: String?, type: String?, searchReqId: String?, totalSize: Int, messenger: Messenger) {
            // A null id never matches, so a reply without an id is dropped, and so is any reply
            // that arrives before a search has been started.
            if (searchReqId != null && searchReqId == requestId) showFound()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.zm_lbl_search_add_contacts_part7) })
            addView(EditText(context).apply {
                id = R.id.edtSearch
                setHint(R.string.zm_mm_add_buddy_email_hint_part7)
                edtSearch = this
            })
            addView(Button(context).apply {
                setText(R.string.zm_prism_search_hint)
                setOnClickListener { search() }
            })
            addView(TextView(context).apply { txtStatus = this })
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                rows = this
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with the view and removed in onDestroyView, so no reply reaches showFound
        // once the views are gone.
        MessengerUiManager.getInstance().addListener(listener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MessengerUiManager.getInstance().removeListener(listener)
        // The destroyed layout is released; every later use of these views tolerates null.
        edtSearch = null
        txtStatus = null
        rows = null
    }

    private fun search() {
        // Old results are cleared first, even when the field turns out to be empty.
        rows?.removeAllViews()
        val text = edtSearch?.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            txtStatus?.setText(R.string.zm_mm_add_buddy_no_email_part7)
            return
        }
        email = text
        txtStatus?.text = null
        // No messenger, or an empty id from it, means no search was started, so the status says
        // not found at once.
        requestId = ZimMsgModule.getInstance().zoomMessenger?.searchBuddyByKeyV2(text, null, TAG)
        if (requestId.isNullOrEmpty()) txtStatus?.setText(R.string.zm_mm_add_buddy_not_found_part7)
    }

    /** The directory's answer: whom it found, each with Add. */
    private fun showFound() {
        // Returns when the view is gone.
        val rows = rows ?: return
        rows.removeAllViews()
        val found = ZimMsgModule.getInstance().zoomMessenger?.buddySearchData
        // No messenger or no search data gives zero rows. A person whose meta information can't be
        // built is skipped, so fewer rows than buddyCount may show.
        for (i in 0 until (found?.buddyCount ?: 0)) {
            val buddy = found?.getBuddyAt(i) ?: continue
            val item = us.zoom.zmsg.model.ZmBuddyMetaInfo.fromZoomBuddy(buddy, null) ?: continue
            rows.addView(BuddyItemView(requireContext()).apply {
                setBuddyItem(item)
                setOnActionClickListner(object : BuddyItemView.ItemActionListener {
                    // handleAction reports nothing handled; picking the row is what sends the
                    // request.
                    override fun handleAction(item: Any?): Boolean = false
                    override fun onBuddySelected(item: us.zoom.zmsg.model.ZmBuddyMetaInfo?) = sendRequest()
                })
                setActionVisible(true)
            })
        }
        // An empty result, whether nobody was found or every person was skipped, reads as not
        // found.
        if (rows.childCount == 0) txtStatus?.setText(R.string.zm_mm_add_buddy_not_found_part7)
    }

    private fun sendRequest() {
        // Nothing has been searched yet, so there is no address to send to.
        val email = email ?: return
        val sent = ZimMsgModule.getInstance().zoomMessenger?.addBuddyByEmail(email) == true
        // A missing messenger counts as a failure. On success the rows are cleared; on failure
        // they stay so the user can try again.
        txtStatus?.text = if (sent) {
            getString(R.string.zm_mm_add_buddy_request_sent_part7, email)
        } else {
            getString(R.string.zm_mm_add_buddy_request_failed_part7)
        }
        if (sent) rows?.removeAllViews()
    }

    companion object {
        private const val TAG = "MMAddBuddySearchFragment"

        @JvmStatic
        fun show(from: Fragment) {
            // Opens this fragment by class name on a SimpleActivity, with no arguments.
            SimpleActivity.show(from, MMAddBuddySearchFragment::class.java.name, null, 0)
        }
    }
}
