package us.zoom.proguard

import us.zoom.zphone.zpbx.efax.PBXFaxDataService
import us.zoom.zphone.zpbx.efax.PBXFaxService
import java.util.UUID

/**
 * The fax drafts as the fax pages read them, kept once read from the engine's fax storage. The
 * storage's sink resets it when the engine has loaded all fax data, so the next read is fresh.
 * The fax history and the requests on faxes go to the engine's fax data service and fax service;
 * without them (no phone module) reads give nothing and requests fail.
 */
object FaxManager {
    @JvmStatic
    val instance: FaxManager
        get() = this

    private var drafts: List<DraftFaxItem>? = null

    private fun getDataService(): PBXFaxDataService? =
        PBXModuleProvider.getInstance().getPbxModule()?.getFaxDataService()

    /** The drafts, or null while the engine's fax data isn't loaded. */
    @JvmStatic
    fun getAllDrafts(): List<DraftFaxItem>? {
        drafts?.let { return it }
        return getDataService()?.getAllDrafts().also { drafts = it }
    }

    private var shouldOpenFollowedUpFax = false

    private fun getFaxService(): PBXFaxService? = PBXModuleProvider.getInstance().getPbxModule()?.getFaxService()

    @JvmStatic
    fun initialize() {
        getFaxService()?.initialize()
    }

    /** True once the engine has loaded its fax data. */
    @JvmStatic
    fun isDataReady(): Boolean = getDataService()?.isLocalDataLoaded() == true

    @JvmStatic
    fun getHistoryList(params: FaxFilterParams): List<FaxHistoryItem>? = getDataService()?.filterHistoryV2(params)

    @JvmStatic
    fun getDraftList(params: FaxFilterParams): List<DraftFaxItem>? = getDataService()?.filterDrafts(params)

    @JvmStatic
    fun findFaxHistory(id: String): FaxHistoryItem? = getDataService()?.getFaxHistoryByID(id)

    @JvmStatic
    fun getTotalCount(): Int = getDataService()?.getAllHistory()?.size ?: 0

    @JvmStatic
    fun getUnreadCount(): Int = getDataService()?.getUnreadCount() ?: 0

    /** Asks the server for the recent faxes; OnQueryFaxHistoryDone answers. */
    @JvmStatic
    fun queryFaxHistory(reqId: String): Boolean = getFaxService()?.requestRecentFaxHistory(reqId) ?: false

    @JvmStatic
    fun recoverFaxes(ids: List<String>, reqId: String): Boolean = getFaxService()?.requestRecoverFax(ids, reqId) ?: false

    @JvmStatic
    fun updateReadStatus(ids: List<String>, isRead: Boolean, reqId: String): Boolean =
        getFaxService()?.requestUpdateFaxReadStatus(ids, isRead, reqId) ?: false

    @JvmStatic
    fun updateFollowUp(ids: List<String>, apply: Boolean, reqId: String): Boolean =
        getFaxService()?.requestFollowUpFax(ids, apply, reqId) ?: false

    @JvmStatic
    fun deleteFaxes(ids: List<String>, reqId: String): Boolean = getFaxService()?.requestDeleteFax(ids, reqId) ?: false

    @JvmStatic
    fun deleteFaxesPermanently(ids: List<String>, reqId: String): Boolean =
        getFaxService()?.requestPermanentDeleteFax(ids, reqId) ?: false

    /** Deletes the faxes of a range of rows the user removed; OnDeleteFaxDone answers. */
    @JvmStatic
    fun refreshFaxes(ids: List<String>): Boolean = deleteFaxes(ids, UUID.randomUUID().toString())

    @JvmStatic
    fun deleteDrafts(ids: List<String>): Boolean {
        val deleted = getDataService()?.deleteDrafts(ids) ?: false
        if (deleted) {
            reset()
        }
        return deleted
    }

    @JvmStatic
    fun cancelSending(ids: List<String>): Boolean = getFaxService()?.cancelSending(ids) ?: false

    /** Set when a followed-up fax should be opened once the engine confirms the follow-up. */
    @JvmStatic
    fun shouldOpenFollowedUpFax(): Boolean = shouldOpenFollowedUpFax

    @JvmStatic
    fun setShouldOpenFollowedUpFax(open: Boolean) {
        shouldOpenFollowedUpFax = open
    }

    /** The fax with [id] as the engine has it now, or null. */
    @JvmStatic
    fun getFax(id: String): FaxHistoryItem? = findFaxHistory(id)

    @JvmStatic
    fun getFaxById(id: String): FaxHistoryItem? = findFaxHistory(id)

    /** Adds a note to a fax; OnAddNoteDone answers. */
    @JvmStatic
    fun saveNote(faxId: String, note: String): Boolean = getFaxService()?.requestAddNote(faxId, note) ?: false

    /** Asks the server for a fax's notes; OnSyncNoteDone answers. */
    @JvmStatic
    fun syncNote(faxId: String): Boolean = getFaxService()?.requestSyncNote(faxId) ?: false

    @JvmStatic
    fun deleteNote(noteId: String, faxId: String): Boolean = getFaxService()?.requestDeleteNote(noteId, faxId) ?: false

    /** Downloads a fax's transmission report; OnDownloadTransmissionReport answers. */
    @JvmStatic
    fun downloadTransmissionReport(param: DownloadTransReportParamBean): Boolean =
        getFaxService()?.requestDownloadTransmissionReport(param) ?: false

    /** Sends a new fax; the engine answers with the draft it keeps while uploading, or null when it refused. */
    @JvmStatic
    fun sendFax(request: FaxSendRequest): DraftFaxItem? = getFaxService()?.requestSendFax(request).also { reset() }

    @JvmStatic
    fun getDraft(id: String): DraftFaxItem? = getDataService()?.getFaxDraftByID(id)

    /** Asks whether the faxes have notes; OnCheckNoteDone answers. */
    @JvmStatic
    fun checkNotes(ids: List<String>): Boolean = getFaxService()?.requestCheckNote(ids) ?: false

    /** Drops what was read, so the next read asks the engine again. */
    fun reset() {
        drafts = null
    }
}
