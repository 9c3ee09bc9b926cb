/*
 * Keeps the app's dynamic launcher shortcuts in step with sign-in state through the platform
 * ShortcutManager. A single, lazily created instance must first receive a context through
 * initialize; until then every public method logs an error and returns. initializeShortcuts,
 * onLoginStateChanged and onFeatureChanged each rebuild the whole list. buildShortcuts picks a
 * signed-in or signed-out set of configs and drops any whose support check fails or throws, then
 * createShortcutInfo turns each remaining config into a ShortcutInfo whose intent opens
 * LauncherActivity with a "feature" extra. A failed first publish is retried after a two-second
 * delay.
 */
package com.belrozo.videobox.utils.meeting

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import com.belrozo.videobox.LauncherActivity
import com.belrozo.videobox.ptapp.ZmPTApp
import us.zoom.module.api.sign.IZmSignService
import us.zoom.proguard.FormatPolicy
import us.zoom.proguard.Logger2
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.ZmSmsUtils
import us.zoom.proguard.ZmUiDelay
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zphone.server.CmmSIPCallManager

/**
 * Dynamic shortcut manager.
 * Manages the app's dynamic launcher shortcuts.
 */
class ZmDynamicShortcutManager private constructor() {
    
    /**
     * Holds the shortcut ids, the feature keys carried in launch intents, and the singleton
     * instance.
     */
    companion object {
        private const val TAG = "ZmDynamicShortcutManager"
        
        // Shortcut IDs
        private const val ID_SHOW_UPCOMING_MEETING = "show_upcoming_meeting"
        /**
         * Each id goes to ShortcutInfo.Builder, and the same id is what setShortcutEnabled expects
         * from callers. Reusing an id on a rebuild updates that shortcut instead of adding a
         * second one.
         */
        private const val ID_START_MEETING = "start_meeting"
        private const val ID_SCAN_QR_CODE = "scan_qr_code"
        private const val ID_START_VOICE_RECORDER = "start_voice_recorder"
        private const val ID_NEW_CALL = "new_call"
        private const val ID_NEW_SMS = "new_sms"
        private const val ID_NEW_MESSAGE = "new_message"
        private const val ID_SIGN_IN = "sign_in"
        private const val ID_JOIN_MEETING = "join_meeting"
        
        // Feature constants
        private const val FEATURE_KEY_SHOW_UPCOMING_MEETING = "FEATURE_SHOW_UPCOMING_MEETING"
        /**
         * Feature keys travel as the "feature" extra of each shortcut's intent.
         * FEATURE_KEY_START_MEETING has no branch in getFeatureKey, so passing it there logs a
         * warning and yields an empty string.
         */
        private const val FEATURE_KEY_START_MEETING = "FEATURE_START_MEETING"
        private const val FEATURE_KEY_SCAN_QR_CODE = "FEATURE_SCAN_QR_CODE"
        private const val FEATURE_KEY_START_VOICE_RECORDER = "FEATURE_START_VOICE_RECORDER"
        /**
         * Only the call and SMS keys are public, so these are the only feature keys other code can
         * reference by name.
         */
        const val FEATURE_KEY_NEW_CALL = "FEATURE_NEW_CALL"
        const val FEATURE_KEY_NEW_SMS = "FEATURE_NEW_SMS"
        private const val FEATURE_KEY_NEW_MESSAGE = "FEATURE_NEW_MESSAGE"
        private const val FEATURE_KEY_SIGN_IN = "FEATURE_SIGN_IN"
        private const val FEATURE_KEY_JOIN_MEETING = "FEATURE_JOIN_MEETING"
        
        // Singleton instance
        @Volatile
        private var instance: ZmDynamicShortcutManager? = null
        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second read inside the lock stops two first callers from each creating an instance.
         */
        @JvmStatic
        val orCreateInstance: ZmDynamicShortcutManager
            get() = instance ?: synchronized(this) {
                instance ?: ZmDynamicShortcutManager().also { instance = it }
            }
        
        @JvmStatic
        fun initialize(context: Context) {
            // Passes the application context so the long-lived singleton never holds an Activity.
            orCreateInstance.initializeInternal(context.applicationContext)
        }
        
        /**
         * This is hard-wired to true, so every availability check below passes and
         * initializeInternal always asks the system for ShortcutManager.
         */
        @JvmStatic
        val isShortcutApiAvailable: Boolean
            get() = true
        
        @JvmStatic
        fun getFeatureKey(context: Context, feature: String): String {
            // Maps a feature key to its localized resource string. An unrecognized key is logged
            // and returns an empty string instead of throwing.
            return when (feature) {
                FEATURE_KEY_SHOW_UPCOMING_MEETING -> context.getString(R.string.zm_shortcut_key_view_today_meeting_1005227)
                FEATURE_KEY_SCAN_QR_CODE -> context.getString(R.string.zm_shortcut_key_scan_qr_1005227)
                FEATURE_KEY_START_VOICE_RECORDER -> context.getString(R.string.zm_shortcut_key_start_voice_recorder_1005227)
                FEATURE_KEY_NEW_CALL -> context.getString(R.string.zm_shortcut_key_new_call_1005227)
                FEATURE_KEY_NEW_SMS -> context.getString(R.string.zm_shortcut_key_new_sms_1076983)
                FEATURE_KEY_NEW_MESSAGE -> context.getString(R.string.zm_shortcut_key_new_message_1005227)
                FEATURE_KEY_JOIN_MEETING -> context.getString(R.string.zm_shortcut_key_join_meeting_1005227)
                FEATURE_KEY_SIGN_IN -> context.getString(R.string.zm_shortcut_key_sign_in_1005227)
                else -> {
                    Logger2.w(TAG, "Unknown feature: $feature")
                    ""
                }
            }
        }
    }
    
