package us.zoom.proguard

/** [dp] density-independent pixels in pixels on this screen. */
fun dpToPx(dp: Int): Int = AppContextHolder4.dpToPx(dp)
