/*
 * Extends the shared action menu item with a disabled flag, and gathers the string resources that
 * label the fax menus' entries. A page builds an item from an action code and a label, and marks
 * it disabled when needed. Its labels come from the companion's static getters.
 */
package us.zoom.zphone.zpbx.ui.efax

import us.zoom.proguard.ActionMenuItemImpl
import us.zoom.videomeetings.R

/**
 * An entry of a fax page's context menu: the action code the page acts on and its label. A
 * disabled entry is shown but does nothing (a blocked number's contact entries).
 */
class FaxMenuItem(@JvmField val action: Int, label: String) : ActionMenuItemImpl(action, label) {
    /**
     * Starts false, so an item is enabled until setDisabled(true) is called. The flag is only
     * stored here; nothing in this class acts on it, so menu code has to read isDisabled.
     */
    private var disabled = false

    fun isDisabled(): Boolean = disabled

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
    }

    /** The labels of the fax menus' entries (string resources). */
    companion object {
        /**
         * Each getter returns a resource id, not text. Resolve it with a Context's getString.
         */
        @JvmStatic fun saveLabelRes(): Int = R.string.zm_pbx_fax_menu_save_image_1177001
        @JvmStatic fun shareLabelRes(): Int = R.string.zm_pbx_fax_menu_share_1177001
        @JvmStatic fun viewNoteLabel(): Int = R.string.zm_pbx_fax_menu_view_note_1177001
        @JvmStatic fun addNoteLabel(): Int = R.string.zm_pbx_fax_menu_add_note_1177001
        @JvmStatic fun transmissionReportLabel(): Int = R.string.zm_pbx_fax_menu_transmission_report_1177001
        @JvmStatic fun addVipLabel(): Int = R.string.zm_pbx_fax_menu_add_vip_1177001
        @JvmStatic fun removeVipLabel(): Int = R.string.zm_pbx_fax_menu_remove_vip_1177001
        @JvmStatic fun createVipLabel(): Int = R.string.zm_pbx_fax_menu_create_vip_1177001
        @JvmStatic fun addToContactsLabel(): Int = R.string.zm_pbx_fax_menu_add_contact_1177001
        @JvmStatic fun openContactsLabel(): Int = R.string.zm_pbx_fax_menu_create_contact_1177001
        /**
         * The get-prefixed names below return the same ids as the matching short names above, so
         * both spellings work. For example, getAddNoteLabel() equals addNoteLabel().
         */
        @JvmStatic fun getAddNoteLabel(): Int = addNoteLabel()
        @JvmStatic fun getViewNoteLabel(): Int = viewNoteLabel()
        @JvmStatic fun getTransmissionReportLabel(): Int = transmissionReportLabel()
        @JvmStatic fun getAddToContactLabel(): Int = addToContactsLabel()
        @JvmStatic fun getCreateContactLabel(): Int = openContactsLabel()
        @JvmStatic fun getAddToVipLabel(): Int = addVipLabel()
        @JvmStatic fun getRemoveFromVipLabel(): Int = removeVipLabel()
        @JvmStatic fun getCreateVipContactLabel(): Int = createVipLabel()
        /**
         * From here on, the labels have only the get-prefixed form.
         */
        @JvmStatic fun getCallBackLabel(): Int = R.string.zm_pbx_fax_menu_call_back_1177001
        @JvmStatic fun getCancelSendingLabel(): Int = R.string.zm_pbx_fax_menu_cancel_sending_1177001
        @JvmStatic fun getCopyNumberLabel(): Int = R.string.zm_pbx_fax_menu_copy_number_1177001
        @JvmStatic fun getDeleteDraftLabel(): Int = R.string.zm_pbx_fax_menu_delete_draft_1177001
        @JvmStatic fun getDeleteForeverLabel(): Int = R.string.zm_pbx_fax_menu_delete_forever_1177001
        @JvmStatic fun getDeleteLabel(): Int = R.string.zm_pbx_fax_menu_delete_1177001
        @JvmStatic fun getEditDraftLabel(): Int = R.string.zm_pbx_fax_menu_edit_draft_1177001
        @JvmStatic fun getFollowUpLabel(): Int = R.string.zm_pbx_fax_menu_follow_up_1177001
        @JvmStatic fun getRemoveFollowUpLabel(): Int = R.string.zm_pbx_fax_menu_remove_follow_up_1177001
        @JvmStatic fun getMarkAsReadLabel(): Int = R.string.zm_pbx_fax_menu_mark_read_1177001
        @JvmStatic fun getMarkAsUnreadLabel(): Int = R.string.zm_pbx_fax_menu_mark_unread_1177001
        @JvmStatic fun getRestoreLabel(): Int = R.string.zm_pbx_fax_menu_restore_1177001
        @JvmStatic fun getSendMessageLabel(): Int = R.string.zm_pbx_fax_menu_send_message_1177001
    }
}