    /**
     * Set once under the lock in initializeInternal and never cleared in this class, so a later
     * initialize call cannot swap in a new context.
     */
    private var initialized = false
    /**
     * Holds the application context, and stays null until initialize has run.
     */
    private var context: Context? = null
    private var shortcutManager: ShortcutManager? = null
    
    /**
     * Describes one candidate shortcut. isSupported is a function rather than a stored flag, so
     * its result is computed fresh on every rebuild.
     */
    private data class ShortcutConfig(
        val id: String,
        val shortLabel: String,
        val longLabel: String,
        val disabledMessage: String,
        val iconResId: Int,
        val feature: String,
        val isSupported: () -> Boolean
    )
    
    /**
     * Logs an error on every call made before initialization, which makes a skipped initialize
     * easy to spot in the logs.
     */
    private val isInitialized: Boolean
        get() {
            if (!initialized) {
                Logger2.e(TAG, "ZmDynamicShortcutManager not initialized. Call initialize() first.")
                return false
            }
            return true
        }
    
    /**
     * Synchronizing on the instance means that if two threads initialize at once, one stores its
     * context and the other only logs the "already initialized" warning.
     */
    private fun initializeInternal(context: Context) {
        synchronized(this) {
            if (!initialized) {
                this.context = context.applicationContext
                shortcutManager =
                    if (isShortcutApiAvailable) context.getSystemService(ShortcutManager::class.java) else null
                initialized = true
                Logger2.i(TAG, "ZmDynamicShortcutManager initialized")
            } else {
                Logger2.w(TAG, "ZmDynamicShortcutManager already initialized")
            }
        }
    }
    
    /**
     * setDynamicShortcuts replaces the entire dynamic set, so shortcuts left over from the other
     * sign-in state disappear. If shortcutManager is null, nothing happens and nothing is logged.
     * Any exception from building or publishing schedules a retry.
     */
    fun initializeShortcuts() {
        if (!isInitialized) return
        
        if (!isShortcutApiAvailable) {
            Logger2.w(TAG, "ShortcutManager not available on this device")
            return
        }
        
        shortcutManager?.let { manager ->
            try {
                val shortcuts = buildShortcuts()
                manager.setDynamicShortcuts(shortcuts)
                Logger2.i(TAG, "Dynamic shortcuts initialized successfully")
            } catch (e: Exception) {
                Logger2.e(TAG, "Failed to initialize dynamic shortcuts", e)
                scheduleRetry()
            }
        }
    }
    
