package us.zoom.proguard

/**
 * The meeting settings page's data and commands: the conference app's click listener, which the
 * page asks first on each click.
 */
object SettingsDataCmdMgr {

    @Volatile
    private var customClickListener: ConfStatus? = null

    fun setCustomClickListener(listener: ConfStatus?) {
        customClickListener = listener
    }

    fun getCustomClickListener(): ConfStatus? = customClickListener
}
