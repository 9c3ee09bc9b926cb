package us.zoom.proguard

/** Hears the end of a download by URL: its request id, where the file went, and the result (0 is success). */
interface DownloadFileByUrlListener {
    fun OnDownloadCompleted(requestId: String, localFilePath: String, result: Int)
}