    /**
     * Waits 2000 ms and then calls initializeShortcuts again. If that call also fails, it
     * schedules another retry, so retries repeat every two seconds until a publish succeeds.
     */
    private fun scheduleRetry() {
        ZmUiDelay.postDelayed(2000L) {
            try {
                Logger2.d(TAG, "Retrying dynamic shortcut initialization")
                initializeShortcuts()
            } catch (e: Exception) {
                Logger2.e(TAG, "Retry failed for dynamic shortcuts", e)
            }
        }
    }
    
    /**
     * Follows the same rebuild and publish path as initializeShortcuts but never retries; a
     * failure is only logged.
     */
    private fun updateDynamicShortcuts() {
        if (!isInitialized || !isShortcutApiAvailable) return
        
        shortcutManager?.let { manager ->
            try {
                val shortcuts = buildShortcuts()
                manager.setDynamicShortcuts(shortcuts)
                Logger2.d(TAG, "Dynamic shortcuts updated")
            } catch (e: Exception) {
                Logger2.e(TAG, "Failed to update dynamic shortcuts", e)
            }
        }
    }
    
    /**
     * Clears every dynamic shortcut this app published. Calling initializeShortcuts or either
     * refresh callback publishes them again.
     */
    fun removeDynamicShortcuts() {
        if (!isInitialized || !isShortcutApiAvailable) return
        
        shortcutManager?.let { manager ->
            try {
                manager.removeAllDynamicShortcuts()
                Logger2.d(TAG, "All dynamic shortcuts removed")
            } catch (e: Exception) {
                Logger2.e(TAG, "Failed to remove dynamic shortcuts", e)
            }
        }
    }
    
    /**
     * Enables or disables a single shortcut by id. A disabled shortcut is given the shared
     * disabled message. The method returns silently if no context is stored.
     */
    fun setShortcutEnabled(shortcutId: String, enabled: Boolean) {
        if (!isInitialized || !isShortcutApiAvailable) return
        
        val ctx = context ?: return
        shortcutManager?.let { manager ->
            try {
                if (enabled) {
                    manager.enableShortcuts(listOf(shortcutId))
                } else {
                    manager.disableShortcuts(
                        listOf(shortcutId),
                        ctx.getString(R.string.zm_shortcut_disabled_message_304115)
                    )
                }
                Logger2.d(
                    TAG,
                    "Shortcut $shortcutId ${if (enabled) "enabled" else "disabled"}"
                )
            } catch (e: Exception) {
                Logger2.e(TAG, "Failed to ${if (enabled) "enable" else "disable"} shortcut $shortcutId", e)
            }
        }
    }
    
    /**
     * buildShortcuts reads sign-in state when it runs, so this callback must be invoked after the
     * login state has changed, not before.
     */
    fun onLoginStateChanged() {
        if (!isInitialized || !isShortcutApiAvailable) return
        
        try {
            Logger2.d(TAG, "Refreshing shortcuts due to login state change")
            updateDynamicShortcuts()
        } catch (e: Exception) {
            Logger2.e(TAG, "Failed to refresh shortcuts on login state change", e)
        }
    }
    
    /**
     * Triggers the same rebuild as a login change; call it after a feature flag flips so each
     * support check sees the new value.
     */
    fun onFeatureChanged() {
        if (!isInitialized || !isShortcutApiAvailable) return
        
        try {
            Logger2.d(TAG, "Refreshing shortcuts due to feature change")
            updateDynamicShortcuts()
        } catch (e: Exception) {
            Logger2.e(TAG, "Failed to refresh shortcuts on feature change", e)
        }
    }
    
