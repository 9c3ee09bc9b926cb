/*
 * Keeps the launch fields of the launcher page, which only update can set, all at once; isValid
 * then checks two of them.
 */
package us.zoom.proguard

/** What the launcher page was opened with. Valid once it names an app and its page. */
class ZappLauncherInfo {
    var appId: String? = null
        private set
    var displayName: String? = null
        private set
    var webViewId: String? = null
        private set
    var launchSource: String? = null
        private set
    var homeUrl: String? = null
        private set
    var launchMode = 0
        private set
    var approvalState = 0
        private set

    /**
     * Overwrites every field together, so a null argument clears what was there before; nothing is
     * merged.
     */
    fun update(appId: String?, displayName: String?, webViewId: String?, launchSource: String?, homeUrl: String?, launchMode: Int, approvalState: Int) {
        this.appId = appId
        this.displayName = displayName
        this.webViewId = webViewId
        this.launchSource = launchSource
        this.homeUrl = homeUrl
        this.launchMode = launchMode
        this.approvalState = approvalState
    }

    /**
     * Only appId and homeUrl count. For example, appId "x" with an empty or null homeUrl is
     * invalid, whatever the other fields hold.
     */
    fun isValid(): Boolean = !appId.isNullOrEmpty() && !homeUrl.isNullOrEmpty()
}
