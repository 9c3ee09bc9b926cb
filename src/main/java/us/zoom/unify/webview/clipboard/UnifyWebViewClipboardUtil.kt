/*
 * Moves clipboard content between a WebView's JSON items, each with "mime" and "data" fields, and
 * Android's ClipData. Images are stored as files in the app cache directory, so the system
 * clipboard holds only content URIs. On the write path, preprocessClipboardWriteParam runs on an
 * IO coroutine, saves each supported image entry through writeImageToCache and replaces its data
 * with the FileProvider URI string; writeToClipboard then builds a ClipData labelled
 * "unite_webview". On the read path, preprocessClipboardReadParam loads this app's cache files
 * named by clipboard URIs into an "imageCacheItems" object, which readFromClipboard uses to turn
 * those URIs back into data. Cache file names carry CACHE_FILE_MARKER and a Base64 form of the
 * MIME type, which resolveCacheMimeType decodes on read.
 */
package us.zoom.unify.webview.clipboard

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.Base64
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.JvmStatic
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.CacheDirUtil
import us.zoom.proguard.CurrentContextHolder
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtils
import us.zoom.unify.webview.UnifyWebViewUtil

object UnifyWebViewClipboardUtil {

    /**
     * Every cache file name contains this marker, and so does the name of its ".tmp" twin.
     * clearOldCacheFiles deletes files by it, and isOwnClipboardCacheUri accepts URIs by it.
     */
    private const val CACHE_FILE_MARKER = "${"_us.zoom.us"}.clipboard.data"

    // Image cache limit: 20MB
    private const val MAX_CACHE_BYTES = 20 shl 20

    // Regular expression constants for parsing data URL directly - using precise Base64 data URL format
    private val DATA_IMAGE_REGEX = "^data:image/[a-zA-Z0-9][a-zA-Z0-9\\-+.]*;base64,.*".toRegex()
    /**
     * Same pattern as DATA_IMAGE_REGEX without the trailing ".*", so find and replaceFirst act on
     * the prefix alone. DATA_IMAGE_REGEX must match the whole string, and "." does not cross line
     * terminators without DOTALL, so a Base64 payload containing line breaks is not treated as
     * image data.
     */
    private val DATA_URI_PREFIX_REGEX = "^data:image/[a-zA-Z0-9][a-zA-Z0-9\\-+.]*;base64,".toRegex()
    /**
     * Applied to the prefix already matched, this picks out only the MIME part; for example,
     * "data:image/svg+xml;base64," yields "image/svg+xml".
     */
    private val IMAGE_MIME_REGEX = "image/[a-zA-Z0-9][a-zA-Z0-9\\-+.]*".toRegex()

    private const val TAG = "WebViewClipboardUtil"


    /**
     * Matches by substring, so the ".tmp" files that writeImageToCache creates also match and are
     * deleted by clearOldCacheFiles.
     */
    private fun isClipboardCacheFile(file: File): Boolean {
        return file.name.contains(CACHE_FILE_MARKER)
    }

    /**
     * True only for URIs that point at this app's own clipboard cache files.
     */
    private fun isOwnClipboardCacheUri(uri: Uri): Boolean {
        val context = AppContextHolder.get()
        // lastPathSegment is decoded, so an encoded slash appears as '/' and fails the check
        // below; a URI with no path returns false at once.
        val name = uri.lastPathSegment ?: return false
        // All four conditions must hold: the content scheme, the "<package>.fileprovider"
        // authority that writeImageToCache uses, a name without '/', and the marker. Any other
        // URI, including one from another app, is treated as foreign.
        return "content" == uri.scheme &&
            "${context.packageName}.fileprovider" == uri.authority &&
            !name.contains('/') &&
            name.contains(CACHE_FILE_MARKER)
    }

