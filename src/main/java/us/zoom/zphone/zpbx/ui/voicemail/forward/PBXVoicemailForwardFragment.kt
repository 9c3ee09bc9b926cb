/*
 * Lets the user pick recipients for one voicemail or chat-mail message and share it with them,
 * optionally marked private. The static show helpers pack the message id, sender info, share type
 * and chat-mail group id into arguments; onCreate reads them, closes the screen at once when the
 * id is empty, and registers a voicemail-service listener that onDestroy removes. onViewCreated
 * binds the sender details for the chosen type, the share-with row opens a picker whose result
 * returns through onActivityResult, and updateSelectionState enables Share once recipients exist.
 * Share hands the request to the voicemail or chat-mail manager, and onShareError or
 * onChatMailShareFailed show dialogs and re-enable the controls.
 */
package us.zoom.zphone.zpbx.ui.voicemail.forward

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.view.AvatarView
import java.util.ArrayList
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.ChatAppPictureUtils
import us.zoom.proguard.DialogFactory2
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.FeatureFlags
import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareRecipient
import us.zoom.proguard.StringUtils
import us.zoom.proguard.VoicemailManager
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.fragment.ZmContainerDialogFragment
import us.zoom.uicommon.widget.view.ZMCheckedTextView
import us.zoom.videomeetings.R
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.view.PresenceStateView
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManager
import us.zoom.zphone.zpbx.server.CmmVoicemailServiceSinkUI
import us.zoom.zphone.zpbx.ui.chatmail.PBXChatMailContactSelectFragment

/**
 * Acts as the click listener for all four clickable views set in onViewCreated, so one onClick
 * dispatches on the view id.
 */
class PBXVoicemailForwardFragment : ZMDialogFragment(), View.OnClickListener {

    companion object {
        private const val TAG = "PBXVoicemailForwardFragment"
        private const val ARG_VOICEMAIL_ID = "arg_voicemail_id"
        private const val ARG_VOICEMAIL_FROM_CONTACT = "arg_voicemail_from_contact"
        private const val ARG_TYPE = "arg_type"
        private const val ARG_CHATMAIL_GROUP_ID = "arg_chatmail_group_id"
        /**
         * The two share-type values are both argument values and the strings compared in
         * onViewCreated, onClick and dispatchShare; any other type binds no details and makes
         * Share do nothing.
         */
        private const val ARG_SHARE_VOICEMAIL = "arg_share_voicemail"
        private const val ARG_SHARE_CHATMAIL = "arg_share_chatmail"
        /**
         * Serves as the fragment-result request key and also as the key of the jid list inside the
         * result bundle and the intent, so the chat-mail picker's result reaches the same
         * onActivityResult branch.
         */
        private const val RESULT_VOICEMAIL_CONTACTS = "voicemail_forward_contacts"
        private const val ARGS_SHARE_RECIPIENT_LIST = "args_share_recipient_list"
        /**
         * Request code for both the activity picker and the tablet picker; onActivityResult
         * ignores results carrying any other code.
         */
        private const val REQUEST_SHARE_VOICEMAIL = 1000

        @JvmStatic
        @JvmOverloads
        fun show(fragment: Fragment, voicemailId: String?, zmBuddyMetaInfo: ZmBuddyMetaInfo?, type: String = ARG_SHARE_VOICEMAIL, chatMailGroupId: String? = null) {
            // An empty or null id opens nothing here, whereas showAsDialog passes it on and relies
            // on onCreate to close the screen.
            if (voicemailId.isNullOrEmpty()) {
                return
            }
            val bundle = Bundle().apply {
                putString(ARG_VOICEMAIL_ID, voicemailId)
                putSerializable(ARG_VOICEMAIL_FROM_CONTACT, zmBuddyMetaInfo)
                putString(ARG_TYPE, type)
                putString(ARG_CHATMAIL_GROUP_ID, chatMailGroupId ?: "")
            }
            SimpleActivity.show(fragment, PBXVoicemailForwardFragment::class.java.name, bundle, 0)
        }

        @JvmStatic
        @JvmOverloads
        fun showAsDialog(fragmentManager: FragmentManager?, voicemailId: String?, zmBuddyMetaInfo: ZmBuddyMetaInfo?, type: String = ARG_SHARE_VOICEMAIL, chatMailGroupId: String? = null) {
            val bundle = Bundle().apply {
                putString(ARG_VOICEMAIL_ID, voicemailId)
                putSerializable(ARG_VOICEMAIL_FROM_CONTACT, zmBuddyMetaInfo)
                putString(ARG_TYPE, type)
                putString(ARG_CHATMAIL_GROUP_ID, chatMailGroupId ?: "")
            }
            // On this path the fragment sits inside a ZmContainerDialogFragment, which is the
            // parent type dismissSelf checks for on tablets.
            ZmContainerDialogFragment.showFragment(
                fragmentManager,
                PBXVoicemailForwardFragment::class.java.name,
                bundle
            )
        }
    }

