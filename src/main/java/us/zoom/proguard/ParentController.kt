package us.zoom.proguard

/** The page that holds a settings sub-page and takes it back. */
fun interface ParentController {
    fun navigateBack()
}
