package us.zoom.zphone.zpbx.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import us.zoom.proguard.Logger2
import us.zoom.proguard.PhoneCoverItem
import us.zoom.proguard.PhonePBXSharedViewModel
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.zpbx.ui.coverview.CoverExpandType
import us.zoom.zphone.zpbx.ui.coverview.summary.PhonePBXListCoverSummaryView
import us.zoom.zphone.zpbx.ui.cellular.CellularModeSettingDialog
import us.zoom.zphone.zpbx.ui.cellular.PbxCellularCompanionMgr
import us.zoom.zphone.zpbx.ui.history.PhonePBXHistoryNewFragment

/**
 * The phone pages' container (the phone tab's list pane): it holds the page shown (the call
 * history), the state its pages share ([PhonePBXSharedViewModel], owned here) and the cover, the
 * expanded view of one call that a page opens over the list.
 */
class PhonePBXTabFragment : ZMFragment() {
    /** A page of the container, told when it is shown or hidden. */
    interface TabPage {
        fun onShow()

        fun onHide()
    }

    companion object {
        private const val TAG = "PhonePBXTabFragment"
        private const val PAGE_TAG = "phone_pbx_history"
        private const val FAX_PAGE_TAG = "phone_pbx_fax"
    }

    private val sharedViewModel: PhonePBXSharedViewModel by viewModels()
    private var hasShown = false
    private var coverItem: PhoneCoverItem? = null
    private var coverType: CoverExpandType? = null
    private var coverView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.zm_phone_pbx_tab_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        coverView = view.findViewById(R.id.phonePbxCover)
        view.findViewById<View>(R.id.phonePbxCoverClose).setOnClickListener { hideCover() }
        // A page's call request (a tapped row) is dialed here.
        sharedViewModel.getMakeCallEvent().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { dialNumber(it.number, it.displayName) }
        }
        if (childFragmentManager.findFragmentByTag(PAGE_TAG) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.phonePbxTabPage, PhonePBXHistoryNewFragment(), PAGE_TAG)
                .commitNow()
        }
        // The tab's pages: the call history, and the fax page while fax is on for the account.
        view.findViewById<View>(R.id.phonePbxTabHistory).setOnClickListener { showPage(PAGE_TAG) { PhonePBXHistoryNewFragment() } }
        view.findViewById<View>(R.id.phonePbxTabFax).apply {
            visibility = if (CmmSIPCallManager.getInstance().isFaxRestricted()) View.GONE else View.VISIBLE
            setOnClickListener { showPage(FAX_PAGE_TAG) { us.zoom.zphone.zpbx.ui.efax.PBXFaxHistoryFragment() } }
        }
        // Network access (cellular companion mode) while the account can call over the cellular network.
        view.findViewById<View>(R.id.phonePbxTabCellular).apply {
            visibility = if (PbxCellularCompanionMgr.isCellularModeAvailable()) View.VISIBLE else View.GONE
            setOnClickListener { CellularModeSettingDialog.show(childFragmentManager) }
        }
        // Push-to-talk, while it is on for the account: the channels are loaded, the button opens the
        // page of the channel in use, or of the first one.
        view.findViewById<View>(R.id.phonePbxTabPtt).apply {
            visibility = if (us.zoom.proguard.FaxFeatureFlags.isPttEnabled()) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE) {
                us.zoom.zphone.zpbx.ptt.CmmPttAudioMgr.initPttManager()
            }
            setOnClickListener { openPttChannel() }
        }
        // The chat-mail conversations, while chat mail is on for the account.
        view.findViewById<View>(R.id.phonePbxTabChatMail).apply {
            visibility = if (us.zoom.proguard.FeatureFlags.isChatMailUnavailable()) View.GONE else View.VISIBLE
            setOnClickListener { showPage("phone_pbx_chatmail") { us.zoom.zphone.zpbx.ui.chatmail.PBXChatMailListFragment() } }
        }
    }

    private fun openPttChannel() {
        val manager = us.zoom.zphone.zpbx.ptt.CmmPttManager
        val channelId = manager.getCurrentChannelId()
            ?: if (manager.isChannelListEmpty()) null else manager.getChannelList().firstOrNull()?.getChannelId()
        if (channelId != null) {
            zpbx.ui.p2t.PTTChannelDetailFragment.startChannelDetail(activity as? us.zoom.uicommon.activity.ZMActivity, channelId)
        }
    }

    /** Shows the page tagged [tag] in the page area, made by [create], in place of the one shown. */
    fun showPage(tag: String, create: () -> androidx.fragment.app.Fragment) {
        if (childFragmentManager.findFragmentByTag(tag) != null) return
        childFragmentManager.beginTransaction().replace(R.id.phonePbxTabPage, create(), tag).commitNow()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        coverView?.findViewById<PhonePBXListCoverSummaryView>(R.id.phonePbxCoverSummary)?.release()
        coverView = null
    }

    override fun onResume() {
        super.onResume()
        hasShown = true
        getCurrentPage()?.onShow()
    }

    override fun onPause() {
        super.onPause()
        getCurrentPage()?.onHide()
    }

    private fun getCurrentPage(): TabPage? = childFragmentManager.findFragmentByTag(PAGE_TAG) as? TabPage

    /** True once the container was shown; its pages load only then. */
    fun isHasShow(): Boolean = hasShown

    /** The page's select button: its select mode is entered from its own menu, so only logged here. */
    fun onSelectClicked() {
        Logger2.info(TAG, "onSelectClicked")
    }

    /** Calls [number] through the engine. */
    fun dialNumber(number: String?, displayName: String?) {
        if (!CmmSIPCallManager.getInstance().callNumber(number, displayName)) {
            Logger2.warn(TAG, "call not placed")
        }
    }

    // ---- cover ----

    fun isCoverExpanded(): Boolean = coverView?.visibility == View.VISIBLE

    fun getCoverCallLogId(): String? = if (isCoverExpanded()) coverItem?.callLogId else null

    /**
     * Opens the cover of [item] (its row [itemView]) over the page's list ([listView]), expanded on
     * its summary or transcript ([type]); the page's scroll bar hides while it is open.
     */
    fun showCover(item: PhoneCoverItem, itemView: View?, listView: View, animate: Boolean, type: CoverExpandType) {
        coverType = type
        (childFragmentManager.findFragmentByTag(PAGE_TAG) as? us.zoom.proguard.IPhoneHistoryPage)?.hideVerticalScrollBar()
        updateCover(item)
        coverView?.visibility = View.VISIBLE
    }

    /** Shows [item]'s current state in the open cover. */
    fun updateCover(item: PhoneCoverItem) {
        coverItem = item
        val view = coverView ?: return
        view.findViewById<TextView>(R.id.phonePbxCoverName).text = item.displayName
        val detail = when (coverType) {
            CoverExpandType.TYPE_TRANSCRIPTION -> item.item.getRecording().transcriptBean?.lines?.joinToString("\n") { it.transText ?: "" }
            else -> us.zoom.proguard.SummaryRepository.getInstance().getSummary(item.item.getCallSummaryId())?.getSummaryTitle()
        }
        view.findViewById<TextView>(R.id.phonePbxCoverDetail).text = listOfNotNull(item.number, detail).joinToString("\n")
        // The summary part: the call's AI summary with its actions.
        val summaryView = view.findViewById<PhonePBXListCoverSummaryView>(R.id.phonePbxCoverSummary)
        if (coverType == CoverExpandType.TYPE_SUMMARY) {
            summaryView.visibility = View.VISIBLE
            summaryView.bindItem(item)
        } else {
            summaryView.release()
            summaryView.visibility = View.GONE
        }
    }

    fun hideCover() {
        coverView?.findViewById<PhonePBXListCoverSummaryView>(R.id.phonePbxCoverSummary)?.release()
        coverView?.visibility = View.GONE
        coverItem = null
        (childFragmentManager.findFragmentByTag(PAGE_TAG) as? us.zoom.proguard.IPhoneHistoryPage)?.showVerticalScrollBar()
    }
}
