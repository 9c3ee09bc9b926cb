package us.zoom.proguard

import us.zoom.zphone.zpbx.efax.PBXFaxService

/**
 * The requests the fax details page makes on one fax, sent to the engine's fax service under the
 * request id [source] that its Done callbacks carry back. Without the phone module they fail.
 */
object FaxDataManager {
    private fun service(): PBXFaxService? = PBXModuleProvider.getInstance().getPbxModule()?.getFaxService()

    /** The fax as the engine has it now, or null. */
    @JvmStatic
    fun getFaxItem(faxId: String): FaxHistoryItem? = FaxManager.findFaxHistory(faxId)

    /** Downloads the fax's first page; OnDownloadItemPreview hands over the file. */
    @JvmStatic
    fun downloadPreview(faxId: String): Boolean = service()?.requestDownloadItemPreview(faxId) ?: false

    /** Asks whether the faxes have notes; OnCheckNoteDone answers. */
    @JvmStatic
    fun requestFaxNotes(faxIds: List<String>): Boolean = service()?.requestCheckNote(faxIds) ?: false

    @JvmStatic
    fun setFollowUp(faxIds: List<String>, apply: Boolean, source: String): Boolean =
        FaxManager.updateFollowUp(faxIds, apply, source)

    @JvmStatic
    fun setReadStatus(faxIds: List<String>, isRead: Boolean, source: String): Boolean =
        FaxManager.updateReadStatus(faxIds, isRead, source)

    @JvmStatic
    fun deleteFaxes(faxIds: List<String>, source: String): Boolean = FaxManager.deleteFaxes(faxIds, source)

    @JvmStatic
    fun recoverFaxes(faxIds: List<String>, source: String): Boolean = FaxManager.recoverFaxes(faxIds, source)
}
