package us.zoom.module.api.zra

import androidx.fragment.app.Fragment
import us.zoom.core.model.ZmMainboardType
import us.zoom.proguard.MessageEnvelope
import us.zoom.proguard.ZraModule

/** The revenue accelerator module's service to the other modules (found through ServiceLocator3). */
interface IZRAService {

    /** Where the revenue accelerator page was opened from; its ordinal goes in the page's arguments. */
    enum class SourceType {
        MainTab,
        Chat,
    }

    fun getModuleName(): String

    /** The page shown as a main tab. */
    fun getZRATabFragment(): Fragment

    /** Opens the page on [url] (a link tapped in chat). */
    fun jumpToZRAFragmentWithUrl(url: String)

    fun <T> onMessageReceived(msg: MessageEnvelope<T>)

    fun createModule(mainboardType: ZmMainboardType): ZraModule?

    /** Whether [url] is a revenue accelerator link that the page opens. */
    fun isZRAUrlLink(url: String): Boolean
}
