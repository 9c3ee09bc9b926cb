/*
 * Turns the JSON objects a web page sends into navigation models, menu items, badge styles and
 * button styles. Each field is read with JSONObject's opt accessors, so a missing key gives a
 * default instead of throwing. It also finds the activity's navigation view model from a fragment,
 * and from there the item holder whose page contains that fragment.
 */
package us.zoom.proguard

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.json.JSONObject
import us.zoom.android.navigation.NavigationViewModel
import us.zoom.prism.badge.NotifierBadgeStyle
import us.zoom.unite.navigation.NavigationModels

/** Reads what a web page sends for its navigation bars, and builds the messages sent back. */
object NavigationJsonParser {
    /**
     * Every item built by parsePrimaryNavigationItem gets this action id. This sets it apart from
     * the action ids that come from the web page's JSON.
     */
    const val PRIMARY_NAVIGATION_ACTION_ID = "_primary_navigation_item_"
    private const val UNIQUE_ID_KEY = "unique.id"

    /** The navigation state of the activity that hosts [fragment], or null without one. */
    @JvmStatic
    fun findNavigationViewModel(fragment: Fragment?): NavigationModelRef? {
        // A null fragment, or one not attached to an activity, gives null.
        val activity = fragment?.activity ?: return null
        return NavigationModelRef(ViewModelProvider(activity)[NavigationViewModel::class.java], fragment)
    }

    class NavigationModelRef(private val viewModel: NavigationViewModel, private val fragment: Fragment) {
        val isTablet: Boolean
            get() = viewModel.isTablet()

        val hasCurrentItem: Boolean
            get() = viewModel.currentTabUniqueId != null

        /** The tab item whose page holds the fragment (found by the tab's unique id on it or a parent). */
        fun getItem(module: String): NavigationItemRef? {
            // Climbs the parent fragments from the given one. The first fragment whose arguments
            // carry a unique id decides the result. If the view model has no item for it, the
            // result is null and the search does not go on upward.
            var current: Fragment? = fragment
            while (current != null) {
                if (current.arguments?.getString(UNIQUE_ID_KEY) != null) {
                    return viewModel.getItemForFragment(current)?.let { NavigationItemRef(it) }
                }
                current = current.parentFragment
            }
            return null
        }
    }

    class NavigationItemRef(private val holder: NavigationItemHolder) {
        fun getTopBarConfigProvider(): NavigationTopBarConfigProvider? = holder.topBar
        fun getPageBase(): NavigationPageBase? = holder.page
    }

    @JvmStatic
    fun buildJsMessage(functionName: String, fill: (JSONObject) -> Unit = {}): String =
        JsMessageBuilder.buildMessage(functionName, fill)

    /** The groups as the one list a popup menu shows, group headers kept. */
    @JvmStatic
    fun buildMenuItemsModel(groups: List<List<MenuItem2>>): List<MenuItem2> = groups.flatten()

    /**
     * Missing keys give empty strings, the NONE badge style and a badge number of 0.
     */
    @JvmStatic
    fun parseSubNavigationItem(json: JSONObject): NavigationModels.SubNavigationItem =
        NavigationModels.SubNavigationItem(
            json.optString("actionID"),
            json.optString("title"),
            parseBadgeStyle(json.optString("badgeType")),
            json.optInt("badgeNumber", 0)
        )

    /**
     * Only the exact string "hidden" gives the hidden avatar result; any other value, the empty
     * string included, gives the default.
     */
    @JvmStatic
    fun parseUserStatus(status: String): AvatarResult =
        if (status == "hidden") AvatarResult.HiddenAvatarResult else AvatarResult.Default

    @JvmStatic
    fun decodeBase64Bitmap(base64: String): Bitmap? = JsMessageBuilder.loadBitmap(base64)

    @JvmStatic
    fun parseMoreMenuItem(json: JSONObject, resources: Resources?): MenuItem2 =
        PopupMenuItem(json.optString("title")).apply {
            actionId = json.optString("actionID")
        }

    @JvmStatic
    fun parsePrimaryNavigationItem(json: JSONObject): PopupMenuItem =
        PopupMenuItem(json.optString("text")).apply {
            actionId = PRIMARY_NAVIGATION_ACTION_ID
        }

    /**
     * Any value other than "dot" or "number" gives NONE, the empty string included.
     */
    @JvmStatic
    fun parseBadgeStyle(type: String): NotifierBadgeStyle = when (type) {
        "dot" -> NotifierBadgeStyle.DOT
        "number" -> NotifierBadgeStyle.NUMBER
        else -> NotifierBadgeStyle.NONE
    }

    /**
     * optString gives an empty string for a missing key, and ifEmpty turns that into null. Tinting
     * stays on unless "tint" is present and false.
     */
    @JvmStatic
    fun parseNavBarRightItem(json: JSONObject): NavigationModels.NavBarItem =
        NavigationModels.NavBarItem(
            actionId = json.optString("actionID"),
            imageUrl = json.optString("iconBase64").ifEmpty { null },
            darkImageUrl = json.optString("darkIconBase64").ifEmpty { null },
            contentDescription = json.optString("axLabel").ifEmpty { null },
            isTintEnabled = json.optBoolean("tint", true)
        )

    /** "close" gives the cancel button (2); anything else the back button (1). */
    @JvmStatic
    fun parseBackButtonStyle(style: String): Int = if (style == "close") 2 else 1
}
