package us.zoom.proguard

/** Hears a wallpaper (the meeting's backsplash) loaded: its id and the path of its image. */
interface WallpaperLoadListener {
    fun onWallpaperLoaded(wallpaperId: String, path: String)
}
