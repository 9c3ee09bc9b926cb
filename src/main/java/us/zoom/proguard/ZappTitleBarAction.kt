package us.zoom.proguard

/** The buttons of an apps page's title bar. */
enum class ZappTitleBarAction {
    Close,
    Back,
    Refresh,
    SendApp,
    More,
    OpenedApps,
    OpenAic
}
