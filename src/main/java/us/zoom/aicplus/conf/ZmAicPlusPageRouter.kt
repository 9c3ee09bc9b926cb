/*
 * Picks the AI Companion page from AicPlusStatusHelper status and keeps a separately set active
 * page that only the page holding it can reset to IDLE.
 */
package us.zoom.aicplus.conf

import us.zoom.proguard.AicPlusStatusHelper

object ZmAicPlusPageRouter {
    enum class Page {
        IDLE,
        WEBVIEW,
        START,
        STOP,
        SETTINGS
    }

    var currentPage: Page? = null
    private var activePage: Page = Page.IDLE

    fun hasCurrentPage(): Boolean = (currentPage != null)

    fun updateActivePage(page: Page) {
        activePage = page
    }

    /**
     * Not started gives START, started and stoppable gives STOP, otherwise WEBVIEW; the result
     * always equals this status-derived page.
     */
    fun resolvePage(): Page {
        val confContext = AicPlusStatusHelper
        val newPageToShow = if (!confContext.isAicStarted()) {
            Page.START
        } else if (confContext.canStopAic()) {
            Page.STOP
        } else {
            Page.WEBVIEW
        }
        return if (activePage != newPageToShow) {
            newPageToShow
        } else {
            activePage
        }
    }

    fun resetActivePage(pageFrom: Page) {
        if (pageFrom == activePage) {
            activePage = Page.IDLE
        }
    }
}
