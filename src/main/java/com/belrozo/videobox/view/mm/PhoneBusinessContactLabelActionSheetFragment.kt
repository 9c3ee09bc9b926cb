/*
 * An action sheet that lists a business contact's callable numbers. When one is tapped, it returns
 * that number as the hosting activity's result and finishes the activity. launch packs the
 * contact, request code and profile flag into the arguments and shows the sheet. loadData
 * refreshes the contact from the messenger, builds the title dialog, then builds label rows whose
 * set depends on PBX and SIP flags, the internal outbound-call permission and the request code.
 * Each row's click handler ends in returnResult, which adds the display name, an extension flag
 * and a search level derived from the contact type.
 */
package com.belrozo.videobox.view.mm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.model.ZmBuddyExtendInfo
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.DialogFactory
import us.zoom.proguard.FeatureFlags
import us.zoom.proguard.Logger
import us.zoom.proguard.StringUtils
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy
import us.zoom.zphone.server.CmmSIPCallManager

class PhoneBusinessContactLabelActionSheetFragment : PhoneLabelActionSheetFragment() {

    companion object {
        private const val TAG = "PhoneBusinessContactLabelActionSheetFragment"

        @JvmStatic
        fun launch(fm: FragmentManager?, item: ZmBuddyMetaInfo?, requestCode : Int, showViewProfile: Boolean) {
            // Nothing is shown when there is no fragment manager, no contact, or the picker is
            // disabled.
            if (fm == null || item == null || CmmSIPCallManager.getInstance().isPickerDisabled()) {
                return
            }
            // request_code is read back in loadData, where a missing value becomes 0.
            val argument = Bundle().apply {
                putSerializable("addrBookItem", item)
                putInt("request_code", requestCode)
                putBoolean("showViewProfile", showViewProfile)
            }
            PhoneBusinessContactLabelActionSheetFragment().apply {
                arguments = argument
            }.show(fm, TAG)
        }
    }

