package us.zoom.proguard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the regulated user's disclaimer shows: texts, an optional web page and link, and whether staying is offered. */
@Parcelize
data class RegulatedDisclaimerUiData(
    private val title: String?,
    private val message: String?,
    private val webPageUrl: String?,
    private val linkText: String?,
    private val linkUrl: String?,
    private val showStayAnyways: Boolean,
) : Parcelable {
    fun getTitle(): String? = title
    fun getMessage(): String? = message
    fun getWebPageUrl(): String? = webPageUrl
    fun getLinkText(): String? = linkText
    fun getLinkUrl(): String? = linkUrl
    fun showStayAnyways(): Boolean = showStayAnyways
}