    private lateinit var cancelButton: Button
    private lateinit var shareButton: Button
    private lateinit var avatarView: AvatarView
    private lateinit var presenceStateView: PresenceStateView
    private lateinit var userNameView: TextView
    private lateinit var recordDetailView: TextView
    private lateinit var selectedNumView: TextView
    private lateinit var privateCheckedView: ZMCheckedTextView
    private lateinit var shareWithView: View
    private lateinit var privateView: View
    /**
     * Nullable, unlike the other views, because the service listener registered in onCreate can
     * fire before onViewCreated has assigned it.
     */
    private var alertLayout: LinearLayout? = null
    private var voicemailId: String = ""
    /**
     * Null until a picker returns; each picker result replaces the whole list, and
     * removeNoPermissionUsers prunes it in place. Its size drives the Share button and the count
     * text.
     */
    private var recipients: ArrayList<ShareRecipient>? = null

    /**
     * Starts at 0 and is set by the partial-info callback or from the chat-mail message. A value
     * of 1 shows the alert, stops the picker from opening and keeps Share disabled.
     */
    private var maskPiiFlag: Int? = 0
    private var type: String = ARG_SHARE_VOICEMAIL
    private var chatMailGroupId: String = ""

    private val sinkListener: CmmVoicemailServiceSinkUI.CmmVoicemailServiceSinkListenerAdapter = object : CmmVoicemailServiceSinkUI.CmmVoicemailServiceSinkListenerAdapter() {
        // The flag is stored even when no view exists yet; the visibility change is posted through
        // the alert layout so it runs on the UI thread, and it is skipped while alertLayout is
        // null.
        override fun onRequestDoneForVoicemailPartialInfo(result: Int, voicemailId: String?, maskPiiFlag: Int) {
            super.onRequestDoneForVoicemailPartialInfo(result, voicemailId, maskPiiFlag)
            Logger2.e(TAG, " OnRequestDoneForVoicemailPartialInfo maskPiiFlag= $maskPiiFlag")
            this@PBXVoicemailForwardFragment.maskPiiFlag = maskPiiFlag
            alertLayout?.post { updateAlertVisibility(this@PBXVoicemailForwardFragment) }
        }

        // Reads the flag from the fragment when the posted runnable runs, so it uses the latest
        // stored value.
        private fun updateAlertVisibility(fragment: PBXVoicemailForwardFragment) {
            fragment.alertLayout?.let {
                it.visibility = if (fragment.maskPiiFlag == 1) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * On tablets inside a container dialog, it pops the back stack of the manager returned by
     * getFragmentManagerByType(1) when that stack has entries and dismisses the whole container
     * only when it is empty; a fragment shown any other way on a tablet dismisses itself; on
     * phones the hosting page finishes.
     */
    private fun dismissSelf() {
        if (ZmDeviceUtils.isTabletNew(context)) {
            when (val parentFragment = this.parentFragment) {
                is ZmContainerDialogFragment -> {
                    val fragmentManager = getFragmentManagerByType(1)
                    if (fragmentManager != null && fragmentManager.backStackEntryCount > 0) {
                        fragmentManager.popBackStackImmediate()
                    } else {
                        parentFragment.dismissAllowingStateLoss()
                    }
                }
                else -> {
                    this.dismissAllowingStateLoss()
                }
            }
        } else {
            finishFragment(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        voicemailId = arguments?.getString(ARG_VOICEMAIL_ID) ?: ""
        // The early return leaves type, group id, the service listener and the result listener
        // unset.
        if (voicemailId.isEmpty()) {
            dismissSelf()
            return
        }

        type = arguments?.getString(ARG_TYPE) ?: ARG_SHARE_VOICEMAIL
        chatMailGroupId = arguments?.getString(ARG_CHATMAIL_GROUP_ID) ?: ""

        // Paired with removeListener in onDestroy, so partial-info callbacks reach this fragment
        // for its whole life.
        VoicemailManager.getInstance().addListener(sinkListener)

        // Registers under fragmentResultTargetId, the same id onClick passes to the tablet
        // voicemail picker.
        FragmentResultHelper.register(this, fragmentResultTargetId)
        // Turns the child picker's result into the same onActivityResult call the activity picker
        // produces. The jid list keeps the RESULT_VOICEMAIL_CONTACTS key, which is the key the
        // chat-mail branch there reads.
        // On tablets the picker is added to the parent's child manager, so the listener goes there.
        val resultFragmentManager = if (ZmDeviceUtils.isTabletNew(context)) {
            // Falls back to the fragment's own child manager when a tablet instance has no parent.
            parentFragment?.childFragmentManager ?: childFragmentManager
        } else {
            childFragmentManager
        }
        // The listener is bound to this fragment's lifecycle, so results are delivered only while
        // it is started and the listener is dropped when it is destroyed.
        resultFragmentManager.setFragmentResultListener(RESULT_VOICEMAIL_CONTACTS, this) { _, bundle ->
            val stringArrayList = bundle.getStringArrayList(RESULT_VOICEMAIL_CONTACTS)
            onActivityResult(
                REQUEST_SHARE_VOICEMAIL,
                Activity.RESULT_OK,
                Intent().apply {
                    putStringArrayListExtra(RESULT_VOICEMAIL_CONTACTS, stringArrayList)
                }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_fragment_pbx_voicemail_forward, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        VoicemailManager.getInstance().removeListener(sinkListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cancelButton = view.findViewById(R.id.btnCancel)
        cancelButton.setOnClickListener(this)

        shareButton = view.findViewById(R.id.btnShare)
        shareButton.setOnClickListener(this)

        shareWithView = view.findViewById(R.id.shareWithClickView)
        shareWithView.setOnClickListener(this)

        privateView = view.findViewById(R.id.privateClickView)
        privateView.setOnClickListener(this)

        avatarView = view.findViewById(R.id.avatarView)
        presenceStateView = view.findViewById(R.id.imgPresence)
        userNameView = view.findViewById(R.id.userName)
        recordDetailView = view.findViewById(R.id.recordDetail)
        selectedNumView = view.findViewById(R.id.selectedNum)
        privateCheckedView = view.findViewById(R.id.chkPrivate)
        alertLayout = view.findViewById(R.id.linAlert)

        // Because recipients start as null, the following updateSelectionState always shows the
        // none text and disables Share on first display.
        when (type) {
            ARG_SHARE_VOICEMAIL -> bindVoicemailDetails()
            ARG_SHARE_CHATMAIL -> bindChatMailDetails()
        }

        updateSelectionState()
    }

    private fun bindChatMailDetails() {
        // The chain yields the buddy info or null, so the user name becomes the buddy's screen
        // name, or empty text when no buddy was passed.
        arguments?.getSerializable(ARG_VOICEMAIL_FROM_CONTACT).let {
            if (it is ZmBuddyMetaInfo) {
                it.also {
                    avatarView.setAvatar(ChatAppPictureUtils.createAvatarParams(it))
                    presenceStateView.visibility = View.VISIBLE
                    presenceStateView.setState(it)
                    presenceStateView.update()
                }
            } else {
                avatarView.setAvatarResource(0, true)
                presenceStateView.visibility = View.GONE
                null
            }
        }.let { userNameView.text = it?.screenName }

        // If the session or the message is missing, the create time stays blank, the flag keeps
        // its current value and the alert keeps its layout visibility. createTime is formatted as
        // given, without the multiplication by 1000 that the voicemail path applies.
        CmmChatMailManager.getLazyInstance().getSession(chatMailGroupId)?.getChatMailMessageById(voicemailId)?.let { proto ->
            context?.let { context ->
                recordDetailView.text = getString(
                    R.string.zm_pbx_voicemail_forward_create_time_330349,
                    DurationFormatter.formatDateTime(context, proto.createTime)
                )
                // Takes the flag straight from the message; no partial-info request is made on
                // this path.
                maskPiiFlag = proto.maskPiiFlag
                alertLayout?.post {
                    alertLayout?.let {
                        it.visibility = if (maskPiiFlag == 1) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    /**
     * Binds nothing when the fragment has no context or the manager has no item for this id.
     */
    private fun bindVoicemailDetails() {
        context?.let { context ->
            VoicemailManager.getInstance().getVoicemailItemById(voicemailId)?.let { sipVoiceMailItem ->

                arguments?.getSerializable(ARG_VOICEMAIL_FROM_CONTACT).let {
                    if (it is ZmBuddyMetaInfo) {
                        it.also {
                            avatarView.setAvatar(ChatAppPictureUtils.createAvatarParams(it))
                            presenceStateView.visibility = View.VISIBLE
                            presenceStateView.setState(it)
                            presenceStateView.update()
                        }
                    } else {
                        avatarView.setAvatarResource(0, true)
                        presenceStateView.visibility = View.GONE
                        null
                    }
                }
                    ?.let { it.screenName }
                    .takeIf {
                        // An empty screen name counts as missing, so the name falls back to the
                        // sender name and then the number; for example, a buddy with screen name
                        // "" and no fromName shows fromNumber.
                        it.isNullOrEmpty().not()
                    }
                    .let {
                        userNameView.text = it ?: sipVoiceMailItem.fromName ?: sipVoiceMailItem.fromNumber
                    }

                // Multiplies createTime by 1000 before formatting, so a stored 5 is passed to the
                // formatter as 5000.
                recordDetailView.text = getString(
                    R.string.zm_pbx_voicemail_forward_create_time_330349,
                    DurationFormatter.formatDateTime(context, sipVoiceMailItem.createTime * 1000)
                )

                // Only an item with a non-empty id and flag 1 triggers the request; its answer
                // arrives in sinkListener and sets maskPiiFlag, and otherwise the flag stays 0.
                if (!StringUtils.isEmptyOrNull(sipVoiceMailItem.id) && sipVoiceMailItem.maskPiiFlag == 1) {
                    VoicemailManager.getInstance().requestVoicemailPartialInfo(sipVoiceMailItem.id!!)
                }

                Logger2.e(TAG, " maskPiiFlag=  ${sipVoiceMailItem.maskPiiFlag} ")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and other request codes leave recipients and the buttons unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SHARE_VOICEMAIL) {
            if (type == ARG_SHARE_CHATMAIL) {
                // Chat-mail results carry plain jid strings, which are wrapped here into
                // ShareRecipient objects; a missing list keeps the previous recipients.
                data?.getStringArrayListExtra(RESULT_VOICEMAIL_CONTACTS)?.also { jidList ->
                    recipients = ArrayList<ShareRecipient>().apply {
                        jidList.forEach { jid ->
                            add(ShareRecipient(jid!!))
                        }
                    }
                }
            } else {
                // Voicemail results carry ShareRecipient parcelables; a missing extra sets
                // recipients to null, which disables Share.
                recipients = data?.getParcelableArrayListExtra(ARGS_SHARE_RECIPIENT_LIST)
            }
            updateSelectionState()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnCancel -> {
                dismissSelf()
            }
            R.id.btnShare -> {
                dispatchShare()
            }
            R.id.shareWithClickView -> {
                // With flag 1 the picker never opens, so no recipients can be chosen for a masked
                // message.
                maskPiiFlag?.let {
                    if (it == 1) return
                }
                if (type == ARG_SHARE_CHATMAIL) {
                    // The jids of the current selection are handed to the picker; the list is
                    // empty when nothing has been chosen yet.
                    val jids = recipients?.map { it.jid } ?: emptyList()
                    // Uses the same manager that onCreate attached the result listener to, so the
                    // picker's result comes back; on a tablet without a parent nothing opens.
                    if (ZmDeviceUtils.isTabletNew(this.context)) {
                        this.parentFragment?.childFragmentManager
                    } else {
                        childFragmentManager
                    }?.also {
                        PBXChatMailContactSelectFragment.showWithJids(it, jids)
                    }
                } else {
                    if (ZmDeviceUtils.isTabletNew(context)) {
                        // Launched from the parent together with fragmentResultTargetId, the id
                        // registered in onCreate; without a parent nothing opens.
                        this@PBXVoicemailForwardFragment.parentFragment?.let {
                            PBXVoicemailForwardSelectFragment.launchFromFragment(
                                it, ARG_SHARE_VOICEMAIL, fragmentResultTargetId, recipients, REQUEST_SHARE_VOICEMAIL
                            )
                        }
                    } else {
                        // On phones the picker starts for a result, which arrives in
                        // onActivityResult under REQUEST_SHARE_VOICEMAIL.
                        PBXVoicemailForwardSelectFragment.launchActivity(
                            this@PBXVoicemailForwardFragment,
                            ARG_SHARE_VOICEMAIL,
                            recipients,
                            REQUEST_SHARE_VOICEMAIL
                        )
                    }
                }
            }
            R.id.privateClickView -> {
                // Only flips the box; its state is read when Share builds the request.
                privateCheckedView.isChecked = !privateCheckedView.isChecked
            }
        }
    }

    private fun dispatchShare() {
        if (type == ARG_SHARE_VOICEMAIL) {
            shareVoicemail()
        } else if (type == ARG_SHARE_CHATMAIL) {
            shareChatMail()
        }
    }

    private fun shareChatMail() {
        // Returns quietly when there is no id or no recipients, leaving the controls as they were.
        if (voicemailId.isNotEmpty().not()) {
            return
        }
        recipients ?: return
        if (recipients!!.isEmpty()) {
            return
        }

        val chatMailManager = CmmChatMailManager.getLazyInstance()
        val jids = ArrayList<String>().apply {
            recipients!!.forEach {
                // Each jid goes through FeatureFlags.convertJid, and the original jid is kept when
                // that returns null.
                add(FeatureFlags.convertJid(it.jid) ?: it.jid)
            }
        }

        chatMailManager.shareGroup(
            jids,
            voicemailId,
            privateCheckedView.isChecked
        )
    }

    private fun shareVoicemail() {
        if (voicemailId.isNotEmpty().not()) return
        recipients ?: return
        if (recipients!!.isEmpty()) return

        // Disables Share, share-with and private until updateShareState(false) runs from a failure
        // callback.
        updateShareState(true)
        PhoneProtos.CmmPbxVoicemailShareRecipientList.newBuilder().apply {
            for (recipient in recipients!!) {
                // Recipients whose jid does not split into exactly two parts are dropped, so "a@b"
                // sends "a" while "a@b@c" is skipped and the request can hold fewer entries than
                // recipients.
                getUsernameFromJid(recipient.jid)?.let {
                    PhoneProtos.CmmPbxVoicemailShareRecipientProto.newBuilder().apply {
                        recipientId = it
                        recipientType = recipient.recipientType
                    }.also { item ->
                        addRecipients(item)
                    }
                }
            }
        }.build().also {
            VoicemailManager.getInstance().shareVoicemail(
                voicemailId,
                privateCheckedView.isChecked,
                it,
                false,
                0
            )
        }
    }

    /**
     * Lets outside code close the screen with the same tablet and phone handling that Cancel uses.
     */
    fun dismissFragment() = dismissSelf()

    /**
     * With 0 recipients Share is off and the none text shows; with 3 recipients and flag 0 the
     * text is "3" and Share is on, while with flag 1 it is "3" but Share stays off.
     */
    private fun updateSelectionState() {
        val validRecipientCount = recipients?.size ?: 0
        if (validRecipientCount == 0) {
            shareButton.isEnabled = false
            selectedNumView.text = getText(
                R.string.zm_pbx_voicemail_forward_none_330349
            )
            return
        }

        shareButton.isEnabled = maskPiiFlag != 1
        selectedNumView.text = "$validRecipientCount"
    }

    // Returns the part before '@' only when the jid splits into exactly two parts.
    private fun getUsernameFromJid(jid: String?): String? {
        if (null == jid) {
            return null
        }
        jid.split("@").let {
            // For example "alice@host" gives "alice", while "alice" and "a@b@c" both give null.
            if (it.size == 2) {
                return it[0]
            }
        }

        return null
    }

    fun onChatMailShareFailed(msgId: String?, errorMsg: String?) {
        // Reacts only when the failed message id matches this screen's id; the dialog's listener
        // has an empty body.
        if (StringUtils.isSameString(msgId, voicemailId)) {
            updateShareState(false)
            activity?.let {
                if (it is ZMActivity) {
                    val msgTitle = getString(R.string.zm_pbx_voicemail_forward_failed_title_330349)
                    val msgContent = errorMsg ?: ""
                    DialogFactory2.showDialog(
                        it,
                        msgTitle,
                        msgContent,
                        R.string.zm_btn_ok,
                        R.string.zm_btn_cancel,
                        DialogInterface.OnClickListener { _, _ -> }
                    )
                }
            }
        }
    }

    /**
     * Reacts to any voicemail id. Code 2 offers a remove action for the listed members; any other
     * code shows the sender name, or the raw id when the item or its name is missing, together
     * with the code.
     */
    fun onShareError(vMailId: String?, errorCode: Int, memberList: PhoneProtos.CmmPbxShareMemberList?) {
        updateShareState(false)
        activity?.let {
            if (it is ZMActivity) {
                var msgTitle = ""
                var msgContent = ""
                var positiveBottonText = 0
                var listener: DialogInterface.OnClickListener? = null
                // 2: some recipients have no permission for this voicemail
                if (errorCode == 2) {
                    msgTitle = getString(R.string.zm_pbx_voicemail_forward_permission_failed_title_330349)
                    msgContent = getString(R.string.zm_pbx_voicemail_forward_permission_failed_msg_330349)
                    positiveBottonText = R.string.zm_pbx_voicemail_forward_permission_failed_remove_330349
                    // The remove action prunes recipients and refreshes the count and Share state;
                    // it does not resend.
                    listener = DialogInterface.OnClickListener { dialog, i -> onRemoveNoPermissionClick(this, memberList, dialog, i) }
                } else {
                    var vVName = vMailId
                    VoicemailManager.getInstance().getVoicemailItemById(vVName)?.let {
                        vVName = it.fromName ?: vMailId
                    }
                    msgTitle = getString(R.string.zm_pbx_voicemail_forward_failed_title_330349)
                    msgContent = getString(R.string.zm_pbx_voicemail_forward_failed_msg_330349, vVName, errorCode)
                    positiveBottonText = R.string.zm_btn_ok
                    listener = DialogInterface.OnClickListener { _, _ -> }
                }

                DialogFactory2.showDialog(
                    it,
                    msgTitle,
                    msgContent,
                    positiveBottonText,
                    R.string.zm_btn_cancel,
                    listener
                )
            }
        }
    }

    private fun onRemoveNoPermissionClick(fragment: PBXVoicemailForwardFragment, memberList: PhoneProtos.CmmPbxShareMemberList?, dialog: DialogInterface, i: Int) {
        fragment.removeNoPermissionUsers(memberList)
        fragment.updateSelectionState()
    }

    /**
     * For each member with a non-null recipient and a status other than 1, removes every recipient
     * whose jid username matches it ignoring case. It walks backwards so removals do not shift
     * unvisited indices; for example, member "Bob" with status 0 removes recipient "bob@x".
     */
    private fun removeNoPermissionUsers(memberList: PhoneProtos.CmmPbxShareMemberList?) {
        if (null == memberList || null == recipients) {
            return
        }
        var recipient: String?
        for (i in 0 until memberList.recipientMembersCount) {
            val item = memberList.getRecipientMembers(i)
            item?.let {
                recipient = it.recipient
                // A null recipient skips only this member through return@let and does not stop the
                // loop.
                recipient ?: return@let
                val permission = it.status.toInt()
                Logger2.e(TAG, "[removeNoPermissionUser] name= ${it.name}, status= $permission")
                if (permission != 1) {
                    for (index in (recipients!!.size - 1) downTo 0) {
                        val curId = getUsernameFromJid(recipients!![index].jid)
                        curId ?: continue
                        if (recipient.equals(curId, true)) {
                            recipients?.removeAt(index)
                        }
                    }
                }
            }
        }
    }

    private fun updateShareState(processing: Boolean) {
        // All three controls move together: true disables them while a share runs, false enables
        // them again.
        shareButton.isEnabled = processing.not()
        shareWithView.isEnabled = processing.not()
        privateView.isEnabled = processing.not()
    }
}
