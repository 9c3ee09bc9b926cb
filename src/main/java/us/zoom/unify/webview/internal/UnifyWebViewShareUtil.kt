/*
 * Handles a web page's sharing requests. It reports which share channels the device supports and
 * starts SMS, dial, email, send or view activities for a chosen channel. It also rewrites incoming
 * JSON messages before the web view's message listener sees them. For "open_via_other_app",
 * non-text content is written to a cache file and replaced by that file's FileProvider URI. For
 * image saves, Base64 data is written to MediaStore and replaced by the image URI. Both rewrites
 * run on the IO dispatcher and deliver the new message on the main thread. shareContent later
 * accepts only content URIs that match files written by processSharingFile, so preprocessing has
 * to come before sharing.
 */
package us.zoom.unify.webview.internal

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.Html
import android.util.Base64
import androidx.core.content.FileProvider
import java.io.File
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.CacheDirUtil
import us.zoom.proguard.Logger2
import us.zoom.proguard.WebViewInstanceManager
import us.zoom.unify.webview.UnifyWebViewUtil
import us.zoom.unite.jni.JniBridge
import android.content.pm.PackageManager

/**
 * Holds no mutable state. Each entry point gets its own Context, either the application context or
 * the active web view delegate's context.
 */
object UnifyWebViewShareUtil {
    private const val LOG_TAG = "UnifyWebViewShareUtil"

    /**
     * These channel names are what getAvailableShareTypes returns and what shareContent matches
     * on, so both sides must use the same strings.
     */
    private const val SMS_TYPE = "sms"
    private const val TEL_TYPE = "tel"
    private const val EMAIL_TYPE = "email"
    private const val OPEN_VIA_OTHER_APP_TYPE = "open_via_other_app"

    /**
     * Keys read from the "params" object of an incoming JSON message.
     */
    private const val PARAMS_KEY = "params"
    private const val TYPE_KEY = "type"
    private const val CONTENT_TYPE_KEY = "contentType"
    private const val CONTENT_KEY = "content"

    /**
     * Names every cached share file. isSharedContentUri accepts only names with this prefix, and
     * the low-space cleanup deletes only files with it.
     */
    private const val SHARE_CONTENT_FILE_PREFIX = "unify_webview_mobile_share_content"
    /**
     * Data is first written under this suffix and then renamed, so the final name appears only
     * after the bytes are written.
     */
    private const val TEMP_FILE_SUFFIX = ".temp"

    private const val CONTENT_URI_PREFIX = "content://"

