/*
 * Lets the user pick recipients for forwarding a voicemail, or for sharing a call summary when the
 * type argument is "arg_share_summary", and returns them to the caller. Chosen recipients appear
 * as chip spans at the start of the search field, and the text typed after them is the query. The
 * query goes to the view model either at once or after a 300 ms debounce, and the results it
 * publishes fill the list. Selecting items in the list adds or removes chips and updates the
 * count. The Add button sends the selection back as a tablet fragment result or an activity
 * result, then closes the picker.
 */
package us.zoom.zphone.zpbx.ui.voicemail.forward

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.belrozo.videobox.SimpleActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.KeyboardUtils
import us.zoom.proguard.LinkMovementHelper
import us.zoom.proguard.LiveEvent
import us.zoom.proguard.SelectedRecipient
import us.zoom.proguard.ShareRecipient
import us.zoom.proguard.ShareSummaryRecipient
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TabletResultHost
import us.zoom.proguard.TokenSpan
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.fragment.ZmContainerDialogFragment
import us.zoom.uicommon.widget.view.ZMEditText
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zphone.server.PbxServiceProvider

/**
 * onCreate must run before onViewCreated, because the views read maxCount, shareType and
 * viewModel. The lateinit views are bound in onViewCreated before any listener or observer that
 * touches them is attached.
 */
