package us.zoom.proguard

/** The conference app's modules, as its pages reach them through [ConfAppHub.getSdk]. */
object ConfAppSdk {
    fun getConfModule(): ConfModule = ConfModule

    object ConfModule {
        fun getSettingsModule(): SettingsModule = SettingsModule
    }

    object SettingsModule {
        fun getMeetingSettingsApi(): SettingsDataCmdMgr = SettingsDataCmdMgr
    }
}
