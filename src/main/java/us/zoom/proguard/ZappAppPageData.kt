package us.zoom.proguard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import us.zoom.zapp.data.ZappStartPageType

/** An app as an app page's menus and sheets show it. */
data class ZappActionAppInfo(
    val appId: String,
    val appName: String = "",
    val homeUrl: String = "",
    val iconPath: String = ""
)

/** An entry of an app page's action sheet. */
interface IActionSheetAction

/** What the app page can do with an app (its More menu). */
sealed class ZappAppAction(val appInfo: ZappActionAppInfo) : IActionSheetAction {
    class StartMeeting(appInfo: ZappActionAppInfo) : ZappAppAction(appInfo)
    class Reload(appInfo: ZappActionAppInfo) : ZappAppAction(appInfo)
    class Close(appInfo: ZappActionAppInfo) : ZappAppAction(appInfo)
    class OpenInZoomRoom(appInfo: ZappActionAppInfo) : ZappAppAction(appInfo)
}

/** What the app page can do with an app's link (refresh, copy, share). */
sealed class ZappAppItemAction(val appInfo: ZappActionAppInfo) : IActionSheetAction {
    class Refresh(appInfo: ZappActionAppInfo) : ZappAppItemAction(appInfo)
    class CopyLink(appInfo: ZappActionAppInfo) : ZappAppItemAction(appInfo)
    class Share(appInfo: ZappActionAppInfo) : ZappAppItemAction(appInfo)
}

/** An app of the opened (or invited) apps list: choosing it opens it. */
class ZappOpenAppAction(val appInfo: ZappActionAppInfo) : IActionSheetAction

/** The kind of page an app page shows. */
enum class ZappPageCategory {
    App,
    PTLauncher
}

/** What an app page shows now: its kind and the app. */
data class ZappPageState(val category: ZappPageCategory, val appInfo: ZappActionAppInfo?)

/** A request of an app's page (its JS): 1 focus the title, 2 close the app, 3 collapse. */
data class ZappOpenAppResult(val appId: String, val action: Int)

/** The check of an app's URL before it loads: only a verified URL is loaded. */
data class ZappVerifyUrlResult(val appId: String?, val url: String?, val verifyOk: Boolean)

/** The files chosen for an app page's upload (null: none chosen). */
class ZappUploadEvent(val uris: Array<android.net.Uri>?)

/** What an app page starts with (its fragment's arguments under [KEY]). */
@Parcelize
class ZappStartArguments(val startPageInfo: StartPageInfo) : Parcelable {
    @Parcelize
    class StartPageInfo(val pageType: ZappStartPageType?, val appId: String?, val homeUrl: String?) : Parcelable

    companion object {
        const val KEY = "ZAPP_START_ARGUMENTS"
    }
}
