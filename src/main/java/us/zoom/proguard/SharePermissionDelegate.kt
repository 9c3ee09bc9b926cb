package us.zoom.proguard

/** The storage permission checks and requests of the share action sheet, made by its host. */
interface SharePermissionDelegate {
    fun hasReadExternalStoragePermission(): Boolean
    fun showPermissionUnableAccessDialog()
    fun canRequestReadExternalStoragePermission(): Boolean
    fun requestReadExternalStoragePermission(requestCode: Int)
}
