package us.zoom.proguard

/** Small helpers the phone screens share. */
object FeatureFlags {
    /** A buddy's account status 2: the account was deleted (1: deactivated). */
    @JvmStatic
    fun isAccountDeleted(accountStatus: Int): Boolean = accountStatus == 2

    /** A phone number for logs: all but its last four digits replaced by '*'. */
    @JvmStatic
    fun maskNumber(number: String): String =
        if (number.length <= 4) number else "*".repeat(number.length - 4) + number.takeLast(4)

    /** Opens the web link in the device's browser (throws when nothing can open it). */
    @JvmStatic
    fun openUrl(url: String?) {
        val context = us.zoom.libtools.ZmBaseApplication.getAppContext()!!
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The number as dialed: its digits (and + * #) without separators; null for null. */
    @JvmStatic
    fun normalizePhoneNumber(number: String?): String? =
        if (number == null) null else android.telephony.PhoneNumberUtils.normalizeNumber(number)

    /** The string, or "" for null. */
    @JvmStatic
    fun safeString(value: String?): String = value ?: ""

    /** The phone's call history is shown: the account has phone calling. */
    @JvmStatic
    val isPBXHistoryEnabled: Boolean
        get() = us.zoom.zphone.server.CmmSIPCallManager.getInstance().isCallingSupported()

    /** A phone number as shown in the device's region's format; the number as given when it cannot be formatted. */
    @JvmStatic
    fun formatDisplay(number: String?): String? {
        if (number.isNullOrEmpty()) return number
        return android.telephony.PhoneNumberUtils.formatNumber(number, java.util.Locale.getDefault().country) ?: number
    }

    /** The chat lists' filter menus and their extra message types come with server flags the engine stand-in never sets. */
    val isFilterEnabled: Boolean
        get() = false

    val isCustomMessageTypesEnabled: Boolean
        get() = false

    /** Calls are off: the account has no phone calling. */
    @JvmStatic
    fun isCallDisabled(): Boolean = !us.zoom.zphone.server.CmmSIPCallManager.getInstance().isCallingSupported()

    /** A phone number in E.164 form (see [PhoneNumberHelper]). */
    @JvmStatic
    fun formatPhoneNumberAsE164(number: String): String = PhoneNumberHelper.formatPhoneNumberAsE164(number)

    /** Phone calls are restricted for the account: it has no phone calling. */
    @JvmStatic
    fun isPhoneCallRestricted(): Boolean = isCallDisabled()

    private fun mainService(): us.zoom.module.api.IMainService? =
        ServiceLocator3.getInstance().getService(us.zoom.module.api.IMainService::class.java)

    /** Starts a meeting with the chat contact [jid] (with video when [withVideo] is 1). */
    @JvmStatic
    fun startMeeting(activity: android.app.Activity?, jid: String?, withVideo: Int) {
        mainService()?.startMeetingWithContact(activity, jid, withVideo)
    }

    /** Invites the contact to the meeting going on. */
    @JvmStatic
    fun inviteToMeeting(activity: android.app.Activity?, buddy: us.zoom.zmsg.model.ZmBuddyMetaInfo?) {
        val jid = buddy?.jid ?: return
        mainService()?.inviteBuddiesToConf(arrayOf(), arrayOf(jid), "", 0, "")
    }

    /** Opens the schedule page with the contact [jid] invited. */
    @JvmStatic
    fun scheduleMeeting(context: android.content.Context?, jid: String?) {
        mainService()?.scheduleMeetingWithContact(context as? android.app.Activity, us.zoom.zmsg.model.ZmBuddyMetaInfo(jid, null))
    }

    /** A contact that can be called or met: a chat contact (a JID) that is no room device. */
    @JvmStatic
    fun isCallableContact(buddy: us.zoom.zmsg.model.ZmBuddyMetaInfo): Boolean =
        !buddy.jid.isNullOrEmpty() && !buddy.isRoomDevice && !buddy.isZoomRoomContact

    /** A contact whose chat can be starred: one the messenger knows. */
    @JvmStatic
    fun isStarrable(buddy: us.zoom.zmsg.model.ZmBuddyMetaInfo, messenger: us.zoom.zmsg.ptapp.trigger.ZoomMessenger): Boolean =
        messenger.getBuddyWithJID(buddy.jid) != null

    /** The JID in the one form the engine keeps JIDs in (lower case; JIDs ignore case); null for none. */
    @JvmStatic
    fun convertJid(jid: String?): String? = if (jid.isNullOrEmpty()) null else jid.lowercase()

    /** Chat mail can't be used: the account's chat-mail option is off. */
    @JvmStatic
    fun isChatMailUnavailable(): Boolean = !FaxFeatureFlags.isChatMailEnabled()

    /** My user id (my chat JID's user part), as chat-mail members and owners are named; null before sign-in. */
    @JvmStatic
    fun getSelfUserId(): String? =
        JidUtils.getUserId(us.zoom.zimmsg.module.ZimMsgModule.getInstance().zoomMessenger?.myself?.jid)
}
