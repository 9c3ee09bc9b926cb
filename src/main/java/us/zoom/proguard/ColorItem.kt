package us.zoom.proguard

/**
 * A choice of a share-screen drawing panel list: a colour ([isColor], shown as [bgColor]) or a line
 * width ([bgColor] the width, [textColor] its icon), described by [descriptionResId].
 */
class ColorItem @JvmOverloads constructor(
    val bgColor: Int,
    val textColor: Int,
    val descriptionResId: Int,
    val isColor: Boolean = false,
)
