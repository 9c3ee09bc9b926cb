/*
 * Provides stateless helpers for a WebView host. It reads file metadata and checks that files
 * exist, for both content URIs and plain paths, and it injects preload scripts. It also maps
 * permissions and language codes, resolves windows and managers from lifecycle owners, intercepts
 * custom-scheme and byte-range requests, and rewrites JSON bridge messages. Content-URI work goes
 * through a ContentResolver, with stream-based fallbacks, and failures are logged and turned into
 * null, false or an empty string rather than thrown. The only mutable field is the cached WebView
 * version string. getFileInfo and the range interceptor both reuse the private content-URI
 * metadata reader.
 */
package us.zoom.unify.webview

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.Window
import android.webkit.ConsoleMessage
import android.webkit.MimeTypeMap
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.google.common.io.ByteStreams
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.URLConnection
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.HashMap
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject
import us.zoom.hybrid.protos.ZmHybridProtos
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.ErrorMessageProvider
import us.zoom.proguard.WebClipboardV2Util
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.WebViewInstanceManager
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.getExtensionName
import us.zoom.proguard.normalizedUrl
import us.zoom.unify.webview.clipboard.UnifyWebViewClipboardUtil
import us.zoom.unify.webview.internal.UnifyWebViewShareUtil
import us.zoom.unite.base.UnifyWebviewFileInfo
import us.zoom.videomeetings.R

object UnifyWebViewUtil {

    private const val logTag = "UnifyWebViewUtil"

    /**
     * Prepended in getWebViewVersionInUse so the package-name lookup and the user-agent lookup
     * return the same "Chrome/<digits and dots>" shape.
     */
    private const val chromePrefix = "Chrome/"
    /**
     * Lazily filled cache; an empty value means "not resolved yet", so a lookup that ends empty is
     * attempted again on the next call.
     */
    private var webViewVersion = ""

    /**
     * Get file information for content URI using ContentResolver
     * Returns null if the file is not accessible or doesn't exist
     */
    private fun getFileInfoFromContentUri(uriString: String): UnifyWebviewFileInfo? {
        // Declared outside the try so the finally block can close it on every exit, including the
        // early returns inside the try.
        var cursor: android.database.Cursor? = null
        try {
            // The content URI is queried through the application context's resolver, not the
            // caller's, so it works with no Activity at hand.
            val uri = uriString.toUri()
            val contentResolver = AppContextHolder.getContext().contentResolver

            // Query file information using ContentResolver
            // Use moveToFirst() first and check if successful, then get column values
            cursor = contentResolver.query(
                uri,
                arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
                null,
                null,
                null
            )

            // Use moveToFirst() - it returns false if cursor is empty or error occurs
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the provider does not expose a column, so each
                // index is tested before reading and a fallback is used instead.
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)

                // A missing DISPLAY_NAME column gives the literal name "unknown", which later
                // makes the name-based MIME guess come back empty unless getExtensionName finds an
                // extension in it.
                val fileName = if (nameIndex >= 0) {
                    cursor.getString(nameIndex)
                } else {
                    "unknown"
                }
                // Try to get file length using SIZE column first
                val fileLength = if (sizeIndex >= 0) {
                    // SIZE is only a hint from the provider; zero or a negative value here
                    // triggers the probing fallbacks below.
                    cursor.getLong(sizeIndex)
                } else {
                    0L
                }

                // If file length is still 0, try to open file descriptor and get size from stat
                // This handles cases where SIZE is not available but the file is accessible
                val finalFileLength = if (fileLength <= 0) {
                    // Fallback order is the descriptor's stat size, then the stream's available()
                    // if opening the descriptor throws. For example, SIZE 0 and stat 4096 give
                    // 4096; SIZE 0, a throwing descriptor and available() of 512 give 512; if both
                    // probes fail, the original 0 is kept.
                    try {
                        // use closes the descriptor even when statSize is read, so no handle
                        // outlives this block.
                        contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
                            val statSize = pfd.statSize
                            if (statSize > 0) {
                                statSize
                            } else {
                                fileLength // Keep the original fileLength (0)
                            }
                        } ?: fileLength // Keep the original fileLength (0) if openFileDescriptor returns null
                    } catch (e: Exception) {
                        Logger2.warn(logTag, "getFileInfoFromContentUri: failed to get size from openFileDescriptor (${e.message}) for uri: $uriString")
                        // Try alternative: use openInputStream and available()
                        try {
                            // available() counts bytes readable without blocking, so on a provider
                            // stream this can be smaller than the real file size.
                            contentResolver.openInputStream(uri)?.use { inputStream ->
                                val available = inputStream.available()
                                if (available > 0) {
                                    available.toLong()
                                } else {
                                    fileLength // Keep the original fileLength (0) if available is not greater than zero
                                }
                            } ?: fileLength // Keep the original fileLength (0) if openInputStream returns null
                        } catch (e2: Exception) {
                            Logger2.warn(logTag, "getFileInfoFromContentUri: failed to get size from openInputStream (${e2.message}) for uri: $uriString")
                            fileLength // Keep the original fileLength (0) if openInputStream fails
                        }
                    }
                } else {
                    fileLength
                }

                // Get contentType using ContentResolver
                var contentType = contentResolver.getType(uri)
                // If ContentResolver doesn't return type, try to guess from filename
                if (StringUtils.isEmptyOrNull(contentType)) {
                    // Used only when the provider reports no type; getMimeTypeFromFileName returns
                    // "" rather than null when it cannot guess, so contentType ends as a provider
                    // type, a guessed type or "".
                    contentType = getMimeTypeFromFileName(fileName)
                }