    /**
     * Returns true only when READ_PHONE_STATE is granted, the SIM is ready and some activity
     * resolves ACTION_DIAL for a sample tel URI. A missing TelephonyManager, a missing
     * PackageManager or any exception gives false.
     */
    private fun canMakeCall(context: Context): Boolean {
        return try {
            val hasReadPhoneStatePermission =
                context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // Check if the device is able to make calls
            val isCallAble = telephonyManager?.let { manager ->
                hasReadPhoneStatePermission && manager.simState == TelephonyManager.SIM_STATE_READY
            } ?: false

            if (!isCallAble) return false

            // Create an intent to dial a phone number
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456"))
            // Check if there is an app that can handle the intent
            context.packageManager?.let { packageManager ->
                intent.resolveActivity(packageManager)?.let {
                    // There is an app available to handle the intent
                    true
                } ?: false
            } ?: false
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "canMakeCall error: $e");
            return false
        }
    }

    /**
     * Checks only that some activity handles a SENDTO mailto intent. Unlike SMS and calls, it
     * needs no permission and no SIM state.
     */
    private fun canSendEmail(context: Context): Boolean {
        return try {

            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:test@example.com"))
            // Check if there is an app that can handle the intent
            context.packageManager?.let { packageManager ->
                intent.resolveActivity(packageManager)?.let {
                    // There is an app available to handle the intent
                    true
                } ?: false
            } ?: false
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "canSendEmail error: $e");
            return false
        }
    }

    /**
     * True if the device can open any one of JPEG, PNG or PDF. The cache-dir files only carry the
     * file type; this method creates none of them.
     */
    private fun canViewFileTypes(context: Context): Boolean {
        //check if current device can open files.
        return ZmMimeTypeUtils.canOpenFile(context, File(context.cacheDir, "test.jpeg")) || ZmMimeTypeUtils.canOpenFile(
            context,
            File(context.cacheDir, "test.png")
        ) || ZmMimeTypeUtils.canOpenFile(context, File(context.cacheDir, "test.pdf"))
    }

    /**
     * Resolves a plain-text ACTION_SEND with a sample extra. A missing PackageManager or any
     * exception gives false.
     */
    private fun canShareText(context: Context): Boolean {
        return try {
            context.packageManager?.let { packageManager ->
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, "test")
                intent.resolveActivity(packageManager)?.let {
                    true
                } ?: false
            } ?: false
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "canSendEmail error: $e");
            return false
        }
    }

    /**
     * The "open via other app" channel counts as available if either sending text or viewing one
     * of the three file types is possible.
     */
    private fun canShareViaOtherApp(context: Context): Boolean {
        return canShareText(context) || canViewFileTypes(context)
    }

    /**
     * Uses the same permission-and-SIM gate as canMakeCall, then requires an activity that handles
     * SENDTO with an smsto URI.
     */
    private fun canSendSms(context: Context): Boolean {
        return try {
            val hasReadPhoneStatePermission =
                context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // Check if the device is able to send SMS
            val isSmsAble = telephonyManager?.let { manager ->
                hasReadPhoneStatePermission && manager.simState == TelephonyManager.SIM_STATE_READY
            } ?: false

            if (!isSmsAble) return false

            // Create an intent to send a message
            val messageIntent =
                Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:123456"))
            // Check if there is an app that can handle the intent
            context.packageManager?.let { packageManager ->
                messageIntent.resolveActivity(packageManager)?.let {
                    // There is an app available to handle the intent
                    true
                } ?: false
            } ?: false
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "canSendSms error: $e")
            false
        }
    }

    /**
     * Builds the list in a fixed order: sms, tel, email, open_via_other_app, skipping channels
     * that fail their check. Returns an empty list when none qualify. It always uses the
     * application context, never the web view delegate.
     */
    fun getAvailableShareTypes(): List<String> {
        val list = mutableListOf<String>()
        AppContextHolder.getContext().apply {
            if (canSendSms(this)) list.add(SMS_TYPE)
            if (canMakeCall(this)) list.add(TEL_TYPE)
            if (canSendEmail(this)) list.add(EMAIL_TYPE)
            if (canShareViaOtherApp(this)) list.add(OPEN_VIA_OTHER_APP_TYPE)
        }
        return list
    }

    /**
     * Only content of MIME category 3 that is non-empty passes. For any other category the result
     * is false whatever the content is.
     */
    fun canShareContent(content: String, contentType: String): Boolean {
        if (3 != ZmMimeTypeUtils.getMimeCategory(contentType)) {
            return false
        }
        return content.length > 0
    }

    /**
     * Recipients ["111","222"] become "smsto:111,222", and no recipients gives a bare "sms:". A
     * true result means the activity was started, not that a message was sent. A start failure is
     * logged and gives false.
     */
    private fun shareSms(context: Context, content: String, recipient: List<String>): Boolean {
        return try {
            val sendToUri = if (recipient.isEmpty()) Uri.parse("sms:") else Uri.parse("smsto:${recipient.joinToString(separator = ",")}")
            val intent = Intent(Intent.ACTION_SENDTO, sendToUri)
            intent.putExtra("sms_body", content)
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            Logger2.log(LOG_TAG, "shareSms error: $e")
            false
        }
    }

    /**
     * Uses only the first recipient and ignores any others. ACTION_DIAL opens the dialer with the
     * number filled in and places no call. An empty recipient list gives false.
     */
    private fun sharePhoneCall(context: Context, recipient: List<String>): Boolean {
        return try {
            if (recipient.isEmpty()) return false
            val uri: Uri = Uri.parse("tel:${recipient[0]}")

            // Create the intent to start the phone app
            val intent = Intent(Intent.ACTION_DIAL, uri)

            // Start the phone app with the number
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            Logger2.log(LOG_TAG, "sharePhoneCall error: $e")
            false
        }
    }

    /**
     * Recipients go into EXTRA_EMAIL as an array. The content type must equal "text/html" exactly
     * to take the HTML branch, so "text/html; charset=utf-8" is sent as plain text.
     */
    private fun shareEmail(
        context: Context,
        content: String,
        contentType: String,
        subject: String,
        recipient: List<String>
    ): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            intent.putExtra(Intent.EXTRA_EMAIL, recipient.toTypedArray())
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            // The HTML branch also sends a plain-text version, produced by Html.fromHtml, for mail
            // apps that read only EXTRA_TEXT.
            if ("text/html" == contentType) {
                intent.putExtra(
                    Intent.EXTRA_HTML_TEXT,
                    content
                )
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(content).toString())
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, content)
            }
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            Logger2.log(LOG_TAG, "shareEmail error: $e")
            false
        }
    }

    /**
     * Views a content URI through a chooser. The read-grant flag lets the receiving app open the
     * FileProvider URI. If nothing resolves the chooser, no activity is started and the result is
     * false.
     */
    private fun shareUriViaOtherApp(context: Context, uri: Uri, mimeType: String): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.type = mimeType
            intent.setDataAndType(uri, mimeType)
            // Grant the permission to read the content of the file
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            val chooser = Intent.createChooser(intent, null)
            chooser.resolveActivity(context.packageManager) ?: return false
            context.startActivity(chooser)
            true
        } catch (e: Exception) {
            Logger2.log(LOG_TAG, "shareViaOtherApp error: $e")
            false
        }
    }

    /**
     * Accepts a URI only if it equals the FileProvider URI that this code would build for a
     * prefixed cache-dir file of the same name. Arbitrary content URIs sent by a page are
     * therefore refused. Whether the file exists is not checked.
     */
    private fun isSharedContentUri(context: Context, uri: Uri): Boolean {
        return try {
            val name = uri.lastPathSegment ?: return false
            // A name containing a separator could point outside the top level of the cache dir, so
            // it is rejected before the File is built.
            if (!name.startsWith(SHARE_CONTENT_FILE_PREFIX) || name.contains(File.separatorChar)) return false
            val file = File(context.cacheDir, name)
            FileProvider.getUriForFile(context, CacheDirUtil.getFileProviderAuthority(context), file) == uri
        } catch (e: Exception) {
            Logger2.log(LOG_TAG, "isSharedContentUri error: $e")
            false
        }
    }

    /**
     * Sends the content itself as EXTRA_TEXT, with the page's content type as the intent type,
     * through a chooser.
     */
    private fun shareTextViaOtherApp(context: Context, content: String, contentType: String): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = contentType
            intent.putExtra(Intent.EXTRA_TEXT, content)
            val chooser = Intent.createChooser(intent, null)
            chooser.resolveActivity(context.packageManager) ?: return false
            context.startActivity(chooser)
            true
        } catch (e: Exception) {
            Logger2.log(LOG_TAG, "shareViaOtherApp error: $e")
            false
        }
    }

    private fun shareOpenViaOtherApp(
        context: Context,
        content: String,
        contentType: String,
    ): Boolean {
        return if (content.startsWith(CONTENT_URI_PREFIX)) {
            val uri = Uri.parse(content)
            if (!isSharedContentUri(context, uri)) {
                Logger2.log(LOG_TAG, "shareOpenViaOtherApp: unsupported content uri")
                return false
            }
            shareUriViaOtherApp(context, uri, contentType)
        } else {
            if (content.length > 0) {
                shareTextViaOtherApp(context, content, contentType)
            } else {
                false
            }
        }
    }

    /**
     * Prefers the active web view delegate's context and falls back to the application context.
     * The subject is used only by email. An unknown type returns false without starting anything.
     */
    fun shareContent(
        type: String,
        content: String,
        contentType: String,
        subject: String,
        recipient: List<String>
    ): Boolean {
        val context = WebViewInstanceManager.getActiveDelegate()?.getContext() ?: AppContextHolder.getContext()
        return when (type) {
            SMS_TYPE -> shareSms(context, content, recipient)
            TEL_TYPE -> sharePhoneCall(context, recipient)
            EMAIL_TYPE -> shareEmail(context, content, contentType, subject, recipient)
            OPEN_VIA_OTHER_APP_TYPE -> shareOpenViaOtherApp(context, content, contentType)
            else -> false
        }
    }

    /**
     * Launches on a new IO scope that no caller holds. The listener always gets a message back in
     * one of three forms: unchanged when the category is 1 or the cache dir is null, with content
     * set to the file URI on success, or with content set to "" on failure.
     */
    private fun processSharingFile(
        webViewId: String,
        jsonMsg: String,
        contentType: String,
        content: String
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val context = AppContextHolder.getContext()
            var newJsonMsg = jsonMsg
            // The content is replaced in the parsed message, not in its raw text, where quotes,
            // newlines and backslashes appear escaped.
            val withContent = { value: String ->
                JSONObject(jsonMsg).apply { getJSONObject(PARAMS_KEY).put(CONTENT_KEY, value) }.toString()
            }
            // Only assigned, and only used for building the URI, once the file name is known.
            var tempFile: File? = null
            val mimeCategory = ZmMimeTypeUtils.getMimeCategory(contentType)
            try {
                // save the content to a cache file and replace it in the message with the file URI
                if (1 != mimeCategory) {
                    // Category 2 content is stored as its UTF-8 text. Every other category except
                    // 1 is Base64-decoded first.
                    val contentData = if (mimeCategory == 2) {
                        content.toByteArray(StandardCharsets.UTF_8)
                    } else {
                        Base64.decode(content, android.util.Base64.DEFAULT)
                    }
                    val cacheDir = context.cacheDir
                    // A null cache dir skips the write and leaves the message unchanged.
                    if (cacheDir != null) {
                        // If there is not enough space, all earlier share files are deleted and
                        // the space is checked again. For example, 5 MB of data with 3 MB free
                        // clears old files before the second check.
                        if (cacheDir.usableSpace < contentData.size) {
                            val cacheSharedContentFiles =
                                cacheDir.listFiles()?.filter { file ->
                                    file.name.startsWith(
                                        SHARE_CONTENT_FILE_PREFIX
                                    )
                                }
                            // remove previously shared content files to free up space
                            cacheSharedContentFiles?.forEach { file ->
                                file.delete()
                            }
                        }

                        // Requires strictly more free space than the data size. An equal amount
                        // goes to the failure branch.
                        if (cacheDir.usableSpace > contentData.size) {
                            val fileExtension = ZmMimeTypeUtils.getFileExtendNameFromMimType(contentType)
                            // The name is the prefix, then the MD5 of the content string as
                            // received, then the extension. Sharing the same content twice
                            // therefore maps to the same file name.
                            val fileName =
                                "$SHARE_CONTENT_FILE_PREFIX${
                                    UnifyWebViewUtil.computeMd5Hex(
                                        content
                                    )
                                }${fileExtension}"
                            tempFile = File(cacheDir, fileName)
                            val cacheContentFile = File(cacheDir, fileName + TEMP_FILE_SUFFIX)
                            // createNewFile fails if a ".temp" file with this name already exists.
                            // In that case the message is forwarded with empty content.
                            if (cacheContentFile.createNewFile()) {
                                cacheContentFile.writeBytes(contentData)
                                cacheContentFile.renameTo(tempFile)
                                newJsonMsg = withContent(
                                    FileProvider.getUriForFile(
                                        context,
                                        CacheDirUtil.getFileProviderAuthority(context),
                                        tempFile
                                    ).toString()
                                )
                            } else {
                                newJsonMsg = withContent("")
                                Logger2.log(
                                    LOG_TAG,
                                    "processSharingFile failed, create temp file failed ${cacheContentFile.path}"
                                )
                            }
                        } else {
                            newJsonMsg = withContent("")
                            Logger2.log(
                                LOG_TAG,
                                "processSharingFile failed, the cache dir doesn't have enough spaces ${cacheDir.usableSpace}"
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // A content that is not valid Base64, or a failed write, is forwarded as "".
                newJsonMsg = withContent("")
                Logger2.log(LOG_TAG, "processSharingFile error: $e")
            }

            // Delivery happens on the main thread. If no web view with this id is found, or it has
            // no listener, the rewritten message is dropped.
            withContext(Dispatchers.Main) {
                JniBridge.getInstance().findWebView(webViewId)?.let { item ->
                    item.getMessageListener()?.onRecvWebMessage(newJsonMsg, item.getMessageSource())
                }
            }
        }
    }

    /**
     * Returns true when the message has been taken for asynchronous rewriting and later delivery.
     * This happens only for open_via_other_app with a non-empty contentType and content. Malformed
     * JSON or missing params gives false.
     */
    fun preprocessShareContentFunction(webViewId: String, jsonMsg: String): Boolean {
        try {
            val jsonObject = JSONObject(jsonMsg)
            // Get the params from the JSON message.
            val msgParams = jsonObject.optJSONObject(PARAMS_KEY)
            if (msgParams == null) {
                Logger2.log(LOG_TAG, "preprocessShareContentFunction: failed to get the params")
                return false
            }
            val shareType = msgParams.optString(TYPE_KEY)
            val contentType = msgParams.optString(CONTENT_TYPE_KEY)
            val content = msgParams.optString(CONTENT_KEY)
            if (OPEN_VIA_OTHER_APP_TYPE != shareType || contentType.isEmpty() || content.isEmpty()) {
                return false
            }
            processSharingFile(webViewId, jsonMsg, contentType, content)
            return true
        } catch (e: Exception) {
            Logger2.log(LOG_TAG, "preprocessJavascriptMessage error: $e")
            return  false
        }
    }

    /**
     * Decodes the Base64 content and inserts a Pictures entry named with the current time in
     * milliseconds. It writes the bytes, then sends back the message with the content replaced by
     * the image URI.
     */
    private fun processSaveImageToAlbum(webViewId: String, jsonMsg: String, contentType: String, content: String) {
        CoroutineScope(Dispatchers.IO).launch {
            var imageUri: Uri? = null
            try {
                val context = AppContextHolder.getContext()
                val contentData =
                    Base64.decode(content, android.util.Base64.DEFAULT)
                val fileName = "App_image_${System.currentTimeMillis()}${ZmMimeTypeUtils.getFileExtendNameFromMimType(contentType)}"
                // save image to album
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, contentType)
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                imageUri = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
                val outputStream: OutputStream? = imageUri?.let { uri ->
                    context.contentResolver?.openOutputStream(uri)
                }
                // If an entry was inserted but no stream opened, the URI is cleared so that the
                // page receives an empty string.
                if(outputStream != null) {
                    outputStream.use {
                        it.write(contentData)
                    }
                } else if (imageUri != null) {
                    imageUri = null
                    Logger2.log(
                        LOG_TAG,
                        "processSaveImageToAlbum: create outputStream failed"
                    )
                }
            } catch (e: Exception) {
                Logger2.log(LOG_TAG, "processSaveImageToAlbum error: $e")
            }
            // Unlike processSharingFile, this replaces every occurrence of the content in the raw
            // message text. It uses the image URI, or "" when the save produced no URI.
            val newJsonMsg = jsonMsg.replace(
                content,
                imageUri?.toString() ?: ""
            )
            // Delivered on the main thread. The message is dropped if the web view or its listener
            // is gone.
            withContext(Dispatchers.Main) {
                JniBridge.getInstance().findWebView(webViewId)?.let { item ->
                    item.getMessageListener()?.onRecvWebMessage(newJsonMsg, item.getMessageSource())
                }
            }
        }
    }

    /**
     * Does not check the share type. Any message with a non-empty contentType and content is
     * taken, and the result is true once the background save has been started.
     */
    fun preprocessSaveImageToAlbumFunction(webViewId: String, jsonMsg: String): Boolean {
        try {
            val jsonObject = JSONObject(jsonMsg)
            // Get the params from the JSON message.
            val msgParams = jsonObject.optJSONObject(PARAMS_KEY)
            if (msgParams == null) {
                Logger2.log(LOG_TAG, "preprocessSaveImageToAlbumFunction: failed to get the params")
                return false
            }
            val contentType = msgParams.optString(CONTENT_TYPE_KEY)
            val content = msgParams.optString(CONTENT_KEY)
            if (contentType.isEmpty() || content.isEmpty()) {
                return false
            }
            processSaveImageToAlbum(webViewId, jsonMsg, contentType, content)
            return true
        } catch (e: Exception) {
            Logger2.log(LOG_TAG, "preprocessSaveImageToAlbumFunction error: $e")
            return  false
        }
    }
}