    /**
     * Returns an empty list when there is no context. For example, a signed-in user for whom every
     * check passes gets six shortcuts, in this order: upcoming meeting, scan, voice recorder,
     * call, message, SMS. A signed-out user gets two: sign in and join meeting.
     */
    private fun buildShortcuts(): List<ShortcutInfo> {
        val ctx = context ?: return emptyList()
        
        // Sign-in state is read once here to pick the list, and most support checks then read it
        // again on their own.
        val configs = if (isSignedIn()) {
            listOf(
                ShortcutConfig(
                    ID_SHOW_UPCOMING_MEETING,
                    ctx.getString(R.string.zm_shortcut_view_today_meeting_1005227),
                    ctx.getString(R.string.zm_shortcut_view_today_meeting_1005227),
                    ctx.getString(R.string.zm_shortcut_disabled_message_304115),
                    R.drawable.zm_shortcut_today_meeting,
                    FEATURE_KEY_SHOW_UPCOMING_MEETING,
                    this::isShowUpcomingMeetingSupported
                ),

                    ShortcutConfig(
                        ID_SCAN_QR_CODE,
                        ctx.getString(R.string.zm_shortcut_scan_qr_1005227),
                        ctx.getString(R.string.zm_shortcut_scan_qr_1005227),
                        ctx.getString(R.string.zm_shortcut_disabled_message_304115),
                        R.drawable.zm_ic_scan,
                        FEATURE_KEY_SCAN_QR_CODE,
                        this::isShowMyQrCodeSupported
                    ),

                    ShortcutConfig(
                        ID_START_VOICE_RECORDER,
                        ctx.getString(R.string.zm_shortcut_start_voice_recorder_1005227),
                        ctx.getString(R.string.zm_shortcut_start_voice_recorder_1005227),
                        ctx.getString(R.string.zm_shortcut_disabled_message_304115),
                        R.drawable.zm_shortcut_start_voice_recorder,
                        FEATURE_KEY_START_VOICE_RECORDER,
                        this::isVoiceRecorderSupported
                    ),

                    ShortcutConfig(
                        ID_NEW_CALL,
                        ctx.getString(R.string.zm_shortcut_new_call_1005227),
                        ctx.getString(R.string.zm_shortcut_new_call_1005227),
                        ctx.getString(R.string.zm_shortcut_disabled_message_304115),
                        R.drawable.zm_ic_phone,
                        FEATURE_KEY_NEW_CALL,
                        this::isNewCallSupported
                    ),

                    ShortcutConfig(
                        ID_NEW_MESSAGE,
                        ctx.getString(R.string.zm_shortcut_new_message_1005227),
                        ctx.getString(R.string.zm_shortcut_new_message_1005227),
                        ctx.getString(R.string.zm_shortcut_disabled_message_304115),
                        R.drawable.zm_ic_team_chat,
                        FEATURE_KEY_NEW_MESSAGE,
                        this::isNewMessageSupported
                    ),

                    ShortcutConfig(
                        ID_NEW_SMS,
                        ctx.getString(R.string.zm_pbx_tab_menu_new_sms_901290),
                        ctx.getString(R.string.zm_pbx_tab_menu_new_sms_901290),
                        ctx.getString(R.string.zm_shortcut_disabled_message_304115),
                        R.drawable.zm_prism_icon_sms_normal,
                        FEATURE_KEY_NEW_SMS,
                        this::isNewSMSSupported
                    )
            )
        } else {
            // Only show Sign in and Join Meeting when logged out
            listOf(
                ShortcutConfig(
                    ID_SIGN_IN,
                    ctx.getString(R.string.zm_shortcut_sign_in_1005227),
                    ctx.getString(R.string.zm_shortcut_sign_in_1005227),
                    ctx.getString(R.string.zm_shortcut_disabled_message_304115),
                    R.drawable.zm_ic_profile,
                    FEATURE_KEY_SIGN_IN
                ) { true }, // Always supported
                ShortcutConfig(
                    ID_JOIN_MEETING,
                    ctx.getString(R.string.zm_shortcut_join_meeting_1005227),
                    ctx.getString(R.string.zm_shortcut_join_meeting_1005227),
                    ctx.getString(R.string.zm_shortcut_disabled_message_304115),
                    R.drawable.zm_shortcut_join_meeting,
                    FEATURE_KEY_JOIN_MEETING
                ) { true } // Always supported
            )
        }
        
        // Filter by support
        val supportedConfigs = configs.filter { config ->
            try {
                // A throwing check only drops its own shortcut. For example, if the SMS check
                // throws while the other five pass, five shortcuts are published and the log reads
                // "5/6 supported".
                config.isSupported()
            } catch (e: Exception) {
                Logger2.w(TAG, "Failed to check support for ${config.id}: ${e.message}")
                false
            }
        }
        
        // Logs only when at least one config was filtered out.
        if (supportedConfigs.size != configs.size) {
            Logger2.d(
                TAG,
                "Filtered shortcuts: ${supportedConfigs.size}/${configs.size} supported"
            )
        }
        
        return supportedConfigs.map { config ->
            Logger2.d(TAG, "createShortcuts: config = $config")
            createShortcutInfo(ctx, config)
        }
    }
    
