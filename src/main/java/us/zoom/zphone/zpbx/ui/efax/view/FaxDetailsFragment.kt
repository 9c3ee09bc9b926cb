/*
 * Shows the details of one fax in a dialog fragment hosted by SimpleActivity, and lets the user
 * act on it: call, text, copy the number, view or download the fax, delete or recover it, toggle
 * follow-up, manage notes, and change VIP contact groups. onCreateView reads the fax id argument,
 * loads the FaxHistoryItem from FaxDataManager and caches its flags. onViewCreated then binds the
 * views and registers the fax-event and feature-option listeners, which onDestroyView removes.
 * Every button goes through onClick, and the More menu is rebuilt from buildMenuItems each time it
 * opens and is dispatched by action code in onMenuItemSelectedInternal. Creating a VIP contact is
 * asynchronous: handleVipAction records pendingPhone and registers contactsCacheListener, which
 * finishes the request on the next contacts-cache update.
 */
package us.zoom.zphone.zpbx.ui.efax.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.dialog.ConfirmAlertDialog
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.view.AvatarView
import us.zoom.ktx.dpToPx
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.module.api.IMainService
import us.zoom.prism.dialog.DialogClickListener
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.proguard.ChatAppAdapterBase
import us.zoom.proguard.ConfirmClickListener
import us.zoom.proguard.ContactSelectionListener
import us.zoom.proguard.ContactsCacheManager
import us.zoom.proguard.ContextMenuItem
import us.zoom.proguard.FaxDataManager
import us.zoom.proguard.FaxEventListener
import us.zoom.proguard.FaxHistoryItem
import us.zoom.proguard.PbxFeatureOptions
import us.zoom.proguard.PbxPhoneUtils
import us.zoom.proguard.PbxSmsUtils
import us.zoom.proguard.PersonalContactUtils
import us.zoom.proguard.ThreadsListener
import us.zoom.proguard.ZmAvatarUtils
import us.zoom.proguard.ZmCollectionsUtils
import us.zoom.proguard.ZmDeviceUtils
import us.zoom.proguard.ZmLogger
import us.zoom.proguard.ZmServiceLocator
import us.zoom.proguard.ZmStringUtils
import us.zoom.proguard.ZmTimeUtils
import us.zoom.proguard.ZmToastUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmFaxDetailsFragmentBinding
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.view.IMPresenceStateView
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddyGroup
import us.zoom.zmsg.view.SimpleContextMenuDialog
import us.zoom.zphone.ZMPhoneSearchHelper
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.zpbx.efax.IPBXFaxEventSinkUI
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI
import us.zoom.zphone.zpbx.ui.ContextMenuAdapter
import us.zoom.zphone.zpbx.ui.PBXSMSActivity
import us.zoom.zphone.zpbx.ui.efax.FaxHelper
import us.zoom.zphone.zpbx.ui.efax.FaxMenuItem
import us.zoom.zphone.zpbx.ui.efax.VIPContactItemType
import us.zoom.zphone.zpbx.ui.sms.PBXMessageContact
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

/**
 * One instance handles every button click through onClick and also receives contact selections.
 * All state lives in the cached flags and faxItem, which are filled in onCreateView.
 */
