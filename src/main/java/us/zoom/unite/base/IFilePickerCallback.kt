package us.zoom.unite.base

/** Gets the files a user picked for a web page; an empty list when the picker was cancelled. */
fun interface IFilePickerCallback {
    fun onFilesPicked(files: List<UnifyWebviewFileInfo>)
}