    /**
     * Read cached image data
     * @param uri Cache file URI
     * @return Cached image data string, returns empty string if failed
     */
    @JvmStatic
    @Synchronized
    private fun readClipboardImageFromCache(uri: Uri): String {
        // Measured on the uptime clock, so changes to the wall clock do not skew it; the cost is
        // logged after success and failure alike.
        val startTime = SystemClock.uptimeMillis()
        var result = ""

        try {
            val context = AppContextHolder.get()
            val contentResolver = context.contentResolver
            // If openInputStream returns null, the safe calls skip the read and result stays "".
            // Otherwise the whole file is read as UTF-8, which is the encoding writeImageToCache
            // used.
            contentResolver.openInputStream(uri)?.bufferedReader(Charsets.UTF_8)?.use { reader ->
                result = reader.readText()
            }
        } catch (e: IOException) {
            Logger2.e(TAG, "I/O error, failed to read image data: ${e.message}")
            // A failed read gives "", and preprocessClipboardReadParam still stores that under the
            // URI key; readFromClipboard then drops the item because its data is empty.
            result = ""
        } catch (e: Exception) {
            Logger2.e(TAG, "Error, failed to read image data: ${e.message}")
            result = ""
        }

        val timeCost = SystemClock.uptimeMillis() - startTime
        Logger2.i(TAG, "readClipboardImageFromCache done, time cost: ${timeCost}ms")
        return result
    }

    /**
     * Check if string is Base64 encoded image data
     * @param data String to check
     * @return true if it is Base64 image data, otherwise false
     */
    @JvmStatic
    fun isBase64ImageData(data: String): Boolean {
        // Requires a full match: "data:image/png;base64,abcd" gives true, while a bare Base64
        // string or "data:text/plain;base64,abcd" gives false.
        return DATA_IMAGE_REGEX.matches(data)
    }

    /**
     * Remove Base64 image data prefix
     * @param base64ImageData Base64 image data string
     * @return Base64 encoded pure data
     */
    @JvmStatic
    fun stripBase64Prefix(base64ImageData: String): String {
        // Removes only the anchored prefix, so "data:image/png;base64,abcd" becomes "abcd"; input
        // without the prefix comes back unchanged.
        return DATA_URI_PREFIX_REGEX.replaceFirst(base64ImageData, "")
    }

    /**
     * Write image data to cache file
     * @param base64ImageData Base64 encoded image data
     * @return FileProvider URI, returns null if failed
     */
    @JvmStatic
    @Synchronized
    fun writeImageToCache(mimeType: String, base64ImageData: String): Uri? {
        // Stays null on every failure path; a non-null result means the temp file was written and
        // renamed.
        var fileProviderUri: Uri? = null

        // A mismatch is only logged. The caller's mimeType, not the one inside the data, is what
        // gets encoded into the file name. Data that is not a data URL skips this check and is
        // still written.
        if (isBase64ImageData(base64ImageData)) {
            val mimeTypeInBase64ImageData = extractImageMimeType(base64ImageData)
            if (mimeTypeInBase64ImageData != mimeType) {
                Logger2.w(TAG, "mimeType in base64 image data is incorrect")
            }
        }

        // Record start time
        val writeStartTime = SystemClock.uptimeMillis()

        val context = AppContextHolder.get()
        val cacheDir = context.cacheDir

        // Check available storage space
        val availableSpace = cacheDir.usableSpace
        // Estimates the disk need as two bytes per character of the string.
        val requiredSpace = base64ImageData.length * 2L

        // MAX_CACHE_BYTES is 20 shl 20 = 20,971,520. Data of 10,485,760 characters needs
        // 20,971,520 and passes, while 10,485,761 characters needs 20,971,522 and returns null
        // without a log entry.
        if (requiredSpace > MAX_CACHE_BYTES) {
            return null
        }

        // When space is short, every clipboard cache file is removed, regardless of age, and space
        // is measured again. If it is still short, nothing is written.
        if (availableSpace < requiredSpace) {
            Logger2.w(TAG, "Insufficient storage space. Available: $availableSpace, Required: $requiredSpace")
            // Clean up old cache files to free up space
            clearOldCacheFiles(cacheDir)
            // Recheck available space after cleanup
            if (cacheDir.usableSpace < requiredSpace) {
                Logger2.e(TAG, "Still insufficient storage space after cleanup")
                return null
            }
        }

        // Encode MIME type as file name suffix
        val mimeSuffix = encodeMimeType(mimeType)

        // The name is the hash string from UnifyWebViewUtil.computeMd5Hex, "_", the wall-clock
        // millis, the marker, ".", and the encoded MIME; "image/png" gives the suffix
        // "aW1hZ2UvcG5n". The timestamp keeps the same image copied at different times in separate
        // files.
        val fileName = "${UnifyWebViewUtil.computeMd5Hex(base64ImageData)}_${System.currentTimeMillis()}${CACHE_FILE_MARKER}.$mimeSuffix"
        val cacheFile = File(cacheDir, fileName)

        // Writing to ".tmp" and renaming only after the stream closes means the final name, which
        // readers accept by its marker, does not point at a half-written file.
        try {
            // Use temporary file to ensure atomic operation
            val tempFile = File(cacheDir, "${fileName}.tmp")

            // Write file with proper stream handling
            FileOutputStream(tempFile).use { outputStream ->
                val data = base64ImageData.toByteArray(StandardCharsets.UTF_8)
                // Writes the UTF-8 bytes of the whole string, prefix included, so a later read
                // returns exactly what was passed in.
                outputStream.write(data)
                outputStream.flush() // Ensure data is written to file
            }

            // After stream is closed and data is fully written, move temp file to final location
            if (tempFile.renameTo(cacheFile)) {
                // Use FileProvider URI
                fileProviderUri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    cacheFile
                )
            } else {
                Logger2.e(TAG, "Failed to move temp file to final location")
                // When the rename fails, the temp file is removed and the result stays null.
                tempFile.delete()
            }
        } catch (e: IOException) {
            // Each exception kind is logged and leaves the result null; none reaches the caller.
            Logger2.e(TAG, "I/O error, failed to write image data: ${e.message}")
        } catch (e: SecurityException) {
            Logger2.e(TAG, "Security error, failed to write image data: ${e.message}")
        } catch (e: Exception) {
            Logger2.e(TAG, "Unexpected error, failed to write image data: ${e.message}")
        }