class PBXVoicemailForwardSelectFragment : ZMDialogFragment(),
    PBXVoicemailForwardSelectListView.OnSelectionChangedListener,
    View.OnClickListener, TabletResultHost {

    companion object {
        /**
         * Done, or an Enter key-down, runs the search at once and skips the debounce. An Enter
         * key-up event falls through and returns false.
         */
        private fun handleEditorAction(
            fragment: PBXVoicemailForwardSelectFragment,
            _ignored: TextView,
            actionId: Int,
            event: KeyEvent?,
        ): Boolean {
            // With no key event only Done is handled. Returning true stops further handling
            // of Enter or Done.
            if (event == null && actionId != EditorInfo.IME_ACTION_DONE) return false
            if (actionId == EditorInfo.IME_ACTION_DONE || (event?.keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_DOWN)) {
                fragment.searchNow(fragment.currentSearchText())
                return true
            }
            return false
        }

        /**
         * Only a Boolean true dismisses the picker; false, null or any other content type is
         * ignored.
         */
        private fun handleDismissResult(
            fragment: PBXVoicemailForwardSelectFragment,
            xiEvent: LiveEvent<*>,
        ) {
            if ((xiEvent.content as? Boolean) == true) {
                fragment.dismissSelf()
            }
        }

        /**
         * Maps the view model's has-more flag onto the list's view-more control; content that is
         * not a Boolean leaves it unchanged.
         */
        private fun applySelectionState(
            fragment: PBXVoicemailForwardSelectFragment,
            xiEvent: LiveEvent<*>,
        ) {
            when (xiEvent.content as? Boolean) {
                true -> fragment.listView.showViewMore()
                false -> fragment.listView.hideViewMore()
                null -> Unit
            }
        }

        /**
         * Returns false so the list still receives the touch for scrolling and clicks. The
         * keyboard is hidden only on the initial ACTION_DOWN.
         */
        private fun hideKeyboardOnTouch(
            view: PBXVoicemailForwardSelectListView,
            fragment: PBXVoicemailForwardSelectFragment,
            _ignored: View,
            event: MotionEvent,
        ): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                KeyboardUtils.hideSoftKeyboard(view.context, fragment.searchEdit)
            }
            return false
        }

        /**
         * Loads the next page for the typed query only, without the chip text. The control stays
         * hidden until a later has-more event shows it again.
         */
        private fun handleViewMore(
            fragment: PBXVoicemailForwardSelectFragment,
            view: PBXVoicemailForwardSelectListView,
        ) {
            val searchText = fragment.currentSearchText()
            fragment.viewModel.loadMore(searchText)
            view.hideViewMore()
        }

        /**
         * An empty result list shows the empty view; any result hides it.
         */
        private fun applyResults(
            fragment: PBXVoicemailForwardSelectFragment,
            results: List<SelectedRecipient>,
        ) {
            fragment.emptyView.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
            fragment.listView.setData(results)
        }

        /**
         * Opens the picker as its own activity with no result target stored. On a phone,
         * confirmSelection then answers through setResult with RESULT_OK under requestCode.
         */
        fun launchActivity(
            fragment: Fragment,
            shareType: String,
            currentSelect: ArrayList<ShareRecipient>?,
            requestCode: Int,
        ) {
            val args = Bundle()
            args.putParcelableArrayList(
                "args_share_selected_recipient_list",
                currentSelect,
            )
            args.putString("arg_type", shareType)
            SimpleActivity.show(
                fragment,
                PBXVoicemailForwardSelectFragment::class.java.name,
                args,
                requestCode,
            )
        }

        /**
         * Stores the result target in the arguments so that FragmentResultHelper.sendResult can
         * route the tablet result back to resultDestId and requestCode.
         */
        fun launchDialog(
            fm: FragmentManager?,
            shareType: String,
            resultDestId: String,
            currentSelect: ArrayList<ShareRecipient>?,
            requestCode: Int,
        ) {
            val args = Bundle()
            args.putParcelableArrayList(
                "args_share_selected_recipient_list",
                currentSelect,
            )
            FragmentResultHelper.putResultTarget(args, resultDestId, requestCode)
            args.putString("arg_type", shareType)
            ZmContainerDialogFragment.showFragment(
                fm,
                PBXVoicemailForwardSelectFragment::class.java.name,
                args,
            )
        }

        /**
         * Inside a container dialog the picker is pushed into the same container. From any other
         * ZMDialogFragment it opens a new dialog through manager type 2. From any other fragment,
         * nothing is shown.
         */
        fun launchFromFragment(
            fragment: Fragment,
            shareType: String,
            resultDestId: String,
            currentSelect: ArrayList<ShareRecipient>?,
            requestCode: Int,
        ) {
            if (fragment is ZmContainerDialogFragment) {
                val forwardFragment = PBXVoicemailForwardSelectFragment()
                val args = Bundle()
                args.putParcelableArrayList(
                    "args_share_selected_recipient_list",
                    currentSelect,
                )
                FragmentResultHelper.putResultTarget(args, resultDestId, requestCode)
                args.putString("arg_type", shareType)
                forwardFragment.arguments = args
                fragment.addFragment(forwardFragment)
            } else if (fragment is ZMDialogFragment) {
                launchDialog(fragment.getFragmentManagerByType(2), shareType, resultDestId, currentSelect, requestCode)
            }
        }
    }

    /**
     * Set in onCreate from the service provider; zero or a negative value falls back to 10.
     */
    private var maxCount = 0

    private lateinit var searchEdit: ZMEditText
    private lateinit var listView: PBXVoicemailForwardSelectListView
    private lateinit var selectedCountView: TextView
    private lateinit var addButton: Button
    private lateinit var emptyView: TextView
    /**
     * The value "arg_share_summary" changes the search hint, the fallback for initial recipients
     * and the type of the returned recipients.
     */
    private var shareType: String? = null

    private lateinit var viewModel: PBXVoicemailForwardSelectViewModel
    /**
     * The pending debounced search. It is cancelled by newer text, by an immediate search and by
     * onDestroyView.
     */
    private var searchJob: Job? = null

    /**
     * On a tablet inside a container, this pops the container's child back stack if it has
     * entries, otherwise it dismisses the whole container. A standalone tablet dialog dismisses
     * itself, and on a phone the hosting activity's fragment is finished.
     */
    private fun dismissSelf() {
        if (ZmDeviceUtils.isTabletNew(context)) {
            val parent = parentFragment
            if (parent is ZmContainerDialogFragment) {
                val fm = getFragmentManagerByType(1)
                if (fm != null && fm.backStackEntryCount > 0) {
                    fm.popBackStackImmediate()
                } else {
                    parent.dismissAllowingStateLoss()
                }
            } else {
                dismissAllowingStateLoss()
            }
        } else {
            finishFragment(true)
        }
    }

    // Keeps all buddy chips at the start of the field and the typed search text after them.
    private fun moveSpansToEnd() {
        val editable = searchEdit.text ?: return
        val spans = StringUtils.getSpans(editable, BuddySpan::class.java)
        if (spans.isNullOrEmpty()) return
        var hasMoved = false
        val builder = SpannableStringBuilder(editable)
        // Each span is compared with the end of the span before it, or with 0 for the first. Any
        // text in that gap is cut out and reinserted right after the last chip. With spans
        // returned in text order, "ab[A]c[B]" becomes "[A]c[B]ab", then "[A][B]cab".
        spans.forEachIndexed { index, span ->
            val start = builder.getSpanStart(span)
            val end = if (index == 0) 0 else builder.getSpanEnd(spans[index - 1])
            if (start != end) {
                val content = builder.subSequence(end, start)
                builder.replace(end, start, "")
                val spanEnd = builder.getSpanEnd(spans.last())
                builder.replace(spanEnd, spanEnd, content)
                hasMoved = true
            }
        }
        if (hasMoved) {
            // setText fires the watcher again, but by then the chips are adjacent, so hasMoved
            // stays false and the loop stops.
            searchEdit.setText(builder)
            searchEdit.setSelection(builder.length)
        }
    }

    /**
     * Each incoming jid is resolved through the buddy repository. For a summary share, an unknown
     * jid falls back to a meta info built from the stored screen name and email. Recipients that
     * resolve to nothing are dropped.
     */
    private fun buildInitialRecipients(): ArrayList<SelectedRecipient> {
        val selected = ArrayList<SelectedRecipient>()
        val shareList = arguments?.getParcelableArrayList<ShareRecipient>("args_share_selected_recipient_list")
        shareList?.forEach { recipient ->
            val info = ZimMsgModule.getInstance().getBuddyRepository().getBuddyByJid(recipient.getJid())
                ?: (if (shareType == "arg_share_summary" && recipient is ShareSummaryRecipient) {
                    ZmBuddyMetaInfo(ZimMsgModule.getInstance()).apply {
                        screenName = recipient.getScreenName()
                        setAccoutEmail(recipient.getEmail())
                    }
                } else null)
            info?.let { selected.add(SelectedRecipient(it, recipient.getExtra(), true)) }
        }
        return selected
    }

    private fun bindListeners() {
        addButton.setOnClickListener(this)
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // after < count means characters are being removed. Chips that overlap the removed
                // range are deselected in the list, in a post that runs after this edit has
                // finished.
                if (after < count) {
                    val editable = searchEdit.text ?: return
                    val spans = editable.getSpans(start + after, start + count, BuddySpan::class.java)
                    searchEdit.post {
                        spans.forEach { span -> listView.removeSelectedItem(span.buddy) }
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Posted so that chip reordering and query extraction see the finished text. An
                // empty query searches at once, so clearing the field resets results without
                // delay; any other text is debounced.
                searchEdit.post {
                    moveSpansToEnd()
                    val text = currentSearchText()
                    if (text.isEmpty()) {
                        searchNow(text)
                    } else {
                        scheduleSearch(text)
                    }
                }
            }
        })
        searchEdit.setOnEditorActionListener { view, actionId, event ->
            handleEditorAction(this, view, actionId, event)
        }
        listView.setSelectionListener(this)
        listView.setOnTouchListener { v, event ->
            hideKeyboardOnTouch(listView, this, v, event)
        }
        listView.setOnClickViewMore { handleViewMore(this, listView) }
    }

    /**
     * The observers use the fragment itself as lifecycle owner.
     */
    private fun observeViewModel() {
        viewModel.getSearchResults().observe(this) {
            applyResults(this, it)
        }
        viewModel.getFinishEvent().observe(this) { event ->
            handleDismissResult(this, event)
        }
        viewModel.getHasMoreEvent().observe(this) { event ->
            applySelectionState(this, event)
        }
    }

    /**
     * On a tablet the selection goes out as a fragment result. On a phone it is set as the
     * activity result, and with no activity the method returns without dismissing.
     */
    private fun confirmSelection() {
        val curTabletNew = ZmDeviceUtils.isTabletNew(context)
        if (curTabletNew) {
            val args = Bundle()
            args.putParcelableArrayList("args_share_recipient_list", toRecipients(listView.getSelectedItems()))
            setTabletFragmentResult(args)
        } else {
            val act = activity ?: return
            val intent = Intent()
            intent.putParcelableArrayListExtra(
                "args_share_recipient_list",
                toRecipients(listView.getSelectedItems())
            )
            act.setResult(Activity.RESULT_OK, intent)
        }
        dismissSelf()
    }

    /**
     * For example, 3 selected with a maximum of 10 formats the label with 3 and 10. Add is enabled
     * only when at least one item is selected.
     */
    private fun updateSelectionState() {
        val selectedItems = listView.getSelectedItems().size
        selectedCountView.text = getString(
            R.string.zm_pbx_voicemail_forward_selected_count_330349,
            selectedItems,
            maxCount
        )
        addButton.isEnabled = selectedItems > 0
        updateSelectedCountDescription(selectedItems, maxCount)
    }

    private fun updateSelectedCountDescription(selectedItems: Int, maxItems: Int) {
        selectedCountView.contentDescription = getString(
            R.string.zm_pbx_voicemail_accessibility_of_330349,
            selectedItems,
            maxItems
        )
    }

    /**
     * Each keystroke cancels the previous job, so typing "a" then "b" within 300 ms sends only
     * "ab". The job runs in lifecycleScope on the main thread, so it may change emptyView
     * directly.
     */
    private fun scheduleSearch(text: String) {
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            delay(300)
            emptyView.visibility = View.GONE
            viewModel.search(text)
        }
    }

    /**
     * Cancels any pending debounced search first, so an older query cannot finish later and
     * overwrite these results.
     */
    private fun searchNow(text: String) {
        emptyView.visibility = View.GONE
        searchJob?.cancel()
        viewModel.search(text)
    }

    /**
     * A summary share builds ShareSummaryRecipient objects with jid, email and screen name.
     * Otherwise each item becomes a ShareRecipient with jid and extra. In both cases, buddies with
     * a null jid are left out.
     */
    private fun toRecipients(selectedItems: List<SelectedRecipient>): ArrayList<ShareRecipient> {
        val selected = ArrayList<ShareRecipient>()
        if (shareType == "arg_share_summary") {
            selectedItems.forEach {
                val jid = it.getBuddy().jid
                if (jid != null) {
                    val tmp = ShareSummaryRecipient()
                    tmp.setJid(jid)
                    tmp.setEmail(it.getBuddy().accountEmail)
                    tmp.setScreenName(it.getBuddy().screenName)
                    selected.add(tmp)
                }
            }
        } else {
            selectedItems.forEach {
                val jid = it.getBuddy().jid
                if (jid != null) {
                    selected.add(ShareRecipient(jid, it.getExtra()))
                }
            }
        }
        return selected
    }

    /**
     * Carries the buddy so that a deleted or matched chip can be traced back to its list item; the
     * buddy is replaced when an existing chip is added again.
     */
    private class BuddySpan(context: Context, var buddy: ZmBuddyMetaInfo) : TokenSpan(context)

    override fun onClick(v: View) {
        if (v.id == R.id.btnAdd) {
            confirmSelection()
        }
    }

    /**
     * Buddies match only by jid. When either jid is null they never match, so a buddy without a
     * jid is not found as an existing chip.
     */
    private fun isSameBuddy(buddy: ZmBuddyMetaInfo, tBuddy: ZmBuddyMetaInfo?): Boolean {
        return if (tBuddy == null) false else if (buddy.jid != null && tBuddy.jid != null)
            buddy.jid == tBuddy.jid
        else false
    }

    /**
     * On add, an existing chip only has its buddy refreshed. Otherwise the typed query after the
     * last chip is discarded, or the whole text if there are no chips, and a new chip is appended
     * with the cursor after it. On remove, the chip's span and its text are deleted.
     */
    private fun updateSearchSpans(buddy: ZmBuddyMetaInfo, isAdd: Boolean) {
        val editable = searchEdit.text ?: return
        val spans = editable.getSpans(0, editable.length, BuddySpan::class.java)
        var buddySpan: BuddySpan? = null
        for (span in spans) {
            if (isSameBuddy(span.buddy, buddy)) {
                buddySpan = span
                break
            }
        }
        if (isAdd) {
            if (buddySpan != null) {
                buddySpan.buddy = buddy
                return
            }
            // delete last search
            val spanLength = spans.size
            if (spanLength > 0) {
                val spanEndIndex = editable.getSpanEnd(spans[spanLength - 1])
                if (spanEndIndex < editable.length) {
                    editable.delete(spanEndIndex, editable.length)
                }
            } else {
                editable.clear()
            }
            val bd = ZmBaseApplication.getAppContext()?.let {
                BuddySpan(it, buddy).apply {
                    iconSpace = ActivityUtils.dpToPx(this@PBXVoicemailForwardSelectFragment.context, 2f)
                }
            }
            // Names wider than 150 dp are cut at the end with an ellipsis, so long names keep
            // chips at a bounded width.
            val tmpStr = TextUtils.ellipsize(
                buddy.screenName, searchEdit.paint, ActivityUtils.dpToPx(ZmBaseApplication.getAppContext(), 150f).toFloat(),
                TextUtils.TruncateAt.END
            )
            // The chip covers the padding spaces too. With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at
            // either edge is not absorbed into the chip.
            val newSearchStr = " $tmpStr "
            val curSearchLen = editable.length
            val newSearchLen = curSearchLen + newSearchStr.length
            editable.append(newSearchStr)
            editable.setSpan(bd, curSearchLen, newSearchLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            searchEdit.setSelection(newSearchLen)
            searchEdit.isCursorVisible = true
        } else {
            if (buddySpan == null) {
                return
            }
            val start = editable.getSpanStart(buddySpan)
            val end = editable.getSpanEnd(buddySpan)
            // getSpanStart and getSpanEnd return -1 for a span that is no longer attached, so this
            // check skips the delete in that case.
            if (start >= 0 && end >= 0 && end >= start) {
                editable.removeSpan(buddySpan)
                editable.delete(start, end)
            }
        }
    }

    /**
     * Returns only the text after the last chip. For "[A][B]jo" it returns "jo", with no chips it
     * returns the whole text, and when the text ends at a chip it returns "".
     */
    private fun currentSearchText(): String {
        val editable = searchEdit.text ?: return ""
        val spans = editable.getSpans(0, editable.length, BuddySpan::class.java)
        return if (spans.isEmpty()) {
            editable.toString()
        } else {
            val endIndex = editable.getSpanEnd(spans.last())
            if (endIndex < editable.length) {
                editable.subSequence(endIndex, editable.length).toString()
            } else ""
        }
    }

    /**
     * Called by the list whenever an item is toggled. It keeps the chips in step with the
     * selection, then refreshes the count and the Add button.
     */
    override fun onItemSelectionChanged(item: ZmBuddyMetaInfo, isSelected: Boolean) {
        updateSearchSpans(item, isSelected)
        updateSelectionState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // shareType is read before the view model is created because the factory receives it.
        maxCount = PbxServiceProvider.getVoicemailForwardMaxCount()
        shareType = arguments?.getString("arg_type")
        if (maxCount <= 0) {
            maxCount = 10
        }
        viewModel = ViewModelProvider(this, PBXVoicemailForwardSelectViewModel.Companion.Factory(shareType))
            .get(PBXVoicemailForwardSelectViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.zm_fragment_pbx_voicemail_forward_select, container, false)
    }

    /**
     * listView gets its maximum and initial selection before listeners are bound.
     * updateSelectionState runs last so that the count and Add state reflect the initial
     * selection.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addButton = view.findViewById(R.id.btnAdd)
        view.findViewById<ZMPrismDefaultTopBar>(R.id.panelTitleBar).setActionListener(
            object : ZMPrismDefaultTopBar.TopBarActionListener {
                override fun onCancel() {
                    dismissSelf()
                }
            }
        )
        searchEdit = view.findViewById(R.id.edtSearch)
        if (shareType == "arg_share_summary") {
            searchEdit.hint = getString(R.string.zm_pbx_call_summary_share_search_hint_611081)
        }
        listView = view.findViewById(R.id.multiSelectListView)
        selectedCountView = view.findViewById(R.id.tvSelectedCount)
        emptyView = view.findViewById(R.id.tvEmptyView)

        listView.setMaxCount(maxCount)
        listView.setSelectedItems(buildInitialRecipients())

        bindListeners()
        observeViewModel()
        searchEdit.movementMethod = LinkMovementHelper.getInstance()
        updateSelectionState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // lifecycleScope outlives the view, so a pending search is cancelled here; otherwise it
        // could touch emptyView after the view is gone.
        searchJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The list reloads its contents each time the fragment resumes.
        listView.refresh()
    }

    override fun setTabletFragmentResult(args: Bundle?) {
        // A null bundle sends no result.
        args ?: return
        FragmentResultHelper.sendResult(this, args)
    }
}
