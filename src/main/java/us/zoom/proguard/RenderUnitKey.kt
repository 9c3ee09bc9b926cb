package us.zoom.proguard

/** A present-mode render unit's key: its conference, what it draws and whose (a share source or user id, a wallpaper id). */
data class RenderUnitKey(
    val type: RenderUnitType,
    val category: Category,
    val confInstType: Int,
    val sourceId: Long,
    val wallpaperId: String? = null,
) {
    enum class Category {
        ShareContent,
        PresenterUser,
        Wallpaper,
        MainGL,
    }
}
