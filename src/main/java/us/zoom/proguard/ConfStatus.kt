package us.zoom.proguard

/**
 * The conference app's answers to clicks on the meeting settings page. Each returns true when it
 * handled the click; the page does nothing more then.
 */
interface ConfStatus : RoomConfStatus {
    fun onClickCloseBtn(): Boolean
    fun onClickShowNoVideo(showWhenAttendeeJoin: Boolean): Boolean
    fun onClickShowMyVideo(showWhenAttendeeJoin: Boolean): Boolean
    fun onClickShowAnnotatorName(showAnnotatorName: Boolean): Boolean
    fun onClickAllowAnnotation(allowAnnotation: Boolean): Boolean
    fun onClickScanZR(isChecked: Boolean): Boolean
    fun onClickConnectionBehavior(): Boolean
    fun onClickActionPage(): Boolean
    fun onClickAudioSetting(): Boolean
    fun onClickSubPage(): Boolean

    /** The rooms page's connection behavior row opens the conference app's page for it. */
    override fun needsRefresh(): Boolean = onClickConnectionBehavior()

    override fun applyPairRoomIcon(show: Boolean): Boolean = false

    override fun canSyncPolicy(): Boolean = false
}
