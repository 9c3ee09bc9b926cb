package us.zoom.proguard

import android.os.Bundle
import us.zoom.zapp.data.ZappStartPageType

/** What an apps page starts with: its page type, the invited app and its details page. */
class ZappStartPageInfo(private val args: Bundle) {
    fun pageType(): ZappStartPageType? = args.getString(ARG_PAGE_TYPE)?.let { ZappStartPageType.valueOf(it) }
    fun appId(): String? = args.getString(ARG_APP_ID)
    fun startParam(): String? = args.getString(ARG_START_PARAM)
    fun detailUrl(): String? = args.getString(ARG_DETAIL_URL)
    fun httpsHeaders(): HashMap<String, String>? =
        args.getBundle(ARG_HEADERS)?.let { b -> HashMap(b.keySet().associateWith { b.getString(it) ?: "" }) }

    companion object {
        const val ARG_PAGE_TYPE = "zapp_start_page_type"
        const val ARG_APP_ID = "zapp_start_app_id"
        const val ARG_START_PARAM = "zapp_start_param"
        const val ARG_DETAIL_URL = "zapp_start_detail_url"
        const val ARG_HEADERS = "zapp_start_https_headers"
    }
}

/** A page that knows what it starts with. */
interface ZappStartPageInfoProvider {
    val startPageInfo: ZappStartPageInfo?
}