        val timeCost = SystemClock.uptimeMillis() - writeStartTime
        Logger2.i(TAG, "writeClipboardImageToCache done, time cost: ${timeCost}ms")
        return fileProviderUri
    }

    /**
     * 预处理本地剪切板数据, 转换 base 64 图片 到 uri
     *
     * */
    @JvmStatic
    fun preprocessClipboardWriteParam(
        clipboardJsonParam: String,
        callback: ClipboardCallback
    ) {
        // Each call starts a new coroutine on Dispatchers.IO and returns at once. The result
        // arrives only through callback.
        CoroutineScope(Dispatchers.IO).launch {
            var processedJsonParam = clipboardJsonParam
            var needUpdate = false

            try {
                val clipboardJsonObject = JSONObject(clipboardJsonParam)
                // A missing or non-array "clipboardItems" leaves the param unchanged, with
                // needUpdate false.
                val dataToClipboardJsonArray = clipboardJsonObject.optJSONArray("clipboardItems")

                dataToClipboardJsonArray?.let { dataToClipboardJsonArray ->
                    for (index in 0 until dataToClipboardJsonArray.length()) {
                        val dataToClipboardJsonObject = dataToClipboardJsonArray.getJSONObject(index)
                        val dataToClipboardItemType = dataToClipboardJsonObject.optString("mime")
                        val dataToClipboardItemData = dataToClipboardJsonObject.optString("data")

                        // Only entries whose mime ClipboardMimeChecker accepts as an image go to
                        // the cache; text and HTML entries pass through untouched.
                        if (ClipboardMimeChecker.instance.isSupportedImageMime(dataToClipboardItemType)) {
                            val imageDataUri = writeImageToCache(
                                dataToClipboardItemType,
                                dataToClipboardItemData
                            )
                            // On success the entry's data is replaced in place by the content URI
                            // string, which writeToClipboard's URI branch turns into a URI item.
                            // On failure the original data stays.
                            imageDataUri?.let { uri ->
                                dataToClipboardJsonObject.put("data", uri.toString())
                                needUpdate = true
                                Logger2.d(TAG, "preprocessClipboardWriteParam: $uri")
                            } ?: Logger2.e(TAG, "preprocessClipboardWriteParam: uri == null")
                        }
                    }
                }

                // The JSON is serialized again only when an entry changed, so an untouched param
                // is returned as the original string.
                if (needUpdate) {
                    processedJsonParam = clipboardJsonObject.toString()
                }
            } catch (e: JSONException) {
                // JSON解析异常，保持原始param不变
                Logger2.w(TAG, "preprocessClipboardWriteParam: parse json message error (${e.message})")
            }

            // The callback runs on the main dispatcher. needUpdate tells it whether any image data
            // was replaced.
            withContext(Dispatchers.Main) {
                Logger2.i(TAG, "preprocessClipboardWriteParam: done")
                callback.onResult(processedJsonParam, needUpdate)
            }
        }

    }

    /**
     * Resolve stored MIME type from a URI.
     */
    private fun resolveCacheMimeType(cacheUri: Uri): String {
        val context = AppContextHolder.get()
        // The file name comes from the content resolver and the suffix from CacheDirUtil. If
        // either is empty, the result is "", and readFromClipboard then drops the item.
        val fileName = UnifyWebViewUtil.getFileNameFromContentUri(context.contentResolver, cacheUri)
        if (StringUtils.isEmpty(fileName)) {
            return ""
        }

        val mimeSuffix = CacheDirUtil.getMimeSuffixFromFileName(fileName) ?: ""
        return if (StringUtils.isEmpty(mimeSuffix)) {
            ""
        } else {
            // For example, the suffix "aW1hZ2UvcG5n" decodes back to "image/png".
            decodeMimeSuffix(mimeSuffix)
        }
    }

    /**
     * Callback interface for clipboard data processing.
     */
    fun interface ClipboardCallback {
        /**
         * result is the JSON param, possibly rewritten; changed reports whether the preprocessing
         * rewrote it.
         */
        fun onResult(result: String, changed: Boolean)
    }

    /**
     * Encode MimeType to URL-safe Base64 suffix
     */
    @JvmStatic
    private fun encodeMimeType(mimeType: String): String {
        // Use URL_SAFE to avoid irregular string such as / in MimeType affecting functionality
        val encoded =
            Base64.encodeToString(
                mimeType.toByteArray(StandardCharsets.UTF_8),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            )
        // URL_SAFE replaces the '+' and '/' characters of the Base64 output with '-' and '_', and
        // NO_PADDING drops '='. This keeps the suffix usable inside a file name.
        return encoded
    }

    /**
     * Extract MIME type from Base64 encoded image data string
     * @param base64ImageData Base64 encoded image data string, format: data:image/[type];base64,
     * @return MIME type, such as "image/png", returns empty string if not found
     */
    @JvmStatic
    fun extractImageMimeType(base64ImageData: String): String {
        // Uses find rather than a full match, so only the leading prefix is needed; data without
        // that prefix yields "".
        val prefixMatch = DATA_URI_PREFIX_REGEX.find(base64ImageData)
        if (prefixMatch != null) {
            val prefix = prefixMatch.value
            val mimeMatch = IMAGE_MIME_REGEX.find(prefix)
            if (mimeMatch != null) {
                return mimeMatch.value
            }
        }
        return ""
    }

    /**
     * Cleanup old cache files
     */
    private fun clearOldCacheFiles(cacheDir: File) {
        try {
            // listFiles returns null when the directory cannot be listed, and then nothing is
            // deleted.
            val cacheFiles = cacheDir.listFiles { file ->
                isClipboardCacheFile(file)
            }

            // A file that fails to delete is skipped without a log entry.
            cacheFiles?.forEach { file ->
                if (file.delete()) {
                    Logger2.i(TAG, "Cleaned up old cache file: ${file.name}")
                }
            }
        } catch (e: Exception) {
            Logger2.w(TAG, "Error during cache cleanup: ${e.message}")
        }
    }

    /**
     * Write data to clipboard
     *
     * @param clipboardItems Data to write, mime represents the type (image/png ...), data is value
     */
    @JvmStatic
    fun writeToClipboard(clipboardItems: JSONArray) {
        // Without a current context, the method returns without touching the clipboard.
        val currentContext = CurrentContextHolder.get()

        val clipboardManager =
            currentContext?.let { it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager } ?: return

        val dataToClipboardItemList = mutableListOf<ClipData.Item>()
        val dataToClipboardItemTypeList = mutableListOf<String>()


        for (index in 0 until clipboardItems.length()) {
            val dataToClipboardJsonObject = clipboardItems.getJSONObject(index)
            val dataToClipboardItemType = dataToClipboardJsonObject.optString("mime")
            val dataToClipboardItemData = dataToClipboardJsonObject.optString("data")

            // Keeps MIME types in first-seen order without duplicates. A type is recorded before
            // the branch below, so an unsupported mime still appears in the description even
            // though it adds no item.
            if (!dataToClipboardItemTypeList.contains(dataToClipboardItemType)) {
                dataToClipboardItemTypeList.add(dataToClipboardItemType)
            }

            when {
                "text/plain" == dataToClipboardItemType ->
                    dataToClipboardItemList.add(
                        ClipData.Item(
                            dataToClipboardItemData
                        )
                    )

                // Branches are tried in order, with plain text first. An image whose data is a
                // data URL is stored as text, needing no cache file, and readFromClipboard
                // recognises it by its prefix.
                ClipboardMimeChecker.instance.isSupportedImageMime(dataToClipboardItemType) &&
                    isBase64ImageData(dataToClipboardItemData) ->
                    dataToClipboardItemList.add(ClipData.Item(dataToClipboardItemData))

                // Any other image data is treated as a URI string, such as the content URI
                // produced by preprocessClipboardWriteParam.
                ClipboardMimeChecker.instance.isSupportedImageMime(dataToClipboardItemType) -> {
                    val imageDataUri = try {
                        Uri.parse(dataToClipboardItemData)
                    } catch (exception: Exception) {
                        Logger2.e(
                            TAG,
                            "writeToClipData, exception(${exception.message})"
                        )
                        null
                    }
                    imageDataUri?.let {
                        Logger2.d(TAG, "writeToClipData: imageDataUri($it)")
                        dataToClipboardItemList.add(ClipData.Item(it))
                    } ?: Logger2.e(TAG, "writeToClipData: imageDataUri is null")
                }

                "text/html" == dataToClipboardItemType -> {
                    // HTML is stored as htmlText with empty text, so readFromClipboard's text
                    // branch sees nothing and falls through to its HTML branch.
                    dataToClipboardItemList.add(
                        ClipData.Item(
                            "",
                            dataToClipboardItemData
                        )
                    )
                }

                else -> Logger2.e(TAG, "not support mime: $dataToClipboardItemType")
            }
        }

        // When no entry produced an item, nothing is written and the existing clip stays.
        if (dataToClipboardItemList.isNotEmpty() && dataToClipboardItemTypeList.isNotEmpty()) {
            // ClipData needs its first item in the constructor. The label "unite_webview" is what
            // both read paths check before resolving cache URIs.
            val clipData = ClipData(
                ClipDescription("unite_webview", dataToClipboardItemTypeList.toTypedArray()),
                dataToClipboardItemList.first()
            )

            // The remaining items are appended in input order.
            for (index in 1 until dataToClipboardItemList.size) {
                clipData.addItem(dataToClipboardItemList[index])
            }

            clipboardManager.setPrimaryClip(clipData)
        }
    }

    /**
     * Read data from clipboard
     *
     * @param paramJson image data which may been write to clipboard earlier.
     *
     * @return Data read from clipboard, mime represents the type (image/png ...), data is value
     */
    @JvmStatic
    fun readFromClipboard(
        paramJson: JSONObject?
    ): JSONArray {
        // A missing context or an empty clipboard yields an empty array.
        val currentContext = CurrentContextHolder.get()
        val clipboardManager =
            currentContext?.let { it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

        val clipData = clipboardManager?.primaryClip
        val clipDescription = clipData?.description

        val dataFromClipboardJsonArray = JSONArray()

        if (clipData != null) {
            // Maps URI strings to cached data. preprocessClipboardReadParam builds it; it is
            // absent when paramJson is null or lacks the key.
            val imageCacheForWebViewJsonObj = paramJson?.optJSONObject("imageCacheItems")

            for (itemIndex in 0 until clipData.itemCount) {
                var dataFromClipboardItemData: String? = clipData.getItemAt(itemIndex).text?.toString()
                val dataFromClipboardItemHtml = clipData.getItemAt(itemIndex).htmlText
                val dataFromClipboardItemUri = clipData.getItemAt(itemIndex).uri
                var dataFromClipboardItemType: String? = "text/plain"

                // Order matters: non-empty text wins over HTML and URI in the same item. Text that
                // is a data URL takes its MIME from the prefix, and other text stays "text/plain".
                when {
                    !StringUtils.isEmpty(dataFromClipboardItemData) -> {
                        if (isBase64ImageData(dataFromClipboardItemData!!)) {
                            dataFromClipboardItemType =
                                extractImageMimeType(dataFromClipboardItemData)
                        }
                    }

                    !StringUtils.isEmpty(dataFromClipboardItemHtml) -> {
                        dataFromClipboardItemType = "text/html"
                        dataFromClipboardItemData = dataFromClipboardItemHtml
                    }

                    dataFromClipboardItemUri != null -> {
                        // Only this app's cache URIs in a clip labelled by writeToClipboard are
                        // resolved to cached data, with the MIME taken from the file name. Without
                        // imageCacheItems the data becomes "" and the item is dropped below.
                        if ("unite_webview" == clipDescription?.label &&
                            isOwnClipboardCacheUri(dataFromClipboardItemUri)
                        ) {
                            dataFromClipboardItemData =
                                imageCacheForWebViewJsonObj?.getString(dataFromClipboardItemUri.toString())
                                    ?: ""
                            dataFromClipboardItemType = resolveCacheMimeType(dataFromClipboardItemUri)
                        } else {
                            // Any other URI is returned as its string under the default type
                            // "text/plain".
                            dataFromClipboardItemData = dataFromClipboardItemUri.toString()
                        }
                    }

                    else -> {
                        // An item with no text, HTML or URI is dropped.
                        dataFromClipboardItemData = null
                        dataFromClipboardItemType = null
                    }
                }

                // Both values must be non-empty. For example, a cached image whose read returned
                // "" or whose suffix failed to decode is left out.
                if (!StringUtils.isEmpty(dataFromClipboardItemType) &&
                    !StringUtils.isEmpty(dataFromClipboardItemData)
                ) {
                    val dataFromClipboardJsonObj = JSONObject()
                    dataFromClipboardJsonObj.put(
                        "mime", dataFromClipboardItemType
                    )
                    dataFromClipboardJsonObj.put(
                        "data", dataFromClipboardItemData
                    )

                    dataFromClipboardJsonArray.put(dataFromClipboardJsonObj)
                }
            }
        }

        return dataFromClipboardJsonArray
    }


    /**
     * 预处理剪贴板读取参数，将剪贴板中图片URI对应的缓存数据添加到参数中
     * 遍历剪贴板内容，如存在图片URI，读取cache文件，否则不做处理
     *
     * @param jsonParam JS调用参数
     * @param callback 回调处理JSON参数
     */
    @JvmStatic
    fun preprocessClipboardReadParam(
        jsonParam: String,
        callback: ClipboardCallback
    ) {
        // Follows the same pattern as the write path: an IO coroutine, with the result delivered
        // through callback on Main.
        CoroutineScope(Dispatchers.IO).launch {
            val currentContext = CurrentContextHolder.get()
            val clipboardManager =
                currentContext?.let { it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
            val clipData = clipboardManager?.primaryClip
            val description = clipData?.description

            var processedJsonParam = jsonParam
            var needUpdate = false

            if (clipData != null) {
                val imageCacheItems = JSONObject()
                // Each matching item's cache file is read and keyed by its URI string, so
                // readFromClipboard can find it by the same URI.
                for (index in 0 until clipData.itemCount) {
                    val uri = clipData.getItemAt(index).uri
                    Logger2.d(TAG, "preprocessClipboardReadParam: uri($uri)")
                    // 处理图片URI，读取缓存的图片数据
                    uri?.let {
                        if ("unite_webview" == description?.label && isOwnClipboardCacheUri(it)) {
                            val imageBase64Data = readClipboardImageFromCache(it)
                            imageCacheItems.put(it.toString(), imageBase64Data)
                            // Set even when the read returned "", because the key is still added
                            // to imageCacheItems.
                            needUpdate = true
                        }
                    }
                }
                // The param is parsed only when a cache URI was found. If it is not a valid JSON
                // object, the original is returned with changed false.
                if (needUpdate) {
                    try {
                        val jsonObject = JSONObject(jsonParam)
                        val originalClipboardItems = imageCacheItems
                        // This key must match the one readFromClipboard reads from paramJson.
                        jsonObject.put("imageCacheItems", originalClipboardItems)
                        processedJsonParam = jsonObject.toString()
                    } catch (e: JSONException) {
                        Logger2.w(TAG, "preprocessClipboardReadParam: parse json message error (${e.message})")
                        needUpdate = false
                    }
                }
            }

            withContext(Dispatchers.Main) {
                Logger2.i(TAG, "preprocessClipboardReadParam: done")
                callback.onResult(processedJsonParam, needUpdate)
            }
        }
    }

    /**
     * Decode URL-safe Base64 suffix back to MimeType
     */
    @JvmStatic
    private fun decodeMimeSuffix(suffix: String): String {
        return try {
            // Reverses encodeMimeType. Any decoding error gives "", which makes
            // resolveCacheMimeType's caller drop the item.
            val decodedBytes = Base64.decode(suffix, 9) // Base64.URL_SAFE | Base64.NO_PADDING
            String(decodedBytes, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            Logger2.w(TAG, "Failed to decode mimeType suffix: ${e.message}")
            "" // Return empty string if decoding fails
        }
    }
}