class FaxDetailsFragment :
    ZMDialogFragment(),
    View.OnClickListener,
    ContactSelectionListener {

    companion object {

        const val TAG = "FaxDetailsFragment"

        /**
         * Puts the fax id under "arg_fax_id", the key onCreateView reads, and starts the hosting
         * activity with requestCode. The caller then gets back a result intent carrying
         * "arg_refresh_list" when the user leaves through the back button.
         */
        fun show(
            fragment: Fragment?,
            faxID: String?,
            requestCode: Int
        ) {
            val args = Bundle()
            args.putString("arg_fax_id", faxID)
            SimpleActivity.show(fragment, FaxDetailsFragment::class.java.name, args, requestCode)
        }
    }

    /**
     * Registered in setClickListeners and removed in onDestroyView, so it is only called while the
     * view exists and imgPreview is initialised.
     */
    private val faxEventListener: FaxEventListener = object : FaxEventListener {
        // The success flag is not checked; the preview is shown only if the file at localPath
        // exists. This callback completes the download that bindFaxDetails starts when no cached
        // preview file exists.
        override fun onDownloadItemPreview(faxPtr: ByteArray?, success: Boolean, localPath: String) {
            ZmLogger.i(TAG, "[OnDownloadItemPreview] localPath: $localPath")
            val previewFile: File = File(localPath)
            if (previewFile.exists()) {
                val imgBmp = BitmapFactory.decodeFile(localPath)
                imgPreview.setImageBitmap(imgBmp)
                ZmLogger.i(TAG, "[OnDownloadItemPreview] set preview image")
            } else {
                ZmLogger.i(TAG, "[OnDownloadItemPreview] localPath not found")
            }
        }

        override fun onFaxNoteUpdated(faxId: String, note: ByteArray?, reqId: String, result: Int) {
            // Only a successful result (0) for this fax counts. The item is re-fetched so a later
            // More menu sees the new note state, and refreshList makes the back button ask the
            // caller to reload its list. The visible views are not rebound here.
            if (faxId == this@FaxDetailsFragment.faxId && result == 0) {
                faxItem = FaxDataManager.getFaxItem(faxId)
                refreshList = true
            }
        }

        override fun onFaxNoteDeleted(noteId: String, faxId: String, reqId: String, result: Int) {
            // Handled the same way as a note update: faxItem is reloaded and the caller's list is
            // flagged for refresh.
            if (faxId == this@FaxDetailsFragment.faxId && result == 0) {
                faxItem = FaxDataManager.getFaxItem(faxId)
                refreshList = true
            }
        }
    }

    /**
     * Second half of the CREATE VIP flow started in handleVipAction, which sets pendingPhone and
     * isWaitingContactUpdate and registers this listener before the contacts editor opens.
     */
    private val contactsCacheListener: ThreadsListener = object : ThreadsListener {
        override fun onContactsCacheUpdated() {
            // Updates that arrive when no contact creation is pending are ignored.
            if (isWaitingContactUpdate) {
                // On these early returns the flag stays set and the listener stays registered, so
                // a later cache update retries the whole lookup.
                val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger ?: return
                val sipGroup = CmmSIPCallManager.getInstance().getVipGroup(zoomMessenger) ?: return
                val zmContact = ContactsCacheManager.getInstance().getContactByNumber(pendingPhone)
                if (zmContact != null) {
                    // Builds the VIP entry from the newly cached contact using type 34, the same
                    // type updateVipGroupItem uses for buddies that come from phone contacts.
                    val item = IMProtos.VipGroupItem.newBuilder()
                        .setFirstName(zmContact.displayName)
                        .putAllLabelPhones(CmmSIPCallManager.getInstance().getLabelledPhones(zmContact))
                        .setType(34)
                        .build()
                    val newOffer = IMProtos.VipGroup.newBuilder()
                        .setGroupId(sipGroup.xmppGroupID)
                        .addItems(item)
                        .build()
                    zoomMessenger.requestVipGroupAddItems(newOffer)
                }
                // One-shot: the wait ends and the listener unregisters itself whether or not a
                // contact was found for pendingPhone.
                isWaitingContactUpdate = false
                ContactsCacheManager.getInstance().removeListener(this)
            }
        }
    }

    /**
     * Reacts to PBX feature-option changes while the fragment is attached. It is added and removed
     * together with faxEventListener.
     */
    private val dataServiceListener: IDataServiceListenerUI.UiListener =
        object : IDataServiceListenerUI.UiListener() {
            override fun OnPBXFeatureOptionsChanged(changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {
                // Skips the work when the fragment is no longer attached, because
                // handleFeatureOptionsChanged may finish the fragment or touch its views.
                if (!this@FaxDetailsFragment.isAdded) return
                handleFeatureOptionsChanged(changedBits)
            }

            override fun OnRequestDoneForUpdatePBXFeatureOptions(
                is_ok: Boolean,
                changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?
            ) {
                super.OnRequestDoneForUpdatePBXFeatureOptions(is_ok, changedBits)
                if (!this@FaxDetailsFragment.isAdded) return
                // A failed update request changes nothing on this screen.
                if (is_ok) {
                    handleFeatureOptionsChanged(changedBits)
                }
            }
        }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 112 is handled: if the contacts cache is enabled it is reloaded. Every
        // other result is left to the superclass.
        if (requestCode == 112) {
            val cacheManager = ContactsCacheManager.getInstance()
            if (cacheManager.isCacheEnabled()) {
                cacheManager.reloadContacts()
            }
        }
    }

    // -- Declare the context menus.
    private var menuDialog: WeakReference<SimpleContextMenuDialog>? = null
    /**
     * Both menu dialogs are held weakly and cleared by dismissMenuDialog and
     * dismissBuddyMenuDialog, so opening a new menu first closes any older one that is still
     * alive.
     */
    private var buddyMenuDialog: WeakReference<SimpleContextMenuDialog>? = null

    /**
     * Attached to btFollowUp and btAddress only, by setAccessibilityDelegates. It adjusts what a
     * screen reader says for these two toggle-like buttons.
     */
    private val accessibilityDelegate = object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            when (host.id) {
                R.id.btFollowUp -> {
                    // When the fax is marked for follow-up, the spoken text is prefixed with the
                    // "selected" string. Otherwise the default node text is kept.
                    if (isFollowUp) {
                        info.setText(
                            getString(R.string.zm_msg_selected_292937) + ", " + getString(R.string.zm_sip_voicemail_filter_follow_up_332852))
                    }
                }
                R.id.btAddress -> {
                    // The button tag holds the expanded state written by bindFaxDetails and
                    // toggleAddressBanner. A missing or non-Boolean tag counts as collapsed, and
                    // the hint text is chosen from that flag.
                    val expand = btAddress.tag as? Boolean ?: false
                    info.setText(btAddress.text)
                    info.setHintText(
                        if (!expand)
                            getString(R.string.zm_ax_collapse_list_528638)
                        else
                            getString(R.string.zm_ax_expand_list_528638)
                    )
                }
            }
        }
    }

    /**
     * All view fields are assigned in onCreateView from the binding. Reading one before that, or
     * from a callback after the view is gone, throws UninitializedPropertyAccessException.
     */
    private lateinit var btBack: Button
    private lateinit var avatarView: AvatarView
    private lateinit var imgPresence: IMPresenceStateView
    private lateinit var tvName: TextView
    private lateinit var icBlock: ImageView
    private lateinit var btAddress: Button
    private lateinit var btPhone: ImageButton
    private lateinit var btSms: ImageButton
    private lateinit var btMore: ImageButton
    private lateinit var btTransmissionReport: ImageButton
    private lateinit var addressBanner: LinearLayout
    private lateinit var tvPeerDirection: TextView
    private lateinit var tvPeerName: TextView
    private lateinit var tvPeerNumber: TextView
    private lateinit var btCopy: ImageButton
    private lateinit var tvMyDirection: TextView
    private lateinit var tvMyName: TextView
    private lateinit var tvMyNumber: TextView
    private lateinit var btEmail: ImageView
    private lateinit var tvTime: TextView
    private lateinit var tvFaxPeerNumber: TextView
    private lateinit var tvPageNumber: TextView
    private lateinit var btView: Button
    private lateinit var imgPreview: ImageView
    private lateinit var btMark: Button
    private lateinit var btFollowUp: Button
    private lateinit var btDelete: Button
    private lateinit var btRecover: Button

    // banner for canceled sending fax
    private lateinit var layoutCancelBanner: LinearLayout
    /**
     * The cancel-banner views are made visible only by bindFaxDetails, and only when the fax
     * status is 8.
     */
    private lateinit var imgCancelBanner: ImageView
    private lateinit var tvCancelSending: TextView

    /**
     * Shared between handleVipAction, onStart and contactsCacheListener. They track a phone number
     * whose new contact should be added to the VIP group once the contacts cache reflects it.
     */
    private var pendingPhone: String? = null
    private var isWaitingContactUpdate = false

    /**
     * faxId comes from the arguments. faxItem may be null when FaxDataManager has no entry, and
     * most bindings then fall back to empty text or zero.
     */
    private var faxId: String? = null
    private var faxItem: FaxHistoryItem? = null
    private var refreshList = false

    /**
     * A snapshot of faxItem taken in onCreateView. toggleFollowUp updates isFollowUp locally, but
     * the note callbacks that reload faxItem do not refresh these flags. All of them stay false
     * when faxItem is null.
     */
    private var isRead = false
    private var isIncoming = false
    private var isFollowUp = false
    private var isDeleted = false
    private var isShared = false
    private var canDelete = false
    private var isDownloadable = false
    private var isReadOnly = false
    private var isBlocked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ZmFaxDetailsFragmentBinding.inflate(inflater, container, false)

        btBack = binding.btBack
        avatarView = binding.avatarView
        imgPresence = binding.imgPresence
        tvName = binding.tvName
        icBlock = binding.icBlock
        btAddress = binding.btAddress
        btPhone = binding.btPhone
        btSms = binding.btSms
        btMore = binding.btMore
        btTransmissionReport = binding.btTransmissionReport
        addressBanner = binding.addressBanner
        tvPeerDirection = binding.tvPeerDirection
        tvPeerName = binding.tvPeerName
        tvPeerNumber = binding.tvPeerNumber
        btCopy = binding.btCopy
        tvMyDirection = binding.tvMyDirection
        tvMyName = binding.tvMyName
        tvMyNumber = binding.tvMyNumber
        btEmail = binding.btEmail
        tvTime = binding.tvTime
        tvFaxPeerNumber = binding.tvFaxPeerNumber
        tvPageNumber = binding.tvPageNumber
        btView = binding.btView
        imgPreview = binding.imgPreview
        btMark = binding.btMark
        btFollowUp = binding.btFollowUp
        btDelete = binding.btDelete
        btRecover = binding.btRecover

        layoutCancelBanner = binding.layoutCancelBanner
        imgCancelBanner = binding.imgCancelBanner
        tvCancelSending = binding.tvCancelSending

        // With no arguments at all, faxId stays null and the screen is still built from empty
        // data. With arguments but no id, the fragment finishes at once.
        val args = arguments
        if (args != null) {
            val passedId = args.getString("arg_fax_id")
            if (passedId == null) {
                finishFragment(true)
            } else {
                faxId = passedId
                faxItem = FaxDataManager.getFaxItem(passedId)
            }
        }

        // Caching the flags here lets later click handlers run without checking faxItem again.
        faxItem?.let {
            isRead = it.isRead()
            isIncoming = it.isIncoming()
            isFollowUp = it.isFollowUp()
            isDeleted = it.isDeleted()
            isShared = it.isShared()
            canDelete = it.canDelete()
            isDownloadable = it.canDownload()
            isReadOnly = it.isReadOnly()
            isBlocked = FaxHelper.isBlocked(it)
        }
        return binding.root
    }

    /**
     * Undoes the registrations made in setClickListeners. contactsCacheListener is removed later,
     * in onDestroy, so a pending VIP contact creation can still complete while the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        IPBXFaxEventSinkUI.getInstance().removeListener(faxEventListener)
        IDataServiceListenerUI.getInstance().removeListener(dataServiceListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        ContactsCacheManager.getInstance().removeListener(contactsCacheListener)
    }

    override fun onStart() {
        super.onStart()
        // Reload contacts while a new VIP contact is being created.
        if (isWaitingContactUpdate) {
            ContactsCacheManager.getInstance().reloadContacts()
        }
    }

    /**
     * The views are filled first, and only then are the click listeners, event listeners and
     * accessibility delegates attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindFaxDetails()
        setClickListeners()
        setAccessibilityDelegates()
    }

    /**
     * Safe to call when no menu is open: a cleared or collected reference just results in no
     * dismiss.
     */
    private fun dismissMenuDialog() {
        menuDialog?.get()?.dismiss()
        menuDialog = null
    }

    private fun dismissBuddyMenuDialog() {
        buddyMenuDialog?.get()?.dismiss()
        buddyMenuDialog = null
    }

    /**
     * Rebuilt on every showMoreMenu call, so the items reflect the current faxItem, feature
     * options and VIP group state. onMenuItemSelectedInternal dispatches the same action codes
     * used here.
     */
    private fun buildMenuItems(): List<FaxMenuItem> {
        val menuItems = ArrayList<FaxMenuItem>()

        // The note state is tri-valued: true offers view note (24), false offers add note (23).
        // null adds no note item and only requests the notes, so a note item can appear on a later
        // opening once onFaxNoteUpdated has reloaded faxItem.
        val hasNote = faxItem?.hasNote()
        if (!isReadOnly && PbxFeatureOptions.isFaxNoteEnabled()) {
            when (hasNote) {
                true -> {
                    menuItems.add(FaxMenuItem(24, getString(FaxMenuItem.viewNoteLabel())))
                }

                false -> {
                    menuItems.add(FaxMenuItem(23, getString(FaxMenuItem.addNoteLabel())))
                }

                else -> {
                    faxId?.let {
                        FaxDataManager.requestFaxNotes(listOf(it))
                    }
                }
            }
        }

        // Add Transmission report menu item for sent fax only
        val failedReason = faxItem?.transmissionReport()
        // Uses the same condition bindFaxDetails uses for the transmission-report button. This
        // keeps the report reachable (action 20) when btMore is shown and that button is hidden.
        if (PbxFeatureOptions.isTransmissionReportEnabled() && !isIncoming && failedReason != null) {
            menuItems.add(FaxMenuItem(20, getString(FaxMenuItem.transmissionReportLabel())))
        }

        // Without a peer number, no VIP or contact items are offered.
        faxItem?.peerNumber()?.let { faxNumber ->

            val displayName = faxItem?.peerId()
            // The buddy is looked up by peer id and number, and the VIP group lists are computed
            // for that buddy.
            val contact = ZMPhoneSearchHelper.getInstance().findBuddy(displayName, faxNumber)
            val hasVipFeature = ZimMsgModule.getInstance().hasZoomMessenger() &&
                    ZmDeviceUtils.isFeatureAvailable(context) &&
                    CmmSIPCallManager.getInstance().isVipContactEnabled()

            if (hasVipFeature) {
                val addOfferings = CmmSIPCallManager.getInstance().getVipGroupsToAdd(contact)
                val removeOfferings = CmmSIPCallManager.getInstance().getVipGroupsToRemove(contact)

                // Add and remove are checked independently, so both items can appear at once when
                // the buddy belongs to some VIP groups but not others.
                if (!ZmCollectionsUtils.isEmpty(addOfferings)) {
                    menuItems.add(
                        FaxMenuItem(17, getString(FaxMenuItem.addVipLabel())).apply {
                            setDisabled(FaxHelper.isBlocked(faxItem))
                        }
                    )
                }

                if (!ZmCollectionsUtils.isEmpty(removeOfferings)) {
                    menuItems.add(
                        FaxMenuItem(18, getString(FaxMenuItem.removeVipLabel())).apply {
                            setDisabled(FaxHelper.isBlocked(faxItem))
                        }
                    )
                }

                // Create is offered only when neither add nor remove applies, the number matches
                // no known contact, and creation is allowed. Every VIP item is disabled, not
                // hidden, for blocked faxes.
                if (ZmCollectionsUtils.isEmpty(addOfferings) && ZmCollectionsUtils.isEmpty(removeOfferings) &&
                    ZMPhoneSearchHelper.getInstance().findContactByNumber(faxNumber) == null &&
                    CmmSIPCallManager.getInstance().canCreateVipContact()
                ) {
                    menuItems.add(
                        FaxMenuItem(19, getString(FaxMenuItem.createVipLabel())).apply {
                            setDisabled(FaxHelper.isBlocked(faxItem))
                        }
                    )
                }
            }

            // Contacts section
            val messenger = ZimMsgModule.getInstance().zoomMessenger
            // Same condition bindFaxDetails uses to show btMore. Whenever btMore is visible, items
            // 6 and 7 are therefore present, so the menu is never opened empty for that reason.
            if (PbxPhoneUtils.isPhoneNumberValid(faxNumber) && messenger != null) {
                val isAdOn = messenger.personalContactsGetOption() == 1 &&
                        messenger.enableCreatePersonalContacts() &&
                        !PersonalContactUtils.isPersonalContact(faxNumber)
                val mainService = ZmServiceLocator.getInstance().getService(IMainService::class.java)
                val isPhoneNotContact = ZMPhoneSearchHelper.getInstance().findContactByNumber(faxNumber) == null

                if (isAdOn || isPhoneNotContact || mainService?.enableCloudContact() == true) {
                    menuItems.add(
                        FaxMenuItem(6, getString(FaxMenuItem.addToContactsLabel())).apply {
                            setDisabled(FaxHelper.isBlocked(faxItem))
                        }
                    )
                    menuItems.add(
                        FaxMenuItem(7, getString(FaxMenuItem.openContactsLabel())).apply {
                            setDisabled(FaxHelper.isBlocked(faxItem))
                        }
                    )
                }
            }
        }
        return menuItems
    }

    private fun setAccessibilityDelegates() {
        ViewCompat.setAccessibilityDelegate(btFollowUp, accessibilityDelegate)
        ViewCompat.setAccessibilityDelegate(btAddress, accessibilityDelegate)
    }

    /**
     * Besides the button listeners, this registers the two event listeners that onDestroyView
     * removes, so it should run once per created view.
     */
    private fun setClickListeners() {
        IPBXFaxEventSinkUI.getInstance().addListener(faxEventListener)
        IDataServiceListenerUI.getInstance().addListener(dataServiceListener)

        // Click listeners.
        btBack.setOnClickListener(this)
        btAddress.setOnClickListener(this)
        btPhone.setOnClickListener(this)
        btSms.setOnClickListener(this)
        btMore.setOnClickListener(this)
        btCopy.setOnClickListener(this)
        btEmail.setOnClickListener(this)
        btView.setOnClickListener(this)
        btMark.setOnClickListener(this)
        btFollowUp.setOnClickListener(this)
        btDelete.setOnClickListener(this)
        btRecover.setOnClickListener(this)
        btTransmissionReport.setOnClickListener(this)
    }

    /**
     * Reads only faxItem and the flags cached in onCreateView. Later steps override earlier ones
     * for the same button: blocked and deleted faxes hide mark, follow-up and delete, whatever was
     * set before.
     */
    private fun bindFaxDetails() {
        // bind avatar view
        val contactInfo = faxItem?.buddyMetaInfo()
        if (contactInfo != null) {
            val params = ZmAvatarUtils.buildAvatarParams(contactInfo)
            avatarView.setAvatar(params)
            // Presence is shown only for contacts that are not personal, shared-directory, AAD or
            // VIP-with-VC-disabled entries. With no contact info, a default avatar is used and
            // presence is hidden.
            if (!contactInfo.isPersonalContact && !contactInfo.isSharedGlobalDirectory &&
                !contactInfo.isAADContact && !contactInfo.isVIPContactVCDisabled) {
                imgPresence.visibility = View.VISIBLE
                imgPresence.setState(contactInfo)
                imgPresence.update()
            } else {
                imgPresence.visibility = View.GONE
            }
        } else {
            imgPresence.visibility = View.GONE
            val avatarParams = AvatarView.AvatarParams(0, true).setResource(R.drawable.zm_no_avatar, null)
            avatarView.setAvatar(avatarParams)
        }

        // Call and SMS buttons follow global PBX options, not the fax itself.
        val isVoipDisabled = PbxPhoneUtils.isCallDisabled()
        btPhone.visibility = if (isVoipDisabled) View.GONE else View.VISIBLE
        btSms.visibility = if (PbxSmsUtils.isSmsEnabled()) View.VISIBLE else View.GONE

        val failedReason = faxItem?.transmissionReport()
        // This only ever shows the button; if the condition fails, the layout's own visibility is
        // kept.
        if (PbxFeatureOptions.isTransmissionReportEnabled() && !isIncoming && failedReason != null) {
            btTransmissionReport.visibility = View.VISIBLE
        }

        // btMore starts hidden and is shown under the same contacts condition buildMenuItems uses.
        // When it is shown, the transmission-report button is hidden because the menu offers the
        // report instead.
        btMore.visibility = View.GONE
        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger
        val phoneNumberE164 = faxItem?.peerNumber() ?: ""
        if (PbxPhoneUtils.isPhoneNumberValid(phoneNumberE164) && zoomMessenger != null) {
            val isAdOn = zoomMessenger.personalContactsGetOption() == 1 &&
                    zoomMessenger.enableCreatePersonalContacts() &&
                    !PersonalContactUtils.isPersonalContact(phoneNumberE164)
            val mainService = ZmServiceLocator.getInstance().getService(IMainService::class.java)
            val isPhoneNotContact = ZMPhoneSearchHelper.getInstance().findContactByNumber(phoneNumberE164) == null
            if (isAdOn || isPhoneNotContact || mainService?.enableCloudContact() == true) {
                btMore.visibility = View.VISIBLE
                btTransmissionReport.visibility = View.GONE
            }
        }

        // The email indicator is shown again below only for outgoing faxes whose source type is 3.
        btEmail.visibility = View.GONE

        // bind header names
        if (isIncoming) {
            // Incoming branch: the peer is the sender and "my" side is the receiving party. The
            // outgoing branch mirrors this with the parties swapped.
            btAddress.text = getString(R.string.zm_pbx_fax_details_to_you_866916)
            val displayName = faxItem?.displayName ?: ""
            val displayNumber = faxItem?.displayNumber ?: ""
            var displayString = ""
            if (displayName.isNotEmpty()) {
                displayString += displayName
            }
            if (displayNumber.isNotEmpty()) {
                displayString += displayNumber
            }
            // The header prefers the display name and falls back to the display number.
            tvName.text = if (!ZmStringUtils.isEmptyOrNull(displayName)) displayName else displayNumber

            // bind direction header
            tvPeerDirection.text = getString(R.string.zm_pbx_fax_new_fax_from_644913)

            // Without a name, the display number moves into the name line and the raw peer number
            // fills the number line.
            if (ZmStringUtils.isEmptyOrNull(displayName)) {
                tvPeerName.text = displayNumber
                tvPeerNumber.text = ZmStringUtils.safeString(faxItem?.peerRawNumber())
            } else {
                tvPeerName.text = displayName
                tvPeerNumber.text = displayNumber
            }

            // Owner name comes from the receiving party. The number prefers toNumber and falls
            // back to formatting the party's own number.
            var myNumber: String? = FaxHelper.getOwnerName(faxItem?.toParty()?.name())
            var myNumberE164: String? = faxItem?.toNumber()
            if (ZmStringUtils.isEmptyOrNull(myNumberE164)) {
                myNumberE164 = PbxPhoneUtils.formatPhoneNumber(faxItem?.toParty()?.number())
            }
            var myNumberText: String? = ""
            // Without an owner name, the number takes the name line and the number line stays
            // empty; for example, an empty name and "+15550100" show "+15550100" above an empty
            // second line.
            if (ZmStringUtils.isEmptyOrNull(myNumber)) {
                myNumber = myNumberE164
            } else {
                myNumberText = myNumberE164
            }

            tvMyDirection.text = getString(R.string.zm_pbx_fax_new_fax_to_644913)
            tvMyName.text = myNumber
            tvMyNumber.text = myNumberText

            tvFaxPeerNumber.text = getString(R.string.zm_pbx_fax_details_fax_from_866916, displayString)
        } else {
            val displayName = faxItem?.displayName ?: ""
            val displayNumber = faxItem?.displayNumber ?: ""
            var displayString = ""
            if (displayName.isNotEmpty()) {
                displayString += displayName
            }
            if (displayNumber.isNotEmpty()) {
                displayString += displayNumber
            }

            tvName.text = if (!ZmStringUtils.isEmptyOrNull(displayName)) displayName else displayNumber

            btAddress.text = getString(R.string.zm_pbx_fax_details_from_you_866916)

            tvPeerDirection.text = getString(R.string.zm_pbx_fax_new_fax_to_644913)
            if (ZmStringUtils.isEmptyOrNull(displayName)) {
                tvPeerName.text = displayNumber
                tvPeerNumber.text = ZmStringUtils.safeString(faxItem?.peerRawNumber())
            } else {
                tvPeerName.text = displayName
                tvPeerNumber.text = displayNumber
            }

            // Same name and number fallback as the incoming branch, but taken from the sending
            // party.
            var myNumber: String? = FaxHelper.getOwnerName(faxItem?.fromParty()?.name())
            var myNumberE164: String? = faxItem?.fromNumber()
            if (ZmStringUtils.isEmptyOrNull(myNumberE164)) {
                myNumberE164 = PbxPhoneUtils.formatPhoneNumber(faxItem?.fromParty()?.number())
            }
            var myNumberText: String? = ""
            if (ZmStringUtils.isEmptyOrNull(myNumber)) {
                myNumber = myNumberE164
            } else {
                myNumberText = myNumberE164
            }

            tvMyDirection.text = getString(R.string.zm_pbx_fax_new_fax_from_644913)
            tvMyName.text = myNumber
            tvMyNumber.text = myNumberText

            // The email indicator gets a custom accessibility node: the class name is cleared and
            // the spoken text is the same string showEmailToast displays.
            if (faxItem?.sourceType() == 3) {
                btEmail.visibility = View.VISIBLE
                btEmail.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfo
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        val infoCompat: AccessibilityNodeInfoCompat = AccessibilityNodeInfoCompat.wrap(info)
                        infoCompat.setClassName(null)
                        infoCompat.setText(getString(R.string.zm_pbx_fax_details_email_toast_985466))
                    }
                })
            }

            tvFaxPeerNumber.text = getString(R.string.zm_pbx_fax_details_fax_to_866916, displayString)
            // The mark button is never shown for outgoing faxes.
            btMark.visibility = View.GONE
        }

        // bind time
        val timeStamp = faxItem?.createTime ?: 0L
        context?.let {
            tvTime.text = ZmTimeUtils.formatDateTime(it, timeStamp)
        }

        // button address
        btAddress.tag = true // expanded
        // The banner starts visible to match the tag. The arrow drawable is only set by
        // toggleAddressBanner, so until the first toggle the layout's drawable is shown.
        addressBanner.visibility = View.VISIBLE

        // button follow up
        if (!isReadOnly) {
            // Read-only faxes get no follow-up button. Otherwise the icon reflects the cached
            // isFollowUp flag.
            btFollowUp.visibility = View.VISIBLE
            val resId = if (isFollowUp) {
                R.drawable.zm_fax_details_tab_follow_up_selected
            } else {
                R.drawable.zm_fax_details_tab_follow_up_default
            }
            btFollowUp.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
        } else {
            btFollowUp.visibility = View.GONE
        }

        // page numbers
        val numberOfPages = faxItem?.pageCount() ?: 0
        // Shows the total page count, or 0 without an item. The cancel banner below may replace it
        // with the sent-page count.
        tvPageNumber.text = getString(R.string.zm_pbx_fax_details_numbers_pages_866916, numberOfPages)

        // Preview image
        faxItem?.let {
            // A cached preview file is decoded directly. Otherwise a download is requested, and
            // faxEventListener sets the image when it finishes. A null preview path does neither.
            val imgPath = it.previewPath()
            imgPath?.let { previewFileName ->
                val previewFile = File(previewFileName)
                if (previewFile.exists()) {
                    val imgBmp: Bitmap? = BitmapFactory.decodeFile(previewFileName)
                    imgPreview.setImageBitmap(imgBmp)
                } else {
                    faxId?.let { faxId -> FaxDataManager.downloadPreview(faxId) }
                }
            }
        }

        if (canDelete) {
            btDelete.visibility = View.VISIBLE
        } else {
            btDelete.visibility = View.GONE
        }

        if (isBlocked) {
            btMark.visibility = View.GONE
            btFollowUp.visibility = View.GONE
            btDelete.visibility = View.GONE
        }

        // Runs after the blocked check and additionally shows the recover button. A deleted fax
        // therefore always ends with recover as its action.
        if (isDeleted) {
            btMark.visibility = View.GONE
            btFollowUp.visibility = View.GONE
            btDelete.visibility = View.GONE
            btRecover.visibility = View.VISIBLE
        }

        // Hide the block icon
        icBlock.visibility = View.GONE

        // Bind cancel sending banner
        faxItem?.let {
            // With some pages sent, for example 3 of 10, the page line shows 3 and the banner uses
            // the warning style. With none sent, the preview is hidden and the banner uses the
            // error style.
            if (it.status() == 8) {
                layoutCancelBanner.visibility = View.VISIBLE
                val sentPages = it.sentPageCount()
                if (sentPages > 0) {
                    tvPageNumber.text =
                        getString(R.string.zm_pbx_fax_details_numbers_pages_866916, sentPages)
                    tvCancelSending.text =
                        getString(
                            R.string.zm_pbx_fax_details_cancel_banner_pages_content_1077662,
                            sentPages
                        )
                    layoutCancelBanner.setBackgroundResource(R.color.fill_fill_subtler_warning)
                    imgCancelBanner.setImageResource(R.drawable.zm_fax_delete_banner_icon)
                } else {
                    tvCancelSending.text =
                        getString(R.string.zm_pbx_fax_details_cancel_banner_no_page_content_1077662)
                    imgPreview.visibility = View.GONE
                    layoutCancelBanner.setBackgroundResource(R.color.fill_fill_subtler_error)
                    imgCancelBanner.setImageResource(R.drawable.zm_fax_details_icon_error)
                }

            }
        }
    }

    /**
     * Reached through menu action 7 and uses the peer number, which may be null.
     */
    private fun openNumberInContacts() {
        val phoneNumber = faxItem?.peerNumber()
        FaxHelper.openContact(context, phoneNumber)
    }

    /**
     * Opens the note editor in "Add" mode through the activity's fragment manager; menu action 23
     * leads here. viewNote does the same with "View".
     */
    private fun openNoteEditor() {
        val activity = activity
        if (activity != null) {
            val fm: FragmentManager? = activity.supportFragmentManager
            if (fm != null) {
                FaxNoteFragment.show(fm, faxId, "Add")
            }
        }
    }

    /**
     * Dispatches on the view id; ids not listed are ignored and a null view does nothing.
     */
    override fun onClick(view: View?) {
        view?.apply {
            when {
                id == R.id.btBack -> {
                    finishWithResult()
                }

                id == R.id.btAddress -> {
                    toggleAddressBanner()
                }

                id == R.id.btPhone -> {
                    callPeer()
                }

                id == R.id.btSms -> {
                    sendSms()
                }

                id == R.id.btMore -> {
                    showMoreMenu()
                }

                id == R.id.btCopy -> {
                    copyPeerNumber()
                }

                id == R.id.btEmail -> {
                    showEmailToast()
                }

                id == R.id.btView -> {
                    viewFax()
                }

                id == R.id.btMark -> {
                    markAsRead()
                }

                id == R.id.btFollowUp -> {
                    toggleFollowUp()
                }

                id == R.id.btDelete -> {
                    confirmDelete()
                }

                id == R.id.btRecover -> {
                    recoverFax()
                }

                id == R.id.btTransmissionReport -> {
                    openTransmissionReport()
                }
            }
        }
    }

    /**
     * Flips the Boolean tag, the arrow and the banner together. After binding, the tag is true, so
     * the first click collapses the banner and shows the down arrow.
     */
    private fun toggleAddressBanner() {
        val showing = btAddress.tag as? Boolean ?: false
        val expand = !showing
        btAddress.tag = expand

        val endResId = if (expand) R.drawable.zm_fax_details_arrow_up else R.drawable.zm_fax_details_arrow_down
        btAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, endResId, 0)
        addressBanner.visibility = if (expand) View.VISIBLE else View.GONE
    }

    /**
     * Only the back button sets a result, RESULT_OK with refreshList. Delete, mark and recover
     * call finishFragment without setting one.
     */
    private fun finishWithResult() {
        val activity = activity
        if (activity != null) {
            val data = Intent()
            data.putExtra("arg_refresh_list", refreshList)
            activity.setResult(Activity.RESULT_OK, data)
        }
        finishFragment(true)
    }

    /**
     * Copies whatever tvPeerNumber currently shows, which is the raw peer number when the fax has
     * no display name and the display number otherwise.
     */
    private fun copyPeerNumber() {
        val context = context
        if (context == null) return

        // Toast message.
        ZmToastUtils.show(context.getString(R.string.zm_sip_copy_number_toast_85339), 0)

        // Copy peer number to clipboard.
        ZmMimeTypeUtils.copyText(context, tvPeerNumber.getText())
    }

    /**
     * The deletion is captured as a function reference. It runs at once when the option says to
     * skip confirmation; otherwise DeleteConfirmListener runs it on the positive button.
     */
    private fun confirmDelete() {
        val void = this::deleteFaxAndFinish

        if (PbxFeatureOptions.shouldSkipDeleteConfirm()) {
            void()
        } else {
            ConfirmAlertDialog.show(
                requireContext(),
                getString(R.string.zm_pbx_fax_delete_dialog_title_644913),
                getString(R.string.zm_pbx_fax_delete_dialog_content_644913),
                getString(R.string.zm_btn_delete),
                getString(R.string.zm_btn_cancel),
                DeleteConfirmListener(void))
        }
    }

    /**
     * Shows the email explanation as a toast placed 92 dp above the bottom, converted to pixels
     * with dpToPx.
     */
    private fun showEmailToast() {
        val context = context ?: return
        ZMPrismToast.create(
            context,
            getString(R.string.zm_pbx_fax_details_email_toast_985466)
        ).setBottomMargin(dpToPx(92f)).show()
    }

    /**
     * Sends the inverted follow-up state and then updates the UI without waiting for a reply. The
     * drawable is chosen from the old flag before it flips: from false, it requests true, shows
     * the selected icon, sets the flag and announces "selected".
     */
    private fun toggleFollowUp() {
        val faxId = faxItem?.id
        if (faxId != null) {
            FaxDataManager.setFollowUp(listOf(faxId), !isFollowUp, FaxHelper.getRequestSource())
        }

        val markDrawableId = if (isFollowUp) R.drawable.zm_fax_details_tab_follow_up_default else R.drawable.zm_fax_details_tab_follow_up_selected
        btFollowUp.setCompoundDrawablesWithIntrinsicBounds(0, markDrawableId, 0, 0)
        isFollowUp = !isFollowUp

        val msg = if (isFollowUp) R.string.zm_msg_selected_292937 else R.string.zm_msg_not_selected_292937
        btFollowUp.announceForAccessibility(getString(msg))
    }

    /**
     * With no id, nothing is deleted and the screen stays open. Otherwise the delete request is
     * sent and the fragment finishes without waiting.
     */
    private fun deleteFaxAndFinish() {
        val faxId = faxItem?.id
        if (faxId.isNullOrEmpty()) return
        FaxDataManager.deleteFaxes(listOf(faxId), FaxHelper.getRequestSource())
        finishFragment(true)
    }

    /**
     * Sends a read-status request for this fax when an id exists, then closes the screen in either
     * case.
     */
    private fun markAsRead() {
        val faxId = faxItem?.id
        if (faxId != null) {
            FaxDataManager.setReadStatus(listOf(faxId), false, FaxHelper.getRequestSource())
        }
        finishFragment(true)
    }

    /**
     * Target of menu action 8.
     */
    private fun noOp() {

    }

    /**
     * Needs both a context and a fax item. Any open menu is dismissed first, and the new dialog is
     * stored weakly so handleFeatureOptionsChanged can close it when options change.
     */
    private fun showMoreMenu() {
        val context = context ?: return
        val faxItem = faxItem ?: return
        dismissMenuDialog()

        val adapter = ContextMenuAdapter<FaxMenuItem>(context, faxItem.id)
        adapter.addAll(buildMenuItems())

        val simpleDialog = SimpleContextMenuDialog.builder(context)
            .setAdapter(adapter) { _: View?, position: Int ->
                val item = adapter.getItem(position)
                if (item != null) {
                    this.onMenuItemSelectedInternal(item)
                }
            }
            .build()
        simpleDialog.show(parentFragmentManager)
        menuDialog = WeakReference(simpleDialog)
    }

    /**
     * Calls the peer number with the fax's display name and no location. callPhoneNumber applies
     * the restriction and permission checks.
     */
    private fun callPeer() {
        faxItem?.apply {
            callPhoneNumber(peerNumber(), displayName, null)
        }
    }

    /**
     * Sends the recover request when an id exists and finishes either way, without a result
     * intent.
     */
    private fun recoverFax() {
        faxId?.let { FaxDataManager.recoverFaxes(listOf(it), FaxHelper.getRequestSource()) }
        finishFragment(true)
    }

    private fun sendSms() {
        faxItem?.apply {
            openSmsDialog(peerNumber())
        }
    }

    /**
     * Reached from the transmission-report button and from menu action 20; nothing happens without
     * a fax id.
     */
    private fun openTransmissionReport() {
        faxId?.let { FaxTransmissionReportFragment.show(this, it) }
    }

    /**
     * A non-deleted downloadable fax opens the download screen. A shared fax that cannot be
     * downloaded shows an explanation dialog instead. A deleted fax that is not shared does
     * nothing.
     */
    private fun viewFax() {
        if (!isDeleted) {
            if (isDownloadable) {
                FaxDownloadFragment.show(this, faxId)
            }
        }

        if (isShared && !isDownloadable) {
            val context = context
            if (context == null) return
            val builder = PrismDialogBuilder(context)
            builder.setTitle(R.string.zm_pbx_fax_details_shared_dialog_title_975614)
                .setMessage(R.string.zm_pbx_fax_details_shared_dialog_msg_975614)
                .setPositiveButton(R.string.zm_btn_ok, ::dismissDialogCallback)
            builder.create().show()
        }
    }

    private fun viewNote() {
        val activity = activity
        if (activity != null) {
            val fm: FragmentManager? = activity.supportFragmentManager
            if (fm != null) {
                FaxNoteFragment.show(fm, faxId, "View")
            }
        }
    }

    private fun addNumberToContacts() {
        val phoneNumber = faxItem?.peerNumber()
        FaxHelper.addToContacts(context, phoneNumber)
    }

    /**
     * The SMS flow needs a ZMActivity host; with any other host, or none, the click does nothing.
     */
    private fun openSmsDialog(phoneNumber: String?) {
        val activity = activity
        if (activity == null || activity !is ZMActivity) return
        FaxHelper.startSms(activity, childFragmentManager, phoneNumber)
    }

    /**
     * Feature bit 109 re-reads whether fax is enabled and closes the screen when it is off. Bit
     * 241 recomputes the transmission-report condition used in bindFaxDetails.
     */
    private fun handleFeatureOptionsChanged(changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {
        if (PbxFeatureOptions.isFeatureOptionChanged(changedBits, 109)) {
            if (!PbxFeatureOptions.isFaxEnabled()) {
                finishFragment(true)
            }
        }

        if (PbxFeatureOptions.isFeatureOptionChanged(changedBits, 241)) {
            val allowAdd = PbxFeatureOptions.isTransmissionReportEnabled() && !isIncoming &&
                    faxItem?.transmissionReport() != null
            if (allowAdd) {
                // The standalone report button reappears only when btMore is hidden, because a
                // visible btMore already offers the report in its menu.
                if (btMore.visibility != View.VISIBLE) {
                    btTransmissionReport.visibility = View.VISIBLE
                }
            } else {
                if (btTransmissionReport.visibility == View.VISIBLE) {
                    btTransmissionReport.visibility = View.GONE
                }
            }
            // Closing the menu forces the next opening to rebuild its items under the new options.
            dismissMenuDialog()
        }
    }

    /**
     * Does nothing for an empty number, a missing activity or a restricted number. The call is
     * placed only when no make-call permissions are missing; otherwise they are requested with
     * request code 11.
     */
    private fun callPhoneNumber(phoneNumber: String?, displayName: String?, peerLocation: String?) {
        if (phoneNumber.isNullOrEmpty()) return
        val activity = activity
        if (activity == null || CmmSIPCallManager.getInstance().isCallRestricted(activity, phoneNumber)) {
            return
        }
        val pmsRequired = ZmPermissionUIUtils.checkPermissionsForMakeCall(this)
        if (pmsRequired.size == 0) {
            FaxHelper.makeCall(phoneNumber, displayName, peerLocation)
        } else {
            zm_requestPermissions(pmsRequired, 11)
        }
    }

    /**
     * Lists the VIP groups the buddy can be added to (isSet) or removed from. One menu item is
     * added per group in list order, so the selected position indexes straight into getGroups in
     * updateVipGroupItem. An empty list shows nothing.
     */
    fun updateVipGroup(buddyMeta: ZmBuddyMetaInfo?, isSet: Boolean) {
        dismissBuddyMenuDialog()

        val sipManager = CmmSIPCallManager.getInstance()
        val getGroups: List<ZoomBuddyGroup>? =
            if (isSet) sipManager.getVipGroupsToAdd(buddyMeta) else sipManager.getVipGroupsToRemove(buddyMeta)
        val supportFragmentManager = (context as ZMActivity).supportFragmentManager
        if (ZmCollectionsUtils.isEmpty(getGroups)) return

        val context = context
        val adapter = BuddyGroupMenuAdapter(context)
        if (getGroups != null) {
            for (group in getGroups) {
                val helper = ZMPhoneSearchHelper.getInstance()
                val xmppGroupId = group.name
                val label = getString(R.string.zm_mi_operate_someones_vip_contact_362284,
                        helper.getGroupDisplayName(xmppGroupId, "") ?: "")
                adapter.add(ContextMenuItem(label, 29))
            }
        }

        val simpleDialog = SimpleContextMenuDialog.builder(context as ZMActivity)
            .setAdapter(adapter) { _: View?, position: Int ->
                updateVipGroupItem(buddyMeta, isSet, getGroups, position)
            }
            .build()
        simpleDialog.show(supportFragmentManager)
        buddyMenuDialog = WeakReference(simpleDialog)
    }

    /**
     * Opens the SMS compose screen addressed to the single selected number, only on selection and
     * only when hosted by a ZMActivity.
     */
    override fun onContactSelected(messageContact: PBXMessageContact, isSelected: Boolean) {
        val activity = activity
        if (isSelected && activity is ZMActivity) {
            PBXSMSActivity.showAsToNumbers(activity as ZMActivity, arrayListOf(messageContact.phoneNumber))
        }
    }

    /**
     * Disabled items are ignored, so a blocked fax's VIP and contact entries do nothing. The
     * action codes must match those used in buildMenuItems.
     */
    private fun onMenuItemSelectedInternal(item: FaxMenuItem) {
        if (item.isDisabled()) {
            return
        }

        if (item.getAction() == 23) {
            openNoteEditor()
        } else if (item.getAction() == 24) {
            viewNote()
        } else if (item.getAction() == 5) {
            copyPeerNumber()
        } else if (item.getAction() == 6) {
            addNumberToContacts()
        } else if (item.getAction() == 7) {
            openNumberInContacts()
        } else if (item.getAction() == 8) {
            noOp()
        } else if (item.getAction() == 17) {
            handleVipAction(VIPContactItemType.ADD)
        } else if (item.getAction() == 18) {
            handleVipAction(VIPContactItemType.REMOVE)
        } else if (item.getAction() == 19) {
            handleVipAction(VIPContactItemType.CREATE)
        } else if (item.getAction() == 20) {
            openTransmissionReport()
        }
    }

    /**
     * ADD and REMOVE resolve the buddy the same way buildMenuItems did and open the group menu.
     * CREATE records the number and registers contactsCacheListener before asking for contacts
     * permissions (request code 200) or opening the phone contacts editor.
     */
    private fun handleVipAction(type: VIPContactItemType) {
        val phoneNumber = faxItem?.peerNumber()
        phoneNumber?.let {
            val displayName = faxItem?.peerId()
            when (type) {

                VIPContactItemType.ADD,
                VIPContactItemType.REMOVE -> {
                    val buddy = ZMPhoneSearchHelper.getInstance().findBuddy(displayName, phoneNumber)
                    val isSet = type == VIPContactItemType.ADD
                    updateVipGroup(buddy, isSet)
                }
                VIPContactItemType.CREATE -> {
                    pendingPhone = it
                    isWaitingContactUpdate = true
                    ContactsCacheManager.getInstance().addListener(contactsCacheListener)
                    if (ZmOsUtils.isAtLeastM() &&
                        (checkSelfPermission("android.permission.WRITE_CONTACTS") != android.content.pm.PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission("android.permission.READ_CONTACTS") != android.content.pm.PackageManager.PERMISSION_GRANTED)) {
                        zm_requestPermissions(
                            arrayOf(
                                "android.permission.WRITE_CONTACTS",
                                "android.permission.READ_CONTACTS"
                            ), 200)
                    } else {
                        PbxPhoneUtils.addToPhoneContacts(getActivity(), it, false)
                    }
                }
            }
        }
    }

    /**
     * Builds one of three item shapes: a phone-contact add gets the name and labelled phones with
     * type 34; a cloud-contact add gets the name, jid and phones with type 33; everything else,
     * including every removal, gets only jid and name. Nothing is sent without a messenger or
     * buddy.
     */
    private fun updateVipGroupItem(
        buddy: ZmBuddyMetaInfo?,
        isSet: Boolean,
        list: List<ZoomBuddyGroup>?,
        which: Int
    ) {
        var vipItemBuilder: IMProtos.VipGroupItem.Builder
        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger
        if (zoomMessenger != null && buddy != null) {
            if (buddy.isFromPhoneContacts && isSet) {
                val labelledPhoneNumbers: Map<String?, String?>
                if (buddy.buddyExtendInfo != null) {
                    val buddyExtendInfo = buddy.buddyExtendInfo
                    labelledPhoneNumbers = buddyExtendInfo.getLabelledPhoneNumbersForInterface()
                } else {
                    labelledPhoneNumbers = HashMap()
                }

                vipItemBuilder = IMProtos.VipGroupItem.newBuilder()
                    .setFirstName(buddy.screenName)
                    .putAllLabelPhones(labelledPhoneNumbers)
                    .setType(34)
            } else if (buddy.isCloudContact && isSet) {
                val buddyExtendInfo = buddy.buddyExtendInfo
                var rawPhoneNumbers: Map<String?, String?> = HashMap()
                // The also-block stores the buddy's labelled numbers in rawPhoneNumbers. An empty
                // map is used when those numbers are null, and the initial empty map is kept when
                // there is no extend info.
                if (buddyExtendInfo != null
                    && (buddyExtendInfo.getLabelledPhoneNumbersForInterface()
                        .also { rawPhoneNumbers = it }) == null
                ) {
                    rawPhoneNumbers = HashMap()
                }

                vipItemBuilder = IMProtos.VipGroupItem.newBuilder()
                    .setFirstName(buddy.screenName)
                    .setJid(buddy.jid)
                    .putAllLabelPhones(rawPhoneNumbers)
                    .setType(33)
            } else {
                vipItemBuilder = IMProtos.VipGroupItem.newBuilder()
                    .setJid(buddy.jid)
                    .setFirstName(buddy.screenName)
            }

            // which is the menu position from updateVipGroup, valid because menu items were added
            // in the list's order. An add sends the group directly, while a removal wraps it in a
            // VipGroupList.
            val group = ArrayList<ZoomBuddyGroup?>(list!!)
            val selectedGroup = group.get(which)
            val newGroup = IMProtos.VipGroup.newBuilder()
                .setGroupId(selectedGroup!!.xmppGroupID)
                .addItems(vipItemBuilder.build())
                .build()
            if (isSet) {
                zoomMessenger.requestVipGroupAddItems(newGroup)
            } else {
                val removeList = IMProtos.VipGroupList.newBuilder()
                    .addVipGroupList(newGroup)
                    .build()
                zoomMessenger.requestVipGroupRemoveItems(removeList)
            }
        }
    }

    /**
     * Runs the wrapped deletion only on the positive button of the confirm dialog.
     */
    private class DeleteConfirmListener(private val function: () -> (Unit)) : ConfirmClickListener {
        override fun onPositiveClick() {
            function()
        }
    }

    /**
     * OK handler for the shared-fax dialog in viewFax; it only closes the dialog.
     */
    private fun dismissDialogCallback(dialog: DialogClickListener, whichButton: Int) {
        dialog.dismiss()
    }

    /**
     * Adapter for the VIP group menu, supplying chat-app shortcut pictures through ZmAvatarUtils.
     */
    private class BuddyGroupMenuAdapter(context: Context?) : ChatAppAdapterBase<ContextMenuItem>(context) {
        override fun getChatAppShortCutPicture(chatAppInfo: Any?): String {
            return ZmAvatarUtils.getChatAppShortCutPicture(ZimMsgModule.getInstance(), chatAppInfo)
        }
    }
}
