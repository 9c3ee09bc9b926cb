package us.zoom.hybrid.cookie

import android.webkit.CookieManager

/** The web pages' cookies (the web views' CookieManager). */
class HybridCookieManager private constructor() {
    companion object {
        private val instance = HybridCookieManager()

        @JvmStatic
        fun getInstance(): HybridCookieManager = instance
    }

    /** Expires the cookies the web views hold for [url]. */
    fun removeCookies(url: String) {
        val manager = CookieManager.getInstance()
        manager.getCookie(url)?.split(";")?.forEach { cookie ->
            val name = cookie.substringBefore("=").trim()
            if (name.isNotEmpty()) manager.setCookie(url, "$name=; Max-Age=0")
        }
    }

    fun flush() {
        CookieManager.getInstance().flush()
    }
}