    /**
     * Builds the intent from the stored context. checkNotNull throws IllegalStateException if that
     * context is null, though buildShortcuts has already returned early in that case.
     */
    private fun createShortcutInfo(ctx: Context, config: ShortcutConfig): ShortcutInfo {
        val outerContext = checkNotNull(context) { "Context not initialized" }
        
        // The explicit component pins the intent to this package's LauncherActivity. NEW_TASK is
        // needed for a launch that comes from outside an activity. CLEAR_TOP combined with
        // SINGLE_TOP reuses a running LauncherActivity instead of stacking a new one on top.
        val intent = Intent(outerContext, LauncherActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            component = ComponentName(outerContext.packageName, LauncherActivity::class.java.name)
            // The feature key is the only value that tells one shortcut's intent apart from
            // another's.
            putExtra("feature", config.feature)
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        }

        // Every label, the disabled message and the icon come straight from the config, so any
        // change to a shortcut's text or icon belongs in buildShortcuts.
        return ShortcutInfo.Builder(outerContext, config.id)
            .setShortLabel(config.shortLabel)
            .setLongLabel(config.longLabel)
            .setDisabledMessage(config.disabledMessage)
            .setIcon(Icon.createWithResource(outerContext, config.iconResId))
            .setIntent(intent)
            .build()
    }
    
    /**
     * Any missing link in the chain (the service, loginApp or the flag) counts as signed out.
     */
    private fun isSignedIn(): Boolean {
        return ServiceLocator3.getInstance()
            .getService(IZmSignService::class.java)?.loginApp?.isWebSignedOn ?: false
    }
    
    // Support check functions
    private fun isNewCallSupported(): Boolean {
        // The sign-in check runs first, so CmmSIPCallManager is never consulted for a signed-out
        // user.
        val result = isSignedIn() && CmmSIPCallManager.getInstance().isCallingSupported()
        Logger2.d(TAG, "isNewCallSupported: result = $result")
        return result
    }
    
    private fun isNewMessageSupported(): Boolean =
        isSignedIn() && !ZimMsgModule.getInstance().isIMDisabled
    
    private fun isNewSMSSupported(): Boolean =
        isSignedIn() && ZmSmsUtils.isSmsEnabled()
    
    private fun isShowMyQrCodeSupported(): Boolean =
        isSignedIn() && !FormatPolicy.isQrCodeDisabled()
    
    /**
     * Unlike the other checks, this one does not require sign-in. A null anywhere in the chain
     * compares unequal to false, so the result is false and the shortcut is dropped.
     */
    private fun isShowUpcomingMeetingSupported(): Boolean {
        val result = ServiceLocator3.getInstance()
            .getService(IZmSignService::class.java)
            ?.loginApp?.isUpcomingMeetingDisabled() == false
        Logger2.d(TAG, "isShowUpcomingMeetingSupported: result = $result")
        return result
    }
    
    private fun isVoiceRecorderSupported(): Boolean {
        // Requires both sign-in and the face-to-face meeting flag from commonApp; it returns false
        // when either one is off.
        val result = isSignedIn() && ZmPTApp.getInstance().commonApp.isSupportFace2FaceMeeting
        Logger2.d(TAG, "isVoiceRecorderSupported: result = $result")
        return result
    }
    
    private fun isStartMeetingSupported(): Boolean {
        val result = isSignedIn()
        Logger2.d(TAG, "isStartMeetingSupported: result = $result")
        return result
    }
    
    /**
     * Returns the inverse of isSignedIn. The signed-out configs in buildShortcuts use the constant
     * check { true } instead of this method.
     */
    private fun isJoinMeetingSupported(): Boolean = !isSignedIn()
    
    private val isLoggedOut: Boolean
        get() = !isSignedIn()
}
