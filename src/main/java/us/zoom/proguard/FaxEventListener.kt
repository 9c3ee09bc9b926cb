/*
 * Adapts the fax sink's listener interface to capitalized On... methods. Each override in the
 * lower half forwards its arguments unchanged to the default method with the capitalized name,
 * except the two note callbacks, which go to onFaxNoteUpdated and onFaxNoteDeleted. An implementer
 * therefore overrides only the capitalized hooks it cares about and leaves the rest empty.
 */
package us.zoom.proguard

import us.zoom.zphone.zpbx.efax.IPBXFaxEventSinkUI

/**
 * The fax sink's listener as the fax pages write it, with the engine's callback names (On...):
 * each of the sink's events is handed to the method of that name.
 */
interface FaxEventListener : IPBXFaxEventSinkUI.FaxEventListener {
    /**
     * Every hook defaults to an empty body, so a listener that overrides none of them ignores
     * every sink event.
     */
    fun OnFaxHistoryAdded(addedFax: ByteArray?) {}
    fun OnFaxHistoryUpdated(updatedFax: ByteArray?) {}
    fun OnFaxHistoryDeleted(deletedFaxId: List<String>?) {}
    /**
     * reqId carries the request id the page sent the request with (the source of FaxDataManager's
     * calls), so a page can tell its own Done callbacks apart.
     */
    fun OnQueryFaxHistoryDone(result: Boolean, reqId: String) {}
    fun OnRecoverFaxDone(result: Boolean, updatedFax: ByteArray?, reqId: String) {}
    fun OnUpdateFaxReadStatusDone(result: Boolean, reqId: String) {}
    fun OnDeleteFaxDone(result: Boolean, softDeletedFax: ByteArray?, reqId: String) {}
    fun OnFollowupFaxDone(result: Boolean, updatedFax: ByteArray?, reqId: String) {}
    fun OnClearAllLocalHistory() {}
    fun OnSendFaxDone(result: ByteArray?) {}
    fun OnCancelSending(result: ByteArray?) {}
    fun OnCheckNoteDone(noteCheckResult: List<android.util.Pair<String, Boolean>>?, reqId: String, result: Int) {}

    /** A note was added to a fax (result 0: done). */
    fun onFaxNoteUpdated(faxId: String, note: ByteArray?, reqId: String, result: Int) {}
    fun onFaxNoteDeleted(noteId: String, faxId: String, reqId: String, result: Int) {}

    /**
     * The note callbacks break the naming rule: onAddNoteDone reaches onFaxNoteUpdated and
     * onDeleteNoteDone reaches onFaxNoteDeleted.
     */
    override fun onAddNoteDone(faxId: String, note: ByteArray?, reqId: String, result: Int) =
        onFaxNoteUpdated(faxId, note, reqId, result)
    override fun onDeleteNoteDone(noteId: String, faxId: String, reqId: String, result: Int) =
        onFaxNoteDeleted(noteId, faxId, reqId, result)
    override fun onFaxHistoryAdded(addedFax: ByteArray?) = OnFaxHistoryAdded(addedFax)
    override fun onFaxHistoryUpdated(updatedFax: ByteArray?) = OnFaxHistoryUpdated(updatedFax)
    /**
     * The sink's MutableList is passed on as the same object, seen through the read-only List
     * type.
     */
    override fun onFaxHistoryDeleted(deletedFaxId: MutableList<String>?) = OnFaxHistoryDeleted(deletedFaxId)
    override fun onQueryFaxHistoryDone(result: Boolean, reqId: String) = OnQueryFaxHistoryDone(result, reqId)
    override fun onRecoverFaxDone(result: Boolean, updatedFax: ByteArray?, reqId: String) =
        OnRecoverFaxDone(result, updatedFax, reqId)
    override fun onUpdateFaxReadStatusDone(result: Boolean, reqId: String) = OnUpdateFaxReadStatusDone(result, reqId)
    override fun onDeleteFaxDone(result: Boolean, softDeletedFax: ByteArray?, reqId: String) =
        OnDeleteFaxDone(result, softDeletedFax, reqId)
    override fun onFollowupFaxDone(result: Boolean, updatedFax: ByteArray?, reqId: String) =
        OnFollowupFaxDone(result, updatedFax, reqId)
    override fun onClearAllLocalHistory() = OnClearAllLocalHistory()
    override fun onSendFaxDone(result: ByteArray?) = OnSendFaxDone(result)
    override fun onCancelSending(result: ByteArray?) = OnCancelSending(result)
    /**
     * An implementer that overrides one of these lowercase methods itself skips the capitalized
     * hook unless it calls that hook.
     */
    override fun onCheckNoteDone(noteCheckResult: List<android.util.Pair<String, Boolean>>?, reqId: String, result: Int) =
        OnCheckNoteDone(noteCheckResult, reqId, result)
}
