package us.zoom.proguard

import us.zoom.zphone.zpbx.efax.PBXFaxDataService

/**
 * The fax drafts as the fax pages read them, kept once read from the engine's fax storage. The
 * storage's sink resets it when the engine has loaded all fax data, so the next read is fresh.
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

    /** Drops what was read, so the next read asks the engine again. */
    fun reset() {
        drafts = null
    }
}
