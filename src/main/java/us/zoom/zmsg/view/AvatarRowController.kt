/*
 * Fills an avatar row view with images for a list of contacts: it first shows placeholders built
 * from screen names and jids, then replaces them with drawables loaded through AvatarLoader.
 * showAvatarRow turns buddy records into AvatarParams through buildParams and passes them to
 * showAvatarRowByParamsList. That method launches one main-thread coroutine, and inside it each
 * param gets an IO async load that picks a source (icon URL first, then a resolved local path) and
 * suspends until the Glide listener reports the result. When all loads finish,
 * handleGroupSuccessfulLoad rebuilds the image list, falling back to a resource drawable where a
 * load gave null. loadJob holds the one running batch, so a new call or detaching the view cancels
 * the previous batch.
 */
package us.zoom.zmsg.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import us.zoom.prism.avatar.group.ZMPrismAvatarRowView
import us.zoom.proguard.ActivityClassResolver
import us.zoom.proguard.AvatarImage
import us.zoom.proguard.AvatarLoader
import us.zoom.proguard.FileUtils
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtils
import us.zoom.videomeetings.R
import us.zoom.zmsg.model.ZmBuddyMetaInfo

class AvatarRowController(
    private val context: Context,
    private val avatarRow: ZMPrismAvatarRowView,
) {

    companion object {
        private const val TAG = "AvatarRowController"
        /**
         * Caps how many params are loaded; showAvatarRow also applies this cap before building
         * params.
         */
        private const val DEFAULT_SIZE = 5
    }

    // Scope for managing coroutines
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Holds the batch started by showAvatarRowByParamsList; it is replaced on each call and
     * cleared on detach, so only one batch at a time can update the row.
     */
    private var loadJob: Job? = null

    init {
        // Add a listener to cancel coroutines when view is detached
        avatarRow.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // empty
            }

            // Cancelling here stops pending loads from calling setAvatars on a row that has left
            // its window; a later call starts a fresh job because loadJob is null.
            override fun onViewDetachedFromWindow(v: View) {
                loadJob?.cancel()
                loadJob = null
            }
        })
    }

    /**
     * A null or empty list returns without touching the view, so any avatars already shown stay.
     */
    fun showAvatarRowByParamsList(paramsList: List<AvatarParams>?, totalCount: Int) {
        if (paramsList.isNullOrEmpty()) {
            Logger2.warn(TAG, "[showAvatarRowByParamsList] Empty params list, nothing to load")
            return
        }

        // Placeholders are made for the whole list, not just the first DEFAULT_SIZE entries, and
        // carry no drawable; totalCount is passed through unchanged.
        val avatarImageList = paramsList.map { params ->
            AvatarImage(null, params.screenName, params.jid)
        }
        avatarRow.setAvatars(avatarImageList, totalCount)

        // Start loading images of the first params concurrently
        val useParamsList = paramsList.take(DEFAULT_SIZE)

        // With seven params, count is 5: all seven placeholders were set above, but only the first
        // five get loaded.
        val count = useParamsList.count()

        Logger2.info(TAG, "[showAvatarRowByParamsList] Loading $count avatars concurrently")

        // Cancel latest incomplete load task
        loadJob?.cancel()
        // Runs on Dispatchers.Main, so setAvatars in handleGroupSuccessfulLoad happens on the main
        // thread; the SupervisorJob keeps one failed batch from cancelling the scope for later
        // calls.
        loadJob = scope.launch {
            try {
                // Use async to create concurrent tasks
                val deferredList = useParamsList.mapIndexed { _, builder ->
                    async(Dispatchers.IO) {
                        // Glide failures come back as null rather than as exceptions, so one
                        // missing image does not fail awaitAll; results keep the order of
                        // useParamsList.
                        loadAvatarDrawable(builder)
                    }
                }

                // Wait for all avatars to load
                val drawableList = deferredList.awaitAll()

                // All images loaded successfully, check if still active before updating UI
                if (isActive) {
                    // The isActive check above is false if the job was cancelled after awaitAll
                    // returned, which keeps a stale batch from overwriting a newer one.
                    Logger2.info(TAG, "[showAvatarRowByParamsList] All $count drawables loaded successfully")
                    handleGroupSuccessfulLoad(useParamsList, drawableList, totalCount)
                }
            } catch (e: Exception) {
                // If the job was cancelled, ensureActive rethrows a CancellationException, so only
                // real load errors reach the log.
                ensureActive() // Check if coroutine was cancelled
                Logger2.error(TAG, "[showAvatarRowByParamsList] Failed to load multiple avatars: ${e.message}")
            }
        }
    }

    /**
     * Shows the avatars of the first buddies of the list
     */
    fun showAvatarRow(buddyMetaInfoList: List<ZmBuddyMetaInfo>?, totalCount: Int) {
        if (buddyMetaInfoList.isNullOrEmpty()) {
            Logger2.warn(TAG, "[showAvatarRow] Empty buddy list, nothing to load")
            return
        }
        // Because the list is truncated here, placeholders from this path hold at most five
        // entries.
        val builders = buddyMetaInfoList.take(DEFAULT_SIZE).map { buddy -> buildParams(buddy) }
        showAvatarRowByParamsList(builders, totalCount)
    }

    /**
     * Picks the key in this order: a non-empty signature, then a non-zero lastModified, then the
     * modification time read from localPath, as a string. For example, a null signature with
     * lastModified 1700 gives "1700", so a changed file yields a new key.
     */
    private fun buildCacheKey(builder: AvatarParams): String {
        return builder.signature?.takeIf { it.isNotEmpty() }
            ?: (builder.lastModified.takeIf { it != 0L }
                ?: FileUtils.getLastModified(builder.localPath)).toString()
    }

    /**
     * Load avatar drawable asynchronously using Glide
     * Returns null if there is no source or loading fails
     */
    private suspend fun loadAvatarDrawable(builder: AvatarParams): Drawable? {
        // The whole body runs on IO, including the file lookup inside buildCacheKey.
        return withContext(Dispatchers.IO) {
            val url = getAvatarSource(builder)

            // With no URL or path, no request is made; the null result later falls back to
            // resourceId.
            if (url.isNullOrEmpty()) {
                return@withContext null
            }

            // Used to bypass the cache
            val signatureStr = buildCacheKey(builder)
            // Width and height both use the row's single avatar size.
            val size = avatarRow.singleSize

            // Wait for Glide loading to complete or fail
            suspendCoroutine { continuation ->
                AvatarLoader.loadAvatar(context, url, size, size, signatureStr, object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Resume the coroutine with the loaded drawable
                        continuation.resume(resource)
                        // Returning true tells Glide the listener has handled the result, so Glide
                        // does not deliver it to the target itself.
                        return true
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        Logger2.error(
                            TAG, "[loadAvatarDrawable] Failed to load avatar for jid: %s, url: %s error: %s",
                            builder.jid, url, e?.message
                        )
                        // Resume the coroutine, return null to indicate failure
                        continuation.resume(null)
                        // Resuming with null instead of an exception keeps the batch alive for the
                        // other avatars.
                        return true
                    }
                })
            }
        }
    }

    private fun handleGroupSuccessfulLoad(paramsList: List<AvatarParams>, drawableList: List<Drawable?>, totalCount: Int) {
        // On a mismatch, the placeholders set earlier stay as they are.
        if (paramsList.count() != drawableList.count()) {
            Logger2.error(
                TAG, "[handleGroupSuccessfulLoad] Something wrong, size not match, paramsList.size: %d, drawableList.size: %d",
                paramsList.count(),
                drawableList.count()
            )
            return
        }
        // Drawable priority is the loaded image, then the resourceId drawable if resourceId is not
        // -1, then null. For example, a room contact with no avatar path has no source, loads null
        // and shows zm_room_icon.
        val avatarImageList = paramsList.mapIndexed { index, c ->
            AvatarImage(
                drawableList[index] ?: c.resourceId.takeIf { it != -1 }?.let { context.getDrawable(it) },
                c.screenName,
                c.jid
            )
        }
        avatarRow.setAvatars(avatarImageList, totalCount)

    }

    /**
     * iconUrl wins over localPath when both are set; a local path goes through resolvePath.
     */
    private fun getAvatarSource(builder: AvatarParams): String? {
        return when {
            !builder.iconUrl.isNullOrEmpty() -> {
                builder.iconUrl
            }

            !builder.localPath.isNullOrEmpty() -> {
                resolvePath(builder.localPath)
            }

            else -> {
                null
            }
        }
    }

    /**
     * An absolute path that does not exist on disk gets the prefix from ActivityClassResolver;
     * relative or existing paths come back as given.
     */
    private fun resolvePath(path: String?): String? {
        if (path.isNullOrEmpty()) {
            return null
        }
        // Trimming affects only the slash test, so leading whitespace before "/" still counts as
        // an absolute path.
        val trimmedPath = path.trim { it <= ' ' }
        if (trimmedPath.startsWith("/")) {
            val file = File(path)
            if (!file.exists()) {
                val filePrefix = ActivityClassResolver.getPathPrefix()
                if (!StringUtils.isEmptyOrNull(filePrefix)) {
                    // With an empty prefix, execution falls through and returns the path
                    // unchanged.
                    return filePrefix + path.trim { it <= ' ' }
                }
            }
        }
        return path
    }

    /**
     * Build AvatarParams from ZmBuddyMetaInfo
     */
    private fun buildParams(buddy: ZmBuddyMetaInfo): AvatarParams {
        val builder = AvatarParams(buddy.accountStatus)
        // Cases are checked in order, so a contact flagged as both a room contact and a room
        // device takes the first branch.
        when {
            buddy.isZoomRoomContact -> {
                if (StringUtils.isEmptyOrNull(buddy.avatarPath)) {
                    builder.setResourceIdAndJid(R.drawable.zm_room_icon, buddy.jid)
                } else {
                    // A room contact with an avatar path loads like an ordinary contact; the
                    // lastModified stored here becomes the cache key unless it is zero.
                    builder.setScreenNameAndJid(buddy.screenName,buddy.jid)
                    builder.setLocalPath(buddy.avatarLocalPath)
                    builder.setLastModified(FileUtils.getLastModified(buddy.avatarLocalPath))
                }
            }

            buddy.isRoomDevice -> {
                builder.setResourceIdAndJid(R.drawable.zm_room_device_icon, buddy.jid)
            }

            buddy.ismIsExtendEmailContact() -> {
                // Extend-email contacts get neither a jid nor a screen name, so their placeholder
                // holds only the icon.
                builder.setResourceIdAndJid(R.drawable.zm_extend_email_icon, null)
            }

            else -> {
                builder.setScreenNameAndJid(buddy.screenName,buddy.jid)
                builder.setLocalPath(buddy.avatarLocalPath)
                builder.setLastModified(FileUtils.getLastModified(buddy.avatarLocalPath))
            }
        }

        return builder
    }

    /**
     * A mutable holder whose setters return this for chaining; its fields are read-only from
     * outside and start as null, 0 and -1.
     */
    class AvatarParams(val accountStatus: Int) {
        private var _screenName: String? = null
        val screenName: String? get() = _screenName

        private var _jid: String? = null
        val jid: String? get() = _jid

        private  var _localPath: String? = null
        val localPath: String? get() = _localPath

        private var _iconUrl: String? = null
        val iconUrl: String? get() = _iconUrl

        private var _signature: String? = null
        val signature: String? get() = _signature

        private var _lastModified: Long = 0L
        val lastModified: Long get() = _lastModified

        /**
         * -1 means no fallback resource, which handleGroupSuccessfulLoad checks for.
         */
        private var _resourceId: Int = -1
        val resourceId: Int get() = _resourceId

        fun setIconUrl(iconUrl: String?): AvatarParams {
            this._iconUrl = iconUrl
            return this
        }

        fun setScreenNameAndJid(screenName: String?, jid: String?) : AvatarParams {
            this._screenName = screenName
            this._jid = jid
            return  this
        }

        fun setLocalPath(localPath: String?): AvatarParams {
            this._localPath = localPath
            return this
        }

        fun setSignature(signature: String?): AvatarParams {
            this._signature = signature
            return this
        }

        fun setLastModified(lastModified: Long): AvatarParams {
            this._lastModified = lastModified
            return this
        }

        /**
         * This also overwrites jid, so calling it after setScreenNameAndJid replaces that jid.
         */
        fun setResourceIdAndJid(resourceId: Int, jid: String?): AvatarParams {
            this._resourceId = resourceId
            this._jid = jid
            return this
        }
    }
}
