package us.zoom.zmsg.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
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
import us.zoom.proguard.AvatarBubbleBitmapFactory
import us.zoom.proguard.AvatarColorHelper
import us.zoom.proguard.AvatarDisplayItem
import us.zoom.proguard.AvatarFileUtils
import us.zoom.proguard.AvatarHolder
import us.zoom.proguard.AvatarImageLoader
import us.zoom.proguard.AvatarPathUtils
import us.zoom.proguard.BackgroundColorDrawable
import us.zoom.proguard.BubbleAvatarItem
import us.zoom.proguard.ChannelIconDrawable
import us.zoom.proguard.MessengerInst
import us.zoom.proguard.MessengerInstProvider
import us.zoom.proguard.PresenceState
import us.zoom.proguard.PresenceStateProvider
import us.zoom.proguard.ZmLog
import us.zoom.proguard.ZmStringUtils
import us.zoom.videomeetings.R
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener

/**
 * Binds one AvatarHolder to avatar images, group bubbles and presence state; subclasses supply the
 * presence mapping and the messenger instance.
 */
abstract class AvatarController(
    private val context: Context,
    val avatarHolder: AvatarHolder
) : MessengerInstProvider {

    companion object {
        private const val TAG = "AvatarController"
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var currentBuddyJid: String? = null

    private var loadedUrl: String? = null

    /**
     * Set together with loadedUrl in loadAvatar and reset to null by showBuilder; Glide callbacks
     * act only while both strings match.
     */
    private var requestedUrl: String? = null

    /** Background color resource applied to the loaded avatar; 0 for none. */
    private var backgroundRes: Int = 0

    /** Builder currently shown; its listener is notified on attach and detach. */
    private var currentBuilder: Builder? = null

    /**
     * Glide target for [loadAvatar]; results are applied only while the requested URL is still current.
     *
     * - [onResourceReady] — wraps with a background color when [backgroundRes] != 0.
     * - [onLoadCleared]   — logs and clears the drawable on the holder.
     * - [onLoadFailed]    — logs and clears the drawable on the holder.
     */
    private val imageTarget: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // A mismatch means showBuilder has moved on to a display that does not use this URL,
            // so the late result is dropped.
            if (!ZmStringUtils.isSameString(requestedUrl, loadedUrl)) {
                return
            }
            if (backgroundRes == 0) {
                avatarHolder.setAvatarDrawable(resource)
            } else {
                val newDrawable = BackgroundColorDrawable(resource)
                newDrawable.setBackgroundColor(context.getColor(backgroundRes))
                avatarHolder.setAvatarDrawable(newDrawable)
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            if (!ZmStringUtils.isSameString(requestedUrl, loadedUrl)) {
                return
            }
            ZmLog.info(TAG, "[onLoadCleared] clear load.")
            avatarHolder.setAvatarDrawable(null)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            if (!ZmStringUtils.isSameString(requestedUrl, loadedUrl)) {
                return
            }
            ZmLog.info(TAG, "[onLoadFailed] load failed.")
            avatarHolder.setAvatarDrawable(null)
        }
    }

    /** Strategy mapping buddy and presence data to a [PresenceState]. */
    abstract val avatarStrategy: PresenceStateProvider

    /**
     * Holds the controller weakly, so registration with the listener manager does not keep this
     * controller alive.
     */
    private val listener = WeakListener(this)

    private var loadJob: Job? = null

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    init {
        avatarHolder.setOnAttachStateChangeListener(object : AvatarHolder.OnAttachStateChangeListener(){
            override fun onAttachedToWindow() {
                getMessengerInst().getMessengerUIListenerMgr().addListener(listener)
                currentBuilder?.listener?.onAttached(this@AvatarController)
            }

            override fun onDetachedFromWindow() {
                // Detaching also cancels a running group load. A single-avatar Glide load into
                // imageTarget keeps running.
                getMessengerInst().getMessengerUIListenerMgr().removeListener(listener)
                loadJob?.cancel()
                loadJob = null
                currentBuilder?.listener?.onDetached()
            }
        })
    }

    private fun applyBuilder(builder: Builder?) {
        // The previous listener is told onDetached even when the holder is not attached.
        currentBuilder?.listener?.onDetached()
        currentBuilder = builder
        if (avatarHolder.isAttached()) {
            currentBuilder?.listener?.onAttached(this)
        }
    }

    /** Show the avatar using explicit URL, signature, and ID. */
    fun showBuilder(builder: Builder) {

        // Cleared first so that a pending Glide result from an earlier URL fails the URL check in
        // imageTarget and cannot overwrite the channel icon, placeholder or empty avatar set
        // below.
        requestedUrl = null
        loadJob?.cancel()
        loadJob = null

        // Account status 1 or 2: avatar is shown without an image and in the disabled state
        val isOutOfOrg = builder.accountStatus == 1
                || builder.accountStatus == 2

        // Name and color seed are applied on every path, including the disabled one, so the holder
        // always has a fallback.
        avatarHolder.setNameAndColorSeed(builder.screenName, builder.colorSeed)

        if (!isOutOfOrg) {
            val channelIconId = builder.channelIconId
            when {
                // Precedence is channel icon id, then placeholder resource, then icon URL, then
                // local path, else no drawable.
                !channelIconId.isNullOrEmpty() -> {
                    val bgColor = builder.backgroundColor ?: AvatarColorHelper.INSTANCE.getAvatarColor(context, builder.colorSeed)
                    avatarHolder.setAvatarDrawable(ChannelIconDrawable(bgColor, builder.channelIconId))

                }
                // -1 means no placeholder. setChannelIconRes stores its resource here, and the
                // background comes from the color seed.
                builder.placeholderRes != -1 -> {
                    val newDrawable = BackgroundColorDrawable(context.getDrawable(builder.placeholderRes))
                    newDrawable.setBackgroundColor(AvatarColorHelper.INSTANCE.getAvatarColor(context, builder.colorSeed))
                    avatarHolder.setAvatarDrawable(newDrawable)
                }
                else -> {
                    if (!builder.iconUrl.isNullOrEmpty()) {
                        loadAvatar(
                            builder.iconUrl,
                            builder.signature
                        )
                    } else if (!builder.localPath.isNullOrEmpty()) {
                        loadAvatar(
                            resolveLocalPath(builder.localPath),
                            resolveCacheKey(builder)
                        )
                    } else {
                        avatarHolder.setAvatarDrawable(null)
                    }
                }
            }
        } else {
            avatarHolder.setAvatarDrawable(null)
        }

        avatarHolder.setDisabled(isOutOfOrg)

        // Applied last so that an attach listener sees the state already drawn.
        applyBuilder(builder)
    }

    /**
     * Refreshes the avatar display by re-invalidating the current drawable.
     */
    fun refreshAvatar() {
        avatarHolder.invalidate()
    }

    /**
     * Show a group avatar by converting buddy infos to drawables asynchronously.
     *
     * @param buddyMetaInfoList List of buddy info to display
     * @param localPath Optional local path for the group avatar bitmap
     * @param placeholderRes Placeholder resource ID
     * @param onCacheSuccess Optional callback when avatar is successfully cached
     */
    @JvmOverloads
    fun showAvatarGroupFromInfos(
        buddyMetaInfoList: List<ZmBuddyMetaInfo>?,
        localPath: String? = null,
        placeholderRes: Int = R.drawable.zm_ic_avatar_group_placeholder,
        onCacheSuccess: ((String) -> Unit)? = null,
    ) {
        if (buddyMetaInfoList.isNullOrEmpty()) {
            ZmLog.warn(TAG, "[showAvatarGroup] Empty buddy list, nothing to load")
            return
        }

        // Take up to 3 items and convert to Builder
        val builders = buddyMetaInfoList.take(3).map { buildParamsBuilder(it) }
        showBuilderGroupByParamsList(
            paramsList = builders,
            localPath = localPath,
            placeholderRes = placeholderRes,
            onCacheSuccess = onCacheSuccess
        )
    }

    /**
     * Display a group avatar by asynchronously loading individual avatar drawables for the
     * given parameters and then combining them into a single bitmap.
     *
     * If a bitmap already exists at [localPath], it is loaded directly. Otherwise this:
     * 1. Loads up to 3 avatars concurrently using async/await
     * 2. Combines the loaded drawables into a single bitmap
     * 3. Caches the bitmap to the specified local path
     *
     * @param paramsList List of parameter objects containing avatar information
     * @param localPath Optional local path for caching the combined bitmap
     * @param placeholderRes Resource ID for placeholder drawable (default: zm_ic_avatar_group_placeholder)
     * @param onCacheSuccess Optional callback when the bitmap is successfully cached to local path
     */
    @JvmOverloads
    fun showBuilderGroupByParamsList(
        paramsList: List<Builder>?,
        localPath: String? = null,
        placeholderRes: Int = R.drawable.zm_ic_avatar_group_placeholder,
        onCacheSuccess: ((String) -> Unit)? = null,
    ) {
        // Group avatars have no builder, so the previous builder's listener is detached and
        // receives no further attach events.
        applyBuilder(null)
        if (placeholderRes != -1) {
            val newDrawable = BackgroundColorDrawable(context.getDrawable(placeholderRes))
            newDrawable.setBackgroundColor(AvatarColorHelper.INSTANCE.getAvatarColor(context, null))
            avatarHolder.setAvatarDrawable(newDrawable)
        }
        // The placeholder is already shown when the list is empty. showAvatarGroupFromInfos
        // instead returns before touching the holder.
        if (paramsList.isNullOrEmpty()) {
            ZmLog.warn(TAG, "[showAvatarGroup] Empty params list, nothing to load")
            return
        }
        if (!localPath.isNullOrEmpty() && File(localPath).exists()) {
            ZmLog.info(TAG, "[showAvatarGroup] Loading cached bitmap from: $localPath")
            // The file's modification time is the Glide signature, so rewriting the cached bubble
            // yields a new cache key.
            val signature = AvatarFileUtils.getLastModified(localPath).toString()
            loadJob?.cancel()
            loadJob = null
            loadAvatar(localPath, signature, R.color.fill_fill_contrary_subtler_transparent)
        } else {
            val limitedList = paramsList.take(3)

            ZmLog.info(TAG, "[showAvatarGroup] Loading ${limitedList.size} avatars concurrently")

            // Cancels the previous group load so an older bubble cannot replace a newer one.
            loadJob?.cancel()
            loadJob = scope.launch {
                try {
                    // Create deferred async tasks for each avatar
                    val deferredDrawables = limitedList.map { params ->
                        async(Dispatchers.IO) {
                            // A failed or URL-less load yields null instead of throwing, so the
                            // list from awaitAll stays index-aligned with limitedList.
                            loadAvatarDrawable(params)
                        }
                    }

                    // Wait for all avatars to load
                    val drawableList = deferredDrawables.awaitAll()
                    // Cancellation during awaitAll throws instead of returning; this check also
                    // stops a job cancelled after the last result arrived.
                    if (!isActive) {
                        return@launch
                    }
                    // Process successful load
                    ZmLog.info(TAG, "[showAvatarGroup] All ${limitedList.size} drawables loaded successfully")
                    handleGroupSuccessfulLoad(limitedList, drawableList, localPath, onCacheSuccess)

                } catch (e: Exception) {
                    // Rethrows CancellationException when the job was cancelled, so a cancellation
                    // ends the coroutine instead of being logged as a load failure.
                    ensureActive()
                    ZmLog.error(TAG, "[showAvatarGroup] Failed to load multiple avatars: ${e.message}")
                }
            }
        }
    }

    /** Show the avatar for a chat status (e.g. idle, busy). */
    @JvmOverloads
    fun showBuddyStatus(item: ZmBuddyMetaInfo?, forceStatus: Boolean = false) {
        val nv = avatarStrategy.getBuddyState(context, item, forceStatus)
        avatarHolder.setPresenceState(nv)

        // Only trigger presence subscription when the state is not PresenceState.None
        if (nv is PresenceState.None || item == null) {
            return
        }
        val messengerInst = getMessengerInst()
        messengerInst.getZoomMessenger()?.let { messenger ->
            var jid = item.getJid()
            // A leading "!" is stripped before lookup, e.g. "!a@b" becomes "a@b".
            if (!jid.isNullOrEmpty() && jid.startsWith("!")) {
                jid = jid.substring(1)
            }
            val buddy = messenger.getBuddyWithJID(jid)
            buddy?.let {
                // Stores the buddy's own JID, not the raw JID from item.
                currentBuddyJid = it.jid
                // Drops any presence request still pending from an earlier call, so rapid rebinds
                // within 200 ms send one request for the latest buddy.
                mainHandler.removeCallbacksAndMessages(null)
                // When the connection is not good, nothing is posted; onConnectReturn requests
                // presence once a connect returns 0.
                if (messenger.isConnectionGood()) {
                    mainHandler.postDelayed({ syncPresence(messengerInst) }, 200L)
                }
            }
        }
    }

    private fun syncPresence(messengerInst: MessengerInst) {
        // Reads currentBuddyJid when the post runs, not when it was posted, so the latest bound
        // buddy is requested.
        messengerInst.getPresenceRequester().requestPresence(currentBuddyJid)
    }

    fun showPresence(presence: Int) {
        val nv = avatarStrategy.getPresenceState(context, presence)
        avatarHolder.setPresenceState(nv)
    }

    fun showPresenceStatus(presence: Int, presenceStatus: Int) {
        val nv = avatarStrategy.getPresenceStatusState(context, presence, presenceStatus)
        avatarHolder.setPresenceState(nv)
    }

    /**
     * Show the avatar for a buddy info item with an optional item, using [Builder] internally.
     */
    @JvmOverloads
    fun showBuddyInfoWithItem(item: ZmBuddyMetaInfo, displayItem: AvatarDisplayItem? = null) {
        showBuilder(buildParamsBuilder(item, displayItem))
    }

    /**
     * Build [Builder] from a [ZmBuddyMetaInfo]
     */
    private fun buildParamsBuilder(
        item: ZmBuddyMetaInfo,
        displayItem: AvatarDisplayItem? = null
    ): Builder {
        val params = Builder(item.getAccountStatus())
        // A room contact with an avatar path is drawn like a person; without one it shows the room
        // icon resource.
        if (item.isZoomRoomContact()) {
            if (!ZmStringUtils.isEmptyOrNull(item.getAvatarPath())) {
                params.setScreenNameAndColorSeed(item.getScreenName(), item.getJid())
                // An interceptor returning true has configured params itself, so the local path is
                // not set. lastModified is still taken from the avatar file.
                if (displayItem?.getAvatarParamsInterceptor()?.intercept(params, item) != true) {
                    params.setLocalPath(item.getAvatarLocalPath())
                }
                params.setLastModified(AvatarFileUtils.getLastModified(item.getAvatarLocalPath()))
            } else {
                params.setChannelIconRes(R.drawable.zm_room_icon, item.getJid())
            }
        } else if (item.isRoomDevice()) {
            params.setChannelIconRes(R.drawable.zm_room_device_icon, item.getJid())
        } else if (item.ismIsExtendEmailContact()) {
            params.setChannelIconRes(R.drawable.zm_extend_email_icon, null)
        } else {
            params.setScreenNameAndColorSeed(item.getScreenName(), item.getJid())
            if (displayItem?.getAvatarParamsInterceptor()?.intercept(params, item) != true) {
                params.setLocalPath(item.getAvatarLocalPath())
            }
            params.setLastModified(AvatarFileUtils.getLastModified(item.getAvatarLocalPath()))
        }
        return params
    }

    /**
     * Resolve cache key for Glide loading.
     * Uses signature if available, otherwise falls back to lastModified or file modification time.
     */
    private fun resolveCacheKey(builder: Builder): String {
        // Precedence is signature, then a nonzero lastModified, then the file's current
        // modification time. For example, lastModified 1700000000000 gives the key
        // "1700000000000".
        return if (!builder.signature.isNullOrEmpty()) {
            builder.signature!!
        } else if (builder.lastModified == 0L) {
            AvatarFileUtils.getLastModified(builder.localPath).toString()
        } else {
            builder.lastModified.toString()
        }
    }

    /**
     * An empty URL changes nothing: the holder keeps its current drawable, and the URL fields keep
     * their values.
     */
    private fun loadAvatar(url: String?, signature: String?, backgroundRes: Int = 0) {
        ZmLog.info(TAG, "[loadAvatar] url: %s", url)
        if (!url.isNullOrEmpty()) {
            this.loadedUrl = url
            this.requestedUrl = url
            this.backgroundRes = backgroundRes
            // Loaded as a square of the holder's avatar size.
            AvatarImageLoader.loadIntoTarget(context, imageTarget, url!!, avatarHolder.getAvatarSize(), avatarHolder.getAvatarSize(), signature, null)
        }
    }

    /**
     * Returns null when the builder has no URL or local path, or when the load fails.
     */
    private suspend fun loadAvatarDrawable(params: Builder): Drawable? = withContext(Dispatchers.IO) {
        val url = resolveAvatarText(params)
        if (url.isNullOrEmpty()) return@withContext null

        val signature = resolveCacheKey(params)

        // suspendCoroutine ignores cancellation: a cancelled loadJob still waits here until Glide
        // calls back. Each Glide outcome resumes exactly once, with the drawable or null.
        suspendCoroutine { continuation ->
            AvatarImageLoader.loadWithListener(context, url, avatarHolder.getAvatarSize(), avatarHolder.getAvatarSize(), signature, object : com.bumptech.glide.request.RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    dataSource: com.bumptech.glide.load.DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    continuation.resume(resource)
                    return true  // Prevent default glide handling
                }

                override fun onLoadFailed(
                    e: com.bumptech.glide.load.engine.GlideException?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    ZmLog.error(TAG, "[loadAvatarDrawable] Failed to load avatar for jid: %s, url: %s error: %s", params.colorSeed, url, e?.message)
                    continuation.resume(null)
                    return true  // Prevent default glide handling
                }
            })
        }
    }

    /**
     * Handle successful loading of all drawables.
     * Combines drawables into [BubbleAvatarItem] objects and creates the final bitmap.
     */
    private suspend fun handleGroupSuccessfulLoad(
        limitedList: List<Builder>,
        drawableList: List<Drawable?>,
        localPath: String? = null,
        onCacheSuccess: ((String) -> Unit)? = null
    ) {
        // The bitmap is composed on Dispatchers.Default; the code after the block runs back on the
        // scope's main dispatcher.
        val finalBitmap = withContext(Dispatchers.Default) {
            if (limitedList.size != drawableList.size) {
                ZmLog.error(TAG, "[showAvatarGroup] Something wrong, size not match, paramsList.size: %d, drawableList.size: %d", limitedList.size, drawableList.size)
                return@withContext null
            }
            val avatarList: MutableList<BubbleAvatarItem> = ArrayList(limitedList.size)
            limitedList.forEachIndexed { index, params ->
                avatarList.add(
                    BubbleAvatarItem(drawableList[index], params.screenName, params.colorSeed)
                )
            }
            AvatarBubbleBitmapFactory.INSTANCE.createBubbleBitmap(
                context,
                avatarList,
                avatarHolder.getBubbleStyle(),
                false
            )
        }

        if (finalBitmap == null) {
            ZmLog.error(TAG, "[showAvatarGroup] Failed to create avatar bubble bitmap")
            return
        }

        val bubbleDrawable: Drawable = BitmapDrawable(context.resources, finalBitmap)
        val newBubbleDrawable = BackgroundColorDrawable(bubbleDrawable)
        newBubbleDrawable.setBackgroundColor(context.getColor(R.color.fill_fill_contrary_subtler_transparent))
        // Shown before caching, so a failed write does not affect what is displayed.
        avatarHolder.setAvatarDrawable(newBubbleDrawable)

        if (localPath.isNullOrEmpty()) {
            // Bubble displayed but not cached
            return
        }

        // Save bitmap to local path
        saveBitmapToLocal(finalBitmap, localPath, onCacheSuccess)
    }

    /**
     * Save bitmap to local file system.
     * Creates necessary directories and handles file I/O.
     */
    private suspend fun saveBitmapToLocal(
        bitmap: Bitmap,
        localPath: String,
        onCacheSuccess: ((String) -> Unit)? = null
    ): Unit = withContext(Dispatchers.IO) {
        try {
            val file = File(localPath)
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { out ->
                // PNG is lossless, so the quality argument has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            ZmLog.info(TAG, "[saveBitmapToLocal] Successfully saved bitmap to: $localPath")
            // Invoked on the main thread, and only when no exception was thrown while writing.
            onCacheSuccess?.let { withContext(Dispatchers.Main) { it.invoke(localPath) } }
        } catch (e: Exception) {
            // Write failures are only logged; there is no retry, and onCacheSuccess is not called.
            ZmLog.error(TAG, "[saveBitmapToLocal] Error saving bitmap to $localPath: ${e.message}")
        }
    }

    /**
     * Resolve avatar URL/text for a parameters item: the icon URL if set, else the resolved local path.
     */
    private fun resolveAvatarText(item: Builder): String? {
        return when {
            !item.iconUrl.isNullOrEmpty() -> item.iconUrl
            !item.localPath.isNullOrEmpty() -> resolveLocalPath(item.localPath)
            else -> null
        }
    }

    /**
     * Prefixes the avatar base path to a path that starts with "/" but does not exist.
     */
    private fun resolveLocalPath(avatarPath: String?): String? {
        if (avatarPath.isNullOrEmpty()) return null

        // Only an absolute path that does not exist is rebased. For example, "/a.png" with base
        // "/data/av" becomes "/data/av/a.png". Relative paths, and cases with an empty base,
        // return unchanged.
        if (avatarPath.trim().startsWith("/") && !File(avatarPath).exists()) {
            val avatarBasePath = AvatarPathUtils.getAvatarBasePath()
            if (!ZmStringUtils.isEmptyOrNull(avatarBasePath)) {
                return avatarBasePath + avatarPath.trim()
            }
        }

        return avatarPath
    }

    /**
     * A listener interface that supports attaching and detaching from a view.
     */
    interface AttachListener {
        fun onAttached(controller: AvatarController)
        fun onDetached()
    }

    /**
     * An AttachListener that updates the avatar status for channel icons when the view is attached/detached.
     */
    private class ChannelAttachListener : AttachListener {
        /**
         * With a null item, showBuddyStatus sets the presence state and returns before any
         * presence subscription.
         */
        override fun onAttached(controller: AvatarController) {
            controller.showBuddyStatus(null)
        }

        override fun onDetached() {
        }
    }

    /** Messenger listener holding the controller weakly to keep its presence subscription up to date. */
    private class WeakListener(controller: AvatarController) : SimpleZoomMessengerUIListener() {
        val controllerRef: WeakReference<AvatarController> = WeakReference(controller)
        override fun Indicate_TPV2_WillExpirePresence(
            indicatorJids: List<String>?,
            errorCode: Int,
            messengerInst: MessengerInst
        ) {
            val controller = this.controllerRef.get()
            // Only errorCode 3 with a non-null list is handled; every indicated JID is
            // re-requested whether or not a controller remains.
            if (errorCode == 3 && indicatorJids != null) {
                messengerInst.getPresenceRequester().requestPresences(indicatorJids)
                // Once the controller is gone or detached, the listener unregisters itself on the
                // next expiry event.
                if (controller == null || !controller.avatarHolder.isAttached()) {
                    messengerInst.getMessengerUIListenerMgr().removeListener(this)
                    return
                }
                val currentJid = controller.currentBuddyJid
                if (indicatorJids.contains(currentJid)) {
                    messengerInst.getPresenceRequester().requestPresence(currentJid)
                }
            }
        }

        override fun onConnectReturn(ret: Int, messengerInst: MessengerInst) {
            val controller = this.controllerRef.get()
            if (ret == 0 && controller != null) {
                messengerInst.getPresenceRequester().requestPresence(controller.currentBuddyJid)
            }
        }
    }

    /**
     * Configuration for all avatar-related parameters that can impact avatar display.
     */
    class Builder(val accountStatus: Int) {
        var screenName: String? = null
            private set
        var colorSeed: String? = null
            private set
        var localPath: String? = null
            private set
        var signature: String? = null
            private set
        /**
         * 0 means unset; resolveCacheKey then reads the file's modification time.
         */
        var lastModified: Long = 0L
            private set
        var backgroundColor: Int? = null
            private set
        var channelIconId: String? = null
            private set
        var iconUrl: String? = null
            private set
        var listener: AttachListener? = null
            private set
        var placeholderRes: Int = -1
            private set

        fun setScreenNameAndColorSeed(screenName: String?, colorSeed: String?): Builder {
            this.screenName = screenName
            this.colorSeed = colorSeed
            return this
        }

        fun setLocalPath(localPath: String?): Builder {
            this.localPath = localPath
            return this
        }

        fun setSignature(signature: String?): Builder {
            this.signature = signature
            return this
        }

        fun setLastModified(lastModified: Long): Builder {
            this.lastModified = lastModified
            return this
        }

        fun setIconUrl(iconUrl: String?): Builder {
            this.iconUrl = iconUrl
            return this
        }

        fun setChannelIconRes(
            channelIconId: Int,
            colorSeed: String?
        ): Builder {
            // Stored as placeholderRes, not channelIconId, so showBuilder draws it with a
            // color-seed background.
            this.placeholderRes = channelIconId
            this.colorSeed = colorSeed
            return this
        }

        /** Shows the drawable [placeholderRes] on a background coloured from [colorSeed]. */
        fun setPlaceholderAndColorSeed(placeholderRes: Int, colorSeed: String?): Builder {
            this.placeholderRes = placeholderRes
            this.colorSeed = colorSeed
            return this
        }

        fun setChannelIcon(channelIconId: String?, backgroundColor: Int): Builder {
            this.channelIconId = channelIconId
            this.backgroundColor = backgroundColor
            // The attach listener is installed only for a non-empty id; a later setListener
            // replaces it.
            if (channelIconId?.isNotEmpty() == true) {
                this.listener = ChannelAttachListener()
            }
            return this
        }

        fun setListener(listener: AttachListener): Builder {
            this.listener = listener
            return this
        }
    }
}