    override fun loadData() {
        // Without a contact no rows are built, and the adapter keeps whatever items it already
        // had.
        if (buddyItem == null) {
            return
        }

        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger
        // Keeps the passed-in item so its web-search flag and contact can be copied onto the
        // refreshed one.
        val orgItem: ZmBuddyMetaInfo = buddyItem!!
        if (zoomMessenger != null) {
            val buddy: ZoomBuddy? = zoomMessenger.getBuddyWithJID(orgItem.jid)
            if (buddy != null) {
                // When the messenger knows the JID, the item is rebuilt from the live buddy;
                // otherwise the passed-in item is used unchanged.
                buddyItem = ZmBuddyMetaInfo.fromZoomBuddy(buddy, ZimMsgModule.getInstance())
                // Returns only if the rebuild gave null, which leaves buddyItem null and builds no
                // rows.
                val item = buddyItem ?: return
                if (orgItem.isFromWebSearch()) {
                    item.setIsFromWebSearch(true)
                }
                item.setContact(orgItem.getContact())
            }
        }

        // The request code decides which rows appear: 100 takes the early-return branch below, and
        // 101, 1001 and 1002 leave out the extension row in the general branch.
        val requestCode = arguments?.getInt("request_code", 0) ?: 0

        buddyItem?.let {
            titleDialog = DialogFactory.createDialog(context, null,
                getString(R.string.zm_pbx_call_forward_to_contacts_pick_dialog_title_356266,
                    it.screenName)
            )
        }

        val data: MutableList<LabelItem> = ArrayList()
        val buddyExt = buddyItem?.buddyExtendInfo
        // Rows are built, and the adapter updated, only when the extend info is a
        // ZmBuddyExtendInfo.
        if (buddyExt is ZmBuddyExtendInfo) {
            val hasInternalOutboundCallPermission = checkInternalOutboundCallPermission()
            // The internal-number row needs both the internal-number flag and the outbound-call
            // permission, and is skipped if the number is empty.
            if (CmmSIPCallManager.getInstance().isInternalNumberEnabled() && hasInternalOutboundCallPermission) {
                val phoneNumber = buddyExt.sipPhoneNumber
                if (!StringUtils.isEmpty(phoneNumber)) {
                    data.add(LabelItem().apply {
                        this.label = getString(R.string.zm_lbl_internal_number_14480)
                        this.value = phoneNumber
                        this.onClick = {
                            if (!StringUtils.isEmpty(it.value)) {
                                returnResult(it.value)
                            }
                        }
                    })
                }
            }
            val contactCloudSIP = buddyExt.iCloudSIPCallNumber
            // Branch for request code 100: after any internal-number row it adds the extension row
            // and returns early, so direct numbers, the SIP row and labelled numbers are never
            // added. Example: PBX on, cloud SIP info present, code 100, permission granted and
            // both numbers set gives exactly two rows.
            if (CmmSIPCallManager.getInstance().isCloudPBXEnabled() && contactCloudSIP != null && requestCode == 100) {
                if (CmmSIPCallManager.getInstance().isCloudPBXEnabled()) {
                    val phoneNumber = buddyExt.extensionNumber
                    if (!StringUtils.isEmpty(phoneNumber) && hasInternalOutboundCallPermission) {
                        data.add(LabelItem().apply {
                            this.label = getString(R.string.zm_title_extension_35373)
                            this.value = phoneNumber
                            this.onClick = {
                                returnResult(phoneNumber.toString())
                            }
                        })
                    }
                }
                Logger.log(TAG, "data.size", data.size.toString())
                adapter.setItems(data)
                return
            }
            // For other request codes with PBX on and cloud SIP info present, an extension row is
            // added unless the code is 101, 1001 or 1002, followed by one row per direct number.
            if (CmmSIPCallManager.getInstance().isCloudPBXEnabled() && contactCloudSIP != null) {
                if (requestCode != 101) {
                    val phoneNumber = buddyExt.extensionNumber
                    if (requestCode != 1001 &&
                        requestCode != 1002 &&
                        !StringUtils.isEmpty(phoneNumber) &&
                        hasInternalOutboundCallPermission) {
                        data.add(LabelItem().apply {
                            this.label = getString(R.string.zm_title_extension_35373)
                            this.value = phoneNumber
                            this.onClick = {
                                returnResult(phoneNumber.toString())
                            }
                        })
                    }
                }
                val numbers = contactCloudSIP.formattedDirectNumber
                if (!CollectionUtils.isEmpty(numbers) && numbers != null) {
                    numbers.forEach { number ->
                        data.add(LabelItem().apply {
                            this.label = getString(R.string.zm_title_direct_number_31439)
                            this.value = number
                            this.onClick = {
                                if (!StringUtils.isEmpty(it.value)) {
                                    // Direct numbers are shown as formatted, but the result
                                    // carries the E.164 form.
                                    val returnPhoneNumber = FeatureFlags.formatPhoneNumberAsE164(it.value)
                                    returnResult(returnPhoneNumber)
                                }
                            }
                        })
                    }
                }
            } else if (CmmSIPCallManager.getInstance().isSipCallEnabled() && !CmmSIPCallManager.getInstance().isSipCallRestricted() && hasInternalOutboundCallPermission && buddyExt.isSIPAccount) {
                // Reached when PBX is off or cloud SIP info is missing: a SIP account with SIP
                // calling enabled, unrestricted and permitted gets its SIP number as a row.
                data.add(LabelItem().apply {
                    this.label = getString(R.string.zm_lbl_internal_number_14480)
                    this.value = buddyExt.sipPhoneNumber
                    this.onClick = {
                        returnResult((buddyExt as ZmBuddyExtendInfo).sipPhoneNumber)
                    }
                })
            }

            // Labelled numbers are appended on every path except code 100, and entries with an
            // empty number are skipped.
            val list = buddyExt.getLabelledPhoneNumbers(false)
            if (!CollectionUtils.isEmpty(list)) {
                // An unlabelled row reads as the web phone number only when the first entry is
                // also unlabelled, and as others otherwise. Example: labels "", "Work", "" give
                // web, Work, web, while "Mobile", "" give Mobile, others.
                val isMobileLabelEmpty = StringUtils.isEmpty(list[0].label)
                for (label in list) {
                    val phonenumber = label.phoneNumber
                    val type = label.label
                    if (StringUtils.isEmpty(phonenumber)) {
                        continue
                    }
                    data.add(LabelItem().apply {
                        this.label = if (StringUtils.isEmpty(type)) {
                            if (isMobileLabelEmpty) getString(R.string.zm_lbl_web_phone_number_124795)
                            else getString(R.string.zm_lbl_others_phone_number_124795)
                        } else {
                            type
                        }
                        this.value = phonenumber
                        this.onClick = {
                            returnResult(it.value)
                        }
                    })
                }
            }
            Logger.log(TAG, "data.size", data.size.toString())
            adapter.setItems(data)
        }
    }

    // Maps the contact type of the selected buddy to the search level reported back to the caller.
    private fun contactSearchLevel(): Int{
        // Types 0, null and any unlisted value all give 1, and type 7 maps to 7. Example: a type-2
        // contact is reported as level 5.
        val contactType = buddyItem?.contactType
        val contactSearchLevel = when (contactType) {
            0 -> {
                1
            }

            2 -> {
                5
            }

            5 -> {
                4
            }

            4 -> {
                3
            }

            6 -> {
                2
            }

            7 -> {
                7
            }

            else -> {
                1
            }
        }
        return contactSearchLevel
    }

    /**
     * The result goes to the hosting activity rather than to a calling fragment, and finishing
     * that activity closes the sheet together with it.
     */
    private fun returnResult(number: String = "") {
        val intent = Intent()
        intent.putExtra("RESULT_PHONE_NUMBER", number)
        intent.putExtra("RESULT_DISPLAY_NAME", buddyItem?.screenName)
        val buddyExtendInfo = buddyItem?.buddyExtendInfo
        val extensionNumber = buddyExtendInfo?.extensionNumber
        // The extension flag comes from the contact's extend info, not from which row was tapped,
        // so picking a direct number still reports true when an extension exists.
        val hasExtension = !StringUtils.isEmpty(extensionNumber)
        intent.putExtra("result_contact_extension", hasExtension)
        val contactSearchLevel = contactSearchLevel()
        intent.putExtra("contact_search_level", contactSearchLevel)
        val activity = activity
        // Both calls do nothing when the fragment is no longer attached to an activity.
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }
}