                Logger2.info(logTag, "getFileInfoFromContentUri success: $uriString, fileName=$fileName, size=$finalFileLength, contentType=$contentType")
                // The content-URI result carries both the parsed Uri and the original string,
                // while the file-path variant sets no uri.
                return UnifyWebviewFileInfo(
                    uri = uri,
                    content = uriString,
                    name = fileName,
                    size = finalFileLength,
                    contentType = contentType
                )
            } else {
                // No row means the provider has nothing for this URI, which callers treat the same
                // as a missing file.
                Logger2.warn(logTag, "getFileInfoFromContentUri: cursor is null or empty for uri: $uriString")
                return null
            }
        } catch (e: Exception) {
            // Any exception, including a permission refusal from the provider, becomes null so
            // that getFileInfo never throws to its callers.
            Logger2.error(logTag, "getFileInfoFromContentUri: Exception(${e.message}) occurred for uri: $uriString")
            return null
        } finally {
            // Always close cursor to prevent resource leaks
            try {
                // A failure while closing is only logged, so it cannot replace the value already
                // returned from the try block.
                cursor?.close()
            } catch (e: Exception) {
                Logger2.error(logTag, "getFileInfoFromContentUri: Error closing cursor, (${e.message})")
            }
        }
    }

    /**
     * Get file information from file path using File class
     * Returns null if the file does not exist
     */
    private fun getFileInfoFromFilePath(path: String): UnifyWebviewFileInfo? {
        try {
            // The path is used as given, with no normalization; a relative path resolves against
            // the process working directory.
            val file = File(path)

            // exists() is true for directories too, so directories come back as file info with
            // isDirectory set rather than as null.
            if (!file.exists()) {
                Logger2.warn(logTag, "getFileInfoFromFilePath: file does not exist: $path")
                return null
            }

            val fileName = file.name
            val fileSize = file.length()
            val isDirectory = file.isDirectory
            // The MIME type comes from the name alone, with no content sniffing, so a file without
            // a recognized extension gets "".
            val contentType = getMimeTypeFromFileName(fileName)

            Logger2.info(logTag, "getFileInfoFromFilePath success: $path, size=$fileSize, isDirectory=$isDirectory")
            return UnifyWebviewFileInfo(
                content = path,
                name = fileName,
                size = fileSize,
                contentType = contentType,
                isDirectory = isDirectory
            )
        } catch (e: Exception) {
            // For example, a SecurityException from exists() or length() is logged and mapped to
            // null.
            Logger2.error(logTag, "getFileInfoFromFilePath: Exception(${e.message}) occurred for path: $path")
            return null
        }
    }

    /**
     * Returns "" rather than null at every failing step (empty name, no extension, unknown
     * extension), so callers can store the result in non-null fields.
     */
    private fun getMimeTypeFromFileName(fileName: String): String {
        if(StringUtils.isEmptyOrNull(fileName)){
            return ""
        }
        val extension = fileName.getExtensionName()
        if(StringUtils.isEmptyOrNull(extension)){
            return ""
        }
        // MimeTypeMap is the platform's extension table; lookups are per extension only, with no
        // look at file content.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        if (StringUtils.isEmptyOrNull(mimeType)) {
            return ""
        }
        // The elvis only satisfies the nullable type; emptiness was already ruled out just above.
        return mimeType ?: ""
    }

    /**
     * Fallback path for WebView runtimes without DOCUMENT_START_SCRIPT; when the feature exists,
     * tryToAddDocumentStartJavaScript registers the script instead and this method does nothing,
     * so the script is not run twice.
     */
    fun tryToInjectPreloadJavascriptForMainFrame(webview: WebView?, uniteSink: ErrorMessageProvider?) {
        Logger2.info(logTag, "tryToInjectPreloadJavascriptForMainFrame Start")
        if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            // the document start feature is supported, so we don't need to inject js code to main frame
            Logger2.info(logTag, "tryToInjectPreloadJavascriptForMainFrame, WebViewFeature.DOCUMENT_START_SCRIPT feature is supported")
            return
        }
        if (webview == null) {
            Logger2.error(logTag, "tryToInjectPreloadJavascriptForMainFrame, webview is null")
            return
        }
        // A null sink and a null script both collapse to "", which the next check turns into an
        // early return.
        val javascript = uniteSink?.onGetPreloadJavascript() ?: ""
        if (StringUtils.isEmptyOrNull(javascript)) {
            Logger2.error(logTag, "tryToInjectPreloadJavascriptForMainFrame, javascript is null or empty")
            return
        }
        // evaluateJavascript runs in whatever document the main frame currently holds, so it only
        // affects the page loaded at call time; the JSON-encoded result is passed to
        // logPreloadResult.
        webview.evaluateJavascript(javascript, ::logPreloadResult)
    }

    /**
     * Companion to the main-frame fallback: it reaches iframes, which a main-frame
     * evaluateJavascript call does not. Like that method, it returns at once when
     * DOCUMENT_START_SCRIPT is supported, because the registered script already matches every
     * frame.
     */
    fun injectPreloadJavascriptForIFrames(webview: WebView?, uniteSink: ErrorMessageProvider?) {
        Logger2.debug(logTag, "injectPreloadJavascriptForIFrames Start")
        if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            // the document start feature is supported, so we don't need to inject js code to iframes
            Logger2.info(logTag, "tryToInjectPreloadJavascriptForMainFrame, WebViewFeature.DOCUMENT_START_SCRIPT feature is supported")
            return
        }
        if (webview == null) {
            Logger2.error(logTag, "injectPreloadJavascriptForIFrames, webview is null")
            return
        }
        // The same preload script as the main frame is used, so one sink value drives both
        // injections.
        val preloadJavascript = uniteSink?.onGetPreloadJavascript() ?: ""
        if (StringUtils.isEmptyOrNull(preloadJavascript)) {
            Logger2.error(logTag, "injectPreloadJavascriptForIFrames, javascript is null or empty")
            return
        }
        // The payload is embedded in a single-quoted JS literal, so backslashes are escaped first
        // and quotes, LF, CR and tab after; escaping backslashes last would double the ones just
        // added, turning a'b into a\\'b instead of a\'b. Only iframes present at call time are
        // handled. A load listener injects a script tag, and the preloadJsInjected flag limits
        // each iframe to one injection. Frames already complete get a synthetic load event so the
        // listener fires now. Cross-origin frames fall back to a postMessage that has an effect
        // only if the frame listens for it.
        webview.evaluateJavascript(
            """
                (function() {
                    try {
                        var jsToInject = '${preloadJavascript.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t")}';
                        
                        // Find all iframes in the current document
                        var iframes = document.querySelectorAll('iframe');
                        
                        iframes.forEach(function(iframe) {
                            try {
                                console.log('found iframe:' + iframe.src)
                            
                                // Wait for iframe to load before injecting
                                iframe.addEventListener('load', function() {
                                    console.log('on receive load event:' + iframe.src)
                                    
                                    if (iframe.preloadJsInjected == true) {
                                        return;
                                    }
                                
                                    try {
                                        var iframeDoc = iframe.contentDocument || iframe.contentWindow.document;
                                        var script = iframeDoc.createElement('script');
                                        script.textContent = jsToInject;
                                        iframeDoc.head.appendChild(script);
                                        
                                        iframe.preloadJsInjected = true;
                                        console.log('JavaScript injected into iframe successfully: ' + iframe.src);
                                    } catch (iframeError) {
                                        console.warn('Cross-origin restriction or error injecting into iframe:', iframeError);
                                        // Fallback: try to inject via postMessage if possible
                                        try {
                                            iframe.contentWindow.postMessage({
                                                type: 'injectScript',
                                                script: jsToInject
                                            }, '*');
                                            
                                            iframe.preloadJsInjected = true;
                                        } catch (postMessageError) {
                                            console.error('PostMessage injection also failed:', postMessageError);
                                        }
                                    }
                                });
                                
                                // If iframe is already loaded
                                if (iframe.contentDocument && iframe.contentDocument.readyState === 'complete') {
                                    console.log('dispatchEvent load:' + iframe.src);
                                    
                                    iframe.dispatchEvent(new Event('load'));
                                }
                            } catch (e) {
                                console.error('Error processing iframe:', e);
                            }
                        });
                        
                        console.log('Calling iframe JavaScript injection completed');
                    } catch (e) {
                        console.error('Error in calling iframe JavaScript injection:', e);
                    }
                })()
            """,
            ::logIframeInjectionResult
        )
    }

    /**
     * Value is the JSON encoding of the preload script's completion value, as evaluateJavascript
     * reports it.
     */
    private fun logPreloadResult(value: String) {
        Logger2.info(logTag, "tryToInjectPreloadJavascriptForMainFrame, result: %s", value)
    }

    /**
     * The wrapper is an IIFE with no return value, so this normally logs "null"; errors inside it
     * surface only in the console log.
     */
    private fun logIframeInjectionResult(value: String) {
        Logger2.debug(logTag, "Iframe JavaScript injection result: $value")
    }

    /**
     * Needs a WebView that has not yet loaded the documents that should receive the script, since
     * registration affects only documents that start later. setOf("*") matches every origin and
     * frame, so iframes are covered too. Each call adds its own registration on that WebView.
     */
    fun tryToAddDocumentStartJavaScript(webview: WebView?, sink: ErrorMessageProvider?) {
        Logger2.info(logTag, "tryToAddDocumentStartJavaScript Start")
        if (webview == null) {
            Logger2.error(logTag, "tryToAddDocumentStartJavaScript, webview is null")
            return
        }
        val javascript = sink?.onGetPreloadJavascript() ?: ""
        if (StringUtils.isEmptyOrNull(javascript)) {
            Logger2.error(logTag, "tryToAddDocumentStartJavaScript, javascript is null or empty")
            return
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            // adding the javascript to matched frames before documents in those frames start any of their own JavaScript.
            WebViewCompat.addDocumentStartJavaScript(webview, javascript, setOf("*"))
            Logger2.info(logTag, "tryToAddDocumentStartJavaScript, js code has been added")
        } else {
            Logger2.warn(logTag, "tryToAddDocumentStartJavaScript, the WebViewFeature.DOCUMENT_START_SCRIPT is not supported")
        }
    }

    // Maps WebView permission resources to permission types (1 = audio, 2 = video)
    @JvmStatic
    fun toPermissionTypes(resources: Array<String>): IntArray {
        // Resources other than audio and video capture are dropped, so the output can be shorter
        // than the input; for example, [AUDIO_CAPTURE, MIDI_SYSEX, VIDEO_CAPTURE] gives [1, 2].
        // Duplicates are kept in order.
        val list = mutableListOf<Int>()
        for (res in resources) {
            when (res) {
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> list.add(1)
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> list.add(2)
            }
        }
        return list.toIntArray()
    }

    @JvmStatic
    fun permissionTypeToResource(permissionType: Int): String {
        // Inverse of toPermissionTypes for the two known codes; any other number yields "", which
        // is not a valid PermissionRequest resource.
        return when (permissionType) {
            1 -> PermissionRequest.RESOURCE_AUDIO_CAPTURE
            2 -> PermissionRequest.RESOURCE_VIDEO_CAPTURE
            else -> ""
        }
    }

    fun getGlobalLang(context: Context?): String {
        if (context != null) {
            // The code comes from a localized string resource, so it follows the locale the
            // context's resources were resolved for.
            val code  = context.resources.getString(R.string.unifywebview_cmm_language_code)
            // Three resource codes are rewritten to their usual region tags, for example "sv-SV"
            // becomes "sv-SE"; any other code is returned unchanged.
            return when (code) {
                "sv-SV" -> "sv-SE"
                "ko-KO" -> "ko-KR"
                "jp-JP" -> "ja-JP"
                else -> code
            }
        }
        Logger2.error(logTag, "getGlobalLang, context is null")
        // A null context yields "", so callers must handle an empty language.
        return ""
    }

    // Get the WebView's default user agent string
    fun getOriginalUserAgent(context: Context?): String {
        if (context != null) {
            // getDefaultUserAgent gives the platform default string, unaffected by any custom user
            // agent set on a particular WebView's settings.
            val userAgent = WebSettings.getDefaultUserAgent(context)
            Logger2.debug(logTag, "getOriginalUserAgent = $userAgent")
            return userAgent
        }
        Logger2.error(logTag, "getOriginalUserAgent, context is null")
        return ""
    }

    fun getWebViewVersionInUse(context: Context?): String {
        if (context == null) {
            Logger2.error(logTag, "getWebViewVersionInUse, context is null")
            return ""
        }
        // Only the first successful lookup does work; later calls return the cached string even if
        // a different context is passed.
        if(webViewVersion.isEmpty()){
            // getCurrentWebViewPackage can return null when the provider package cannot be
            // determined, which sends control to the user-agent fallback.
            val packageInfo = WebViewCompat.getCurrentWebViewPackage(context)
            var versionName = packageInfo?.versionName
            if (packageInfo == null || versionName.isNullOrEmpty()) {
                try {
                    // The fallback builds a throwaway WebView just to read its user agent; WebView
                    // construction must happen on the UI thread, and any failure leaves the cache
                    // empty.
                    val web = WebView(context)
                    // Captures "Chrome/" followed by digits and dots from the user agent, so the
                    // match already carries the prefix.
                    val pattern = Pattern.compile("Chrome/[\\d\\.]*")
                    val matcher = pattern.matcher(web.settings.userAgentString)
                    webViewVersion = if (matcher.find()) {
                        matcher.group()
                    } else {
                        ""
                    }
                }catch (e:Exception){
                    Logger2.error(logTag, "getWebViewVersionInUse, exception")
                    webViewVersion = ""
                }

            } else {
                webViewVersion = versionName
            }
            // A package versionName has no prefix, so it gets "Chrome/" added; a user-agent match
            // already starts with it and is left alone. The result is therefore "" or
            // "Chrome/<version>".
            if(webViewVersion.isNotEmpty() && !webViewVersion.startsWith(chromePrefix)){
                webViewVersion = "$chromePrefix$webViewVersion"
            }
        }
        Logger2.debug(logTag, "getWebViewVersionInUse = $webViewVersion")
        return webViewVersion
    }

    fun isDarkThemeMode(context: Context?): Boolean {
        if (context != null) {
            // A boolean resource, so the answer follows whichever resource qualifiers the
            // context's configuration selects rather than any runtime flag.
            return context.resources.getBoolean(R.bool.unifywebview_is_night_ui)
        } else {
            Logger2.error(logTag, "isDarkThemeMode, context is null")
        }
        return false
    }

    fun getThemeMode(context: Context?): String {
        // A null context maps to "light", because isDarkThemeMode returns false for it.
        return if (isDarkThemeMode(context)) "dark" else "light"
    }

    /**
     * Unified file information retrieval - automatically detects whether path is content URI or file path
     * and calls the appropriate method. Returns null if the file is not accessible or doesn't exist.
     * 
     * @param path Either a content URI (starting with "content://") or a file path
     * @return UnifyWebviewFileInfo object with file metadata, or null if file doesn't exist
     */
    fun getFileInfo(path: String): UnifyWebviewFileInfo? {
        try {
            if (StringUtils.isEmptyOrNull(path)) {
                Logger2.warn(logTag, "getFileInfo: path is null or empty")
                return null
            }

            return if (path.startsWith("content://")) {
                // Content URI - use ContentResolver
                getFileInfoFromContentUri(path)
            } else {
                // File path - use File class
                getFileInfoFromFilePath(path)
            }
        } catch (e: Exception) {
            Logger2.error(logTag, "getFileInfo: Exception(${e.message}) occurred for path: $path")
            return null
        }
    }


    fun computeMd5Hex(content: String): String {
        // An empty or null input returns "" rather than the digest of empty input.
        if(StringUtils.isEmptyOrNull(content)){
            return ""
        }
        // MD5 over the UTF-8 bytes always gives 16 bytes, so the result is 32 lowercase hex
        // characters.
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(content.toByteArray(StandardCharsets.UTF_8))
        val sb = StringBuilder()
        for (b in digest) {
            // Masking with 0xff turns the signed byte into 0..255; without it, the byte -1 would
            // format as "ffffffff" instead of "ff".
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }

    /**
     * A Fragment gets its child manager, so anything shown through it is scoped to that fragment;
     * an activity gets its support manager; any other owner, such as a view's lifecycle owner,
     * gives null.
     */
    fun getFragmentManager(lifecycleOwner: LifecycleOwner): FragmentManager? {
        val fragmentManager = when (lifecycleOwner) {
            is Fragment -> lifecycleOwner.childFragmentManager
            is FragmentActivity -> lifecycleOwner.supportFragmentManager
            else -> null
        }
        return fragmentManager
    }

    fun getContext3(lifecycleOwner: LifecycleOwner?): Context? {
        // A Fragment's context is null while it is detached. Any Activity that is also a
        // LifecycleOwner is returned as its own context.
        return when (lifecycleOwner) {
            is Fragment -> lifecycleOwner.context
            is Activity -> lifecycleOwner
            else -> null
        }
    }

    fun getWindow2(lifecycleOwner: LifecycleOwner?): Window? {
        // An Activity supplies its own window; a Fragment borrows its host activity's window, and
        // a detached fragment with no activity gives null.
        if(lifecycleOwner is Activity) {
            return lifecycleOwner.window
        }
        if(lifecycleOwner is Fragment){
            lifecycleOwner.activity?.let {
                return it.window
            }
        }
        return null
    }


    fun closeWebView(webViewId: String) {
        // The id is resolved through the instance manager; an id it does not know ends the call
        // here with a log and nothing closed.
        val webView = WebViewInstanceManager.getInstance().getWebView(webViewId)

        if(webView == null) {
            Logger2.error(logTag, "closeWebView to a null webview instance")
            return
        }

        val lifeCycleOwner = webView.getController()?.getLifecycleOwner()

        if (lifeCycleOwner == null) {
            Logger2.error(logTag, "closeWebView lifecycleOwner is null")
            return
        }

        Logger2.info(logTag, "closeWebView webViewId=$webViewId")

        // DialogFragment must be tested before Fragment because it is a subclass; the Fragment
        // branch would otherwise finish the whole activity for a dialog.
        when (lifeCycleOwner) {
            is DialogFragment -> {
                // A DialogFragment with no dialog is being used as an embedded fragment, so its
                // host activity is finished instead. dismissAllowingStateLoss avoids the
                // IllegalStateException that dismiss can raise after state has been saved.
                if (lifeCycleOwner.dialog != null) {
                    lifeCycleOwner.dismissAllowingStateLoss()
                } else {
                    lifeCycleOwner.activity?.finish()
                }
            }
            is Fragment -> {
                // A plain fragment cannot close on its own here, so its host activity is finished;
                // an owner of any other type is left open.
                lifeCycleOwner.activity?.finish()
            }
            is Activity -> {
                lifeCycleOwner.finish()
            }
        }
    }

    // Processing ZMDF protocol requests
    fun shouldInterceptZmdfRequest(url: Uri, impl: ErrorMessageProvider?) : WebResourceResponse? {
        // A null result lets the WebView load the request normally, so every early return below
        // means "not intercepted".
        if (impl == null) {
            Logger2.info(logTag, "shouldInterceptZmdfRequest, nativeImpl is null!!!")
            return null
        }
        // The scheme check ignores case, so "ZMDF:" and "zmdf:" are both handled.
        if ("zmdf".equals(url.scheme, true)) {
            // The provider turns the whole URL into a local path together with an error code; any
            // non-zero code means no local file and no interception.
            val rslt = impl.onTranslateZmdfPath(url.toString())
            Logger2.debug(logTag, "shouldInterceptZmdfRequest, result=${rslt.errorCode}, path=${rslt.outPath}")
            if (rslt.errorCode != 0) {
                Logger2.info(logTag, "shouldInterceptZmdfRequest, get error: ${rslt.errorCode}")
                return null
            }
            val file = File(rslt.getOutPath())
            if (!file.exists()) {
                Logger2.info(logTag, "shouldInterceptZmdfRequest, but file not exist!! path=${file.getPath()}")
                return null
            }
            val ins = FileInputStream(file);
            // The response has no encoding; the opened stream becomes the body, which the WebView
            // reads.
            return WebResourceResponse(URLConnection.guessContentTypeFromStream(ins), null, ins)
        }
        return null
    }

    fun normalizeUrl(url: String?): String {
        // A null input yields "" rather than null; otherwise the result is whatever normalizedUrl
        // returns.
        return url?.normalizedUrl() ?: ""
    }

    private fun loadDialogUrl(param: ZmHybridProtos.UnifyWebViewDialogParam, mWebView: UnifyWebView) {
        // Headers are passed only when the message carries at least one; otherwise the plain
        // overload is used so that no empty header map is sent.
        if (param.getRequestHeaders() != null && param.getRequestHeaders().headersCount > 0) {
            mWebView.loadUrl(param.openUrl, param.getRequestHeaders().headersMap)
        } else {
            mWebView.loadUrl(param.openUrl)
        }
    }

    fun openDialog(context: Context, param: ZmHybridProtos.UnifyWebViewDialogParam, outParam: UnifyWebViewData.UnifyWebViewDialogParam) : String {
        // A new controller is configured as a popup with the dialog URL as its home URL before it
        // is attached to a new view.
        val controller = UnifyWebViewController()
        val config = UnifyWebViewData.InitConfig.Builder()
            .setAppType(param.moduleType)
            .setPopup(true)
            .setHomeUrl(param.openUrl)
            .build()
        controller.setupWithConfig(config)
        val webview = UnifyWebView(context)
        webview.setController(controller)
        if (!StringUtils.isEmptyOrNull(param.getOpenUrl())) {
            // post defers the load to a later message-loop pass; a view that is not yet attached
            // holds the runnable until it is attached, so the load runs once the view is in a
            // window.
            webview.post {
                loadDialogUrl(param, webview)
            }
        }
        val windowHeightRatio = param.minHeightRatio
        // Only ratios in (0, 1] are applied; for example, a screen height of 2000 and a ratio of
        // 0.4 give minHeight 800, while 0 or 1.5 leaves the output field untouched.
        if (windowHeightRatio > 0 && windowHeightRatio <= 1) {
            outParam.minHeight = (ActivityUtils.getScreenHeight(context) * windowHeightRatio).toInt()
        }

        val maxHeightRatio = param.maxHeightRatio
        if (maxHeightRatio > 0 && maxHeightRatio <= 1) {
            // Same rule as the minimum: a ratio of 0.9 on a 2000-pixel screen gives 1800, and the
            // value is truncated toward zero by toInt.
            outParam.maxHeight = (ActivityUtils.getScreenHeight(context) * maxHeightRatio).toInt()
        }
        // The id returned is the controller's, not the view's, and it is produced only after the
        // controller is configured.
        return controller.getWebViewId()
    }

    // check url has content
    fun checkPathExists(path: String): Boolean {
        // An empty or whitespace-only path is rejected before any resolver or file-system call.
        if (path.isBlank()) {
            // blank path is not valid
            return false
        }
        try {
            // Support both file path and content URI
            return if (path.startsWith("content://")) {
                // Check content URI
                val contentResolver = AppContextHolder.getContext().contentResolver ?: return false
                val uri = path.toUri()
                
                // Check if file is in trash (only for API 30+, where is_trashed column is available)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (isFileInTrash(contentResolver, uri, path)) {
                        return false
                    }
                }
                
                // First, verify the file exists by querying its display name
                try {
                    // Existence needs all three steps: a non-null cursor, at least one row, and an
                    // input stream that opens. The value of each use block is the method's result.
                    contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            // File exists, now verify we can actually open it
                            try {
                                // Opening the stream proves read access, not just a catalogue
                                // entry; a null stream counts as missing.
                                contentResolver.openInputStream(uri)?.use {
                                    // Successfully opened input stream, file is accessible
                                    true
                                } ?: false
                            } catch (e: FileNotFoundException) {
                                Logger2.info(
                                    logTag,
                                    "checkPathExists: exception opening stream (${e.message}) for path: $path, file not found"
                                )
                                false
                            } catch (e: Exception) {
                                Logger2.error(logTag, "checkPathExists: exception opening stream (${e.message}) for path: $path")
                                false
                            }
                        } else {
                            Logger2.info(logTag, "checkPathExists: failed to query display name for path: $path, cursor.moveToFirst() returns false")
                            false
                        }
                    } ?: false // Query returned null, treat as file not found
                } catch (e: Exception) {
                    Logger2.warn(logTag, "checkPathExists: failed to query display name for path: $path, exception (${e.message}), treating as not found")
                    false
                }
            } else {
                // Check file path using java.io.File
                File(path).exists()
            }
        } catch (e: Exception) {
            Logger2.error(logTag, "checkPathExists: exception(${e.message}) for path: $path")
            return false
        }
    }

    /**
     * Check if a content URI file is in the trash.
     * Only applicable for API 30+ (Android 11+), where the is_trashed column is available.
     * 
     * @param contentResolver The ContentResolver to use for querying.
     * @param uri The content URI to check.
     * @param path The original path string for logging purposes.
     * @return true if the file is in trash, false otherwise.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun isFileInTrash(contentResolver: ContentResolver, uri: Uri, path: String): Boolean {
        try {
            // Only the IS_TRASHED column is asked for; providers outside MediaStore usually lack
            // it and land in the index -1 branch below.
            contentResolver.query(uri, arrayOf(MediaStore.Files.FileColumns.IS_TRASHED), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val trashIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.IS_TRASHED)
                    if (trashIndex >= 0) {
                        // A value of 1 means trashed; any other value, including 0 for a missing
                        // entry, counts as not trashed.
                        val isTrashed = cursor.getInt(trashIndex) == 1
                        if (isTrashed) {
                            Logger2.info(logTag, "checkPathExists: file is in trash for path: $path")
                        }
                        return isTrashed
                    } else {
                        Logger2.warn(logTag, "checkPathExists: failed to query trash status for path: $path, trashIndex = $trashIndex")
                        return false
                    }
                } else {
                    Logger2.warn(logTag, "checkPathExists: failed to query trash status for path: $path, cursor.moveToFirst() returns false")
                    return false
                }
            } ?: return false
        } catch (e: Exception) {
            // If we can't query trash status, assume it's not in trash and continue
            // This is safe because the subsequent check will catch actual file access issues
            Logger2.warn(logTag, "checkPathExists: failed to query trash status, exception (${e.message}) for path: $path")
            return false
        }
    }

    fun getFileNameFromContentUri(contentResolver: ContentResolver, uri: Uri): String {
        // Only "content" URIs are queried, and the compare is case-sensitive; file URIs and any
        // other scheme give "".
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) {
            return ""
        }
        
        try {
            contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    return if (columnIndex >= 0) {
                        // A null display name becomes "", so the result is never null.
                        cursor.getString(columnIndex) ?: ""
                    } else {
                        Logger2.warn(logTag, "getFileNameFromContentUri: DISPLAY_NAME column not found for uri: $uri")
                        ""
                    }
                } else {
                    Logger2.warn(logTag, "getFileNameFromContentUri: cursor is empty for uri: $uri")
                    return ""
                }
            } ?: run {
                Logger2.warn(logTag, "getFileNameFromContentUri: query returned null for uri: $uri")
                return ""
            }
        } catch (e: Exception) {
            Logger2.error(logTag, "getFileNameFromContentUri: Exception(${e.message}) occurred for uri: $uri")
            return ""
        }
    }


    fun getCurrentUrl(webView: WebView): String {
        // WebView.url can be null before the first load, and that case is mapped to "".
        return webView.url ?: ""
    }

    fun didRendererCrash(detail: RenderProcessGoneDetail): Boolean {
        // false means the system killed the renderer, for example to reclaim memory, rather than
        // the renderer crashing by itself.
        return detail.didCrash()
    }

    fun formatConsoleMessage(consoleMessage: ConsoleMessage): String {
        if (StringUtils.isEmptyOrNull(consoleMessage.sourceId())) {
            return "[line ${consoleMessage.lineNumber()}] : ${consoleMessage.message()}"
        }
        return "${consoleMessage.sourceId()} [line ${consoleMessage.lineNumber()}] : ${consoleMessage.message()}"
    }

    // Same scheme, host and port after scheme normalization
    fun isSameOrigin(urlA: String, urlB: String): Boolean {
        // Identical strings short-circuit without parsing.
        if (urlA == urlB) {
            return true
        }
        val uriA = Uri.parse(urlA).normalizeScheme()
        val uriB = Uri.parse(urlB).normalizeScheme()
        // normalizeScheme lowercases only the scheme; hosts compare case-sensitively and default
        // ports are not filled in, so an omitted port (-1) and an explicit :443 count as
        // different.
        return uriA.scheme == uriB.scheme && uriA.host == uriB.host && uriA.port == uriB.port
    }

    private fun extractFunctionName(jsonMessage: String): String {
        // Plain text matching with no JSON parsing: it only matches when there is no whitespace
        // around the colon, and the first occurrence anywhere wins, even inside nested objects.
        // For example, {"functionName":"mobile.shareContent"} gives "mobile.shareContent".
        val pattern = Pattern.compile("\"functionName\":\"([^\"]+)\"")
        val matcher = pattern.matcher(jsonMessage)
        if (matcher.find()) {
            return matcher.group(1) ?: ""
        }
        return ""
    }

    /**
     * Receives either the rewritten message or the unchanged original; for clipboard messages it
     * is called from the clipboard util's completion lambda, possibly after this method returns.
     */
    interface PreprocessCallback {
        fun onPreprocessed(preprocessResult: String)
    }

    fun preprocessJSMessageWithCallback(jsonMessage: String, callback: PreprocessCallback) {
        try {
            val startTime = System.currentTimeMillis();
            // Text that is not valid JSON throws here and goes to the outer catch, which returns
            // the original string.
            val jsonObject = JSONObject(jsonMessage)
            Logger2.debug(logTag, "preprocessJSMessageWithCallback, new JSONObject cost ${System.currentTimeMillis() - startTime}ms")

            // Check if it's a Web Clipboard V2 message
            if (WebClipboardV2Util.isClipboardV2Message(jsonObject)) {
                // Handle Web Clipboard V2 message
                if (WebClipboardV2Util.isClipboardV2Write(jsonObject)) {
                    // The v2 envelope nests the call's params inside payload. optString returns an
                    // object's JSON text too, so the payload parses whether it was sent as a
                    // string or an object.
                    val payloadString = jsonObject.optString("payload")
                    val payloadObject = JSONObject(payloadString)
                    val params = payloadObject.optString("params")
                    
                    // Process with Web Clipboard V2 format
                    UnifyWebViewClipboardUtil.preprocessClipboardWriteParam(params) { processedParams, success ->
                        if (success) {
                            try {
                                // Replace the params in the payload (v2)
                                payloadObject.put("params", JSONObject(processedParams))
                                jsonObject.put("payload", payloadObject)
                                callback.onPreprocessed(jsonObject.toString())
                            } catch (e: JSONException) {
                                Logger2.warn(logTag, "preprocessJSMessage(v2 clipboard write): parse param json error, ${e.message}")
                                callback.onPreprocessed(jsonMessage)
                            }
                        } else {
                            // Processing failed, return original message
                            callback.onPreprocessed(jsonMessage)
                        }
                    }
                    // Return at once, because the callback fires inside the clipboard util's
                    // lambda; falling through would send a second, unprocessed message.
                    return
                } else {
                    // Web Clipboard V2 message but not clipboard.write, return as is
                    callback.onPreprocessed(jsonMessage)
                    return
                }
            }

            // Legacy format handling
            val params = jsonObject.optString("params")
            // Legacy messages keep functionName and params at the top level, with no payload
            // wrapper.
            val isWriteCommand = "clipboard.write" == jsonObject.optString("functionName")
            val isReadCommand = "clipboard.read" == jsonObject.optString("functionName")

            if (isWriteCommand) {
                UnifyWebViewClipboardUtil.preprocessClipboardWriteParam(params) { processedParams, success ->
                    if (success) {
                        try {
                            // Replace the params in the jsonObject
                            jsonObject.put("params", JSONObject(processedParams))
                            callback.onPreprocessed(jsonObject.toString())
                        } catch (e: JSONException) {
                            Logger2.warn(logTag, "preprocessJSMessage(v1 clipboard write): parse param json error, ${e.message}")
                            callback.onPreprocessed(jsonMessage)
                        }
                    } else {
                        // Processing failed, return original message
                        callback.onPreprocessed(jsonMessage)
                    }
                }
            } else if (isReadCommand) {
                // Same flow as the write branch, but through the read preprocessor; a failed parse
                // of processedParams falls back to the original text.
                UnifyWebViewClipboardUtil.preprocessClipboardReadParam(params) { processedParams, success ->
                    if (success) {
                        try {
                            // Replace the params in the jsonObject
                            jsonObject.put("params", JSONObject(processedParams))
                            callback.onPreprocessed(jsonObject.toString())
                        } catch (e: JSONException) {
                            Logger2.warn(logTag, "preprocessJSMessage(v1 clipboard read): parse param json error, ${e.message}")
                            callback.onPreprocessed(jsonMessage)
                        }
                    } else {
                        // Processing failed, return original message
                        callback.onPreprocessed(jsonMessage)
                    }
                }
            } else {
                //Other legacy functions, return as is
                callback.onPreprocessed(jsonMessage)
            }
        } catch (e: JSONException) {
            // JSON parsing error, return original message
            Logger2.warn(logTag, "preprocessJSMessage: parse json message error, ${e.message}")
            // Only JSONException is caught, so other exceptions from the v2 helpers leave the
            // method with no callback call.
            callback.onPreprocessed(jsonMessage)
        }
    }

    fun dispatchShareMessage(guid: String, jsonMessage: String):Boolean {
        // Lightweight regex dispatch that avoids a full JSON parse for the two share functions
        // handled here.
        val functionName = extractFunctionName(jsonMessage)
        if (functionName.isNotEmpty()) {
            if(functionName == "mobile.shareContent"){
                return UnifyWebViewShareUtil.preprocessShareContentFunction(guid, jsonMessage)
            }else{
                if(functionName == "mobile.saveImageToAlbum"){
                    return UnifyWebViewShareUtil.preprocessSaveImageToAlbumFunction(guid, jsonMessage)
                }
            }
        }
        // Any other function name, or a message with no functionName, gives false; for the two
        // share functions the result is the share util's return value.
        return false
    }

    /**
     * Serves byte ranges of a picked file. It intercepts only URLs whose last path segment equals
     * the sink's interrupt path, then maps the pathId query to a file path and serves [rangeStart,
     * rangeEnd) with status 200. For example, rangeStart=100 and rangeEnd=300 on a 250-byte file
     * clip the end to 250, skip 100 bytes and return a 150-byte body.
     */
    fun shouldInterceptFileRangeRequest(contentResolver: ContentResolver, url: Uri, uniteSink: ErrorMessageProvider?): WebResourceResponse? {
        // With no sink, nothing is intercepted and the WebView loads the URL itself.
        val callback = uniteSink ?: return null
        val interruptPath = callback.onGetHttpsFetchInterruptPath()
        if (StringUtils.isEmptyOrNull(interruptPath)) {
            return null
        }

        // Compares only the last path segment, so any host or earlier path segments may carry the
        // interrupt path.
        if (interruptPath != url.lastPathSegment) {
            return null
        }

        val fileId = url.getQueryParameter("pathId")
        val path = callback.onGetFilePickerFilePath(fileId) ?: ""
        // A pathId the sink cannot resolve, including a missing one, gets a 404 response instead
        // of falling through to a network load.
        if (StringUtils.isEmptyOrNull(path)) {
            return WebResourceResponse(
                "", "", 404,
                "File is not found, invalid file ID", null, null
            )
        }

        val startRegion = url.getQueryParameter("rangeStart")
        val endRegion = url.getQueryParameter("rangeEnd")

        // Both parameters are required. If either fails to parse, start defaults to 0 and end is
        // forced to 0, and then raised to start, which leaves an empty range. For example, start
        // "100" with no end gives (100, 100), and the request is rejected as 400 below.
        val parseHttpRengeField = {start: String?, end: String? ->
            var isOk = true;
            var rangeStart = try {
                (start ?: "").toInt()
            } catch (e: NumberFormatException) {
                isOk = false
                0
            }
            var rangeEnd = try {
                (end ?: "").toInt()
            } catch (e: NumberFormatException) {
                isOk = false
                0
            }
            if(!isOk) {
                Logger2.error(logTag, "Invalid region start/end parameter: startRegion(%s), endRegion(%s)", start, end)
                rangeEnd =  0;
            }
            if (rangeStart < 0) {
                rangeStart = 0
            }
            if (rangeEnd < rangeStart) {
                rangeEnd = rangeStart
            }
            Pair(rangeStart, rangeEnd)
        }

        // Declared var because rangeEnd is clipped to the file size once the size is known.
        var (rangeStart, rangeEnd) = parseHttpRengeField.invoke(startRegion, endRegion)

        Logger2.info(logTag, "Request: start(%d), end(%d)", rangeStart, rangeEnd)

        // An empty range is rejected before any file is opened.
        if ((rangeEnd - rangeStart) == 0) {
            return WebResourceResponse(
                "", "", 400,
                "Invalid range parameters", null, null
            )
        }

        var fileStream: InputStream? = null
        var fileException: IOException? = null

        val fileUri = path.toUri()
        try {
            var mimeType:String? = null
            // Content URIs are read through the resolver with the provider's MIME type; anything
            // else is treated as a file-system path.
            fileStream = if (fileUri.toString().isNotEmpty() && fileUri.scheme == ContentResolver.SCHEME_CONTENT) {
                val stream = contentResolver.openInputStream(fileUri) ?: run {
                    // The return inside run leaves the whole function with a 404 when the provider
                    // gives no stream.
                    return WebResourceResponse(
                        "", "", 404,
                        "Can't open stream", null, null
                    )
                }
                mimeType = contentResolver.getType(fileUri)
                stream
            } else {
                val file = File(path)
                if (!file.exists() || !file.isFile) {
                    // FileNotFoundException is an IOException, so a missing path or a directory
                    // ends in the catch below and then in a 400 response.
                    throw FileNotFoundException()
                }
                var stream = FileInputStream(path)
                fileStream = stream
                // Stream sniffing comes first, then a guess by file name if it yields nothing.
                mimeType = URLConnection.guessContentTypeFromStream(stream)
                if (StringUtils.isEmptyOrNull(mimeType)) {
                    Logger2.error(logTag, "mime type:%s from stream", mimeType)
                    mimeType = URLConnection.guessContentTypeFromName(path)
                }
                stream
            }

            // available() is taken as a plain file's size. A provider's stream counts only the bytes
            // readable without blocking, so a content file's size is asked of the provider, and
            // available() stands in only when the provider can't tell it.
            val fileSize = if (fileUri.scheme == ContentResolver.SCHEME_CONTENT) {
                // Capped at Int.MAX_VALUE because the range arithmetic below uses Int.
                getFileInfoFromContentUri(path)?.size?.coerceAtMost(Int.MAX_VALUE.toLong())?.toInt()
                    ?: fileStream.available()
            } else {
                fileStream.available()
            }
            // A size of zero or less is only logged here; it always ends in one of the 400
            // responses below, because the start exceeds it or the clipped range is empty.
            if (fileSize <= 0) {
                Logger2.error(logTag, "Invalid available size: %d", fileSize)
            }

            Logger2.info(logTag, "File Size: %d", fileSize)

            // Revision range request params
            if (rangeStart > fileSize) {
                fileStream.close()
                return WebResourceResponse(
                    mimeType, "", 400,
                    "Invalid range parameters: rangeStart", null, null
                )
            }

            // An end past the file is clipped rather than rejected, for example 300 becomes 250 on
            // a 250-byte file.
            if (rangeEnd > fileSize) {
                rangeEnd = fileSize
            }

            if ((rangeEnd - rangeStart) == 0) {
                fileStream.close()
                return WebResourceResponse(
                    mimeType, "", 400,
                    "Invalid range parameters", null, null
                )
            }

            if (rangeStart > 0) {
                // When ZmOsUtils.isAtLeastU() is true, skipNBytes is used; it throws EOFException,
                // an IOException, if the stream ends early, which leads to the 400 response.
                if (ZmOsUtils.isAtLeastU()) {
                    Logger2.info(logTag, "skipNBytes: %d", rangeStart)
                    fileStream.skipNBytes(rangeStart.toLong())
                } else {
                    // skip may move fewer bytes than asked; a short skip is only logged and the
                    // response continues.
                    var value = fileStream.skip(rangeStart.toLong())
                    Logger2.info(logTag, "skip: %d", rangeStart)
                    if (value != rangeStart.toLong()) {
                        Logger2.error(logTag, "Skip: %d - %d", rangeStart, value);
                    }
                }
            }

            val startStr = rangeStart.toString()
            val endStr = rangeEnd.toString()
            // The clipped range goes back in custom headers, so the page can tell how its request
            // was adjusted.
            val responseHeader = HashMap<String, String>()
            responseHeader["range-start"] = startStr
            responseHeader["range-end"] = endStr
            Logger2.info(logTag, "Response: start(%d), end(%d)", rangeStart, rangeEnd)
            Logger2.info(logTag, "File path = %s, mime type = %s", path, mimeType)
            // The body ends at rangeEnd: reads stop once the range's bytes have been served.
            val rangeStream = ByteStreams.limit(fileStream, (rangeEnd - rangeStart).toLong())
            // The limited stream wraps fileStream, so the WebView closing the body also closes the
            // file.
            return WebResourceResponse(mimeType, "", 200, "Success", responseHeader, rangeStream)
        } catch (e: IOException) {
            // Only IOException is caught; other exceptions, such as a permission refusal from the
            // resolver, leave the method without this cleanup.
            fileException = e
        }

        // The stream is closed only on the failure path; successful responses hand it to the
        // WebView.
        fileStream?.close()

        if (fileException is FileNotFoundException) {
            Logger2.error(logTag, "File is not found")
        } else {
            Logger2.error(logTag, "Read file error")
        }

        // Both failure kinds share one 400 response; only the log line tells them apart.
        return WebResourceResponse(
            "", "", 400,
            "Can't read file", null, null
        )
    }
}
