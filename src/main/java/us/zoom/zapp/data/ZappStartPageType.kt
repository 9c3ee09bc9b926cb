package us.zoom.zapp.data

/** The page an apps page starts on: the apps launcher, or an app someone invited me to. */
enum class ZappStartPageType {
    LAUNCHER_PAGE,
    INVITED_APP_PAGE
}
