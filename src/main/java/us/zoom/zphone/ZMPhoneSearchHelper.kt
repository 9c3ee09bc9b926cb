package us.zoom.zphone

/**
 * Finds who a phone number belongs to among the company's contacts. Those come from the native
 * messenger engine's directory; the names it has delivered are kept here by number.
 */
class ZMPhoneSearchHelper private constructor() {

    private val namesByNumber = HashMap<String, String>()
    private val clearListeners = java.util.concurrent.CopyOnWriteArrayList<OnClearSearchNameListener>()

    /** Hears which numbers' directory names were dropped, so pages look them up again. */
    fun interface OnClearSearchNameListener {
        fun onClearSearchName(numbers: Set<String>)
    }

    companion object {
        private val INSTANCE: ZMPhoneSearchHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ZMPhoneSearchHelper()
        }

        @JvmStatic
        fun getInstance() = INSTANCE

        /** Digits and a leading +, so "+1 (555) 010-2030" and "+15550102030" are one number. */
        private fun normalize(number: String): String {
            val digits = number.filter { it.isDigit() }
            return if (number.trim().startsWith("+")) "+$digits" else digits
        }
    }

    /** The chat contact with [jid], else the one whose phone-system number is [number]; null when neither is known. */
    fun searchBuddyByJidOrNumber(jid: String?, number: String?): us.zoom.zmsg.model.ZmBuddyMetaInfo? {
        val module = us.zoom.zimmsg.module.ZimMsgModule.getInstance()
        val messenger = module.zoomMessenger ?: return null
        val buddy = (if (jid.isNullOrEmpty()) null else messenger.getBuddyWithJID(jid))
            ?: (if (number.isNullOrEmpty()) null else messenger.getBuddyWithSipPhone(number))
        return us.zoom.zmsg.model.ZmBuddyMetaInfo.fromZoomBuddy(buddy, module)
    }

    /** Records a directory entry that the engine delivered. */
    @Synchronized
    fun putDisplayName(number: String, name: String) {
        namesByNumber[normalize(number)] = name
    }

    /** The directory name of the number, or null; [exactOnly] is kept for the callers' form. */
    @Synchronized
    fun getDisplayName(number: String?, exactOnly: Boolean): String? {
        if (number.isNullOrEmpty()) {
            return null
        }
        return namesByNumber[normalize(number)]
    }

    fun getDisplayNameByNumber(number: String?): String? = getDisplayName(number, false)

    fun addClearSearchNameListener(listener: OnClearSearchNameListener) {
        if (!clearListeners.contains(listener)) clearListeners.add(listener)
    }

    fun removeClearSearchNameListener(listener: OnClearSearchNameListener) {
        clearListeners.remove(listener)
    }

    /** Drops the names of the numbers (e.g. after a directory change) and tells the listeners. */
    fun clearSearchNames(numbers: Set<String>) {
        if (numbers.isEmpty()) return
        synchronized(this) {
            numbers.forEach { namesByNumber.remove(normalize(it)) }
        }
        clearListeners.forEach { it.onClearSearchName(numbers) }
    }

    /** The directory entry of the number as a contact (its name and number), or null. */
    fun findContactByNumber(number: String): us.zoom.business.buddy.model.ZmContact? =
        getDisplayName(number, true)?.let { us.zoom.business.buddy.model.ZmContact(it, listOf(number)) }

    /** The person behind a row: found by number in the directory (named as it names them), else null. */
    fun getBuddyByNameOrNumber(name: String?, number: String?): us.zoom.zmsg.model.ZmBuddyMetaInfo? {
        val directoryName = getDisplayName(number, false) ?: return null
        return us.zoom.zmsg.model.ZmBuddyMetaInfo(null, directoryName.ifEmpty { name })
    }

    fun findBuddy(name: String?, number: String?): us.zoom.zmsg.model.ZmBuddyMetaInfo? = getBuddyByNameOrNumber(name, number)

    /** A contact group's name as shown: the group's own name, or [defaultName] without one. */
    fun getGroupDisplayName(groupName: String?, defaultName: String?): String? =
        if (groupName.isNullOrEmpty()) defaultName else groupName

    /** The person with this number in the directory, or null. */
    fun findBuddyByNumber(number: String?): us.zoom.zmsg.model.ZmBuddyMetaInfo? = getBuddyByNameOrNumber(null, number)

    fun getBuddyByPhoneNumber(number: String?): us.zoom.zmsg.model.ZmBuddyMetaInfo? = findBuddyByNumber(number)

    /** The chat contact with this JID, as the messenger knows it, or null. */
    fun getBuddyById(jid: String?): us.zoom.zmsg.model.ZmBuddyMetaInfo? {
        val messenger = us.zoom.zimmsg.module.ZimMsgModule.getInstance().zoomMessenger ?: return null
        val buddy = messenger.getBuddyWithJID(jid) ?: return null
        return us.zoom.zmsg.model.ZmBuddyMetaInfo(buddy.jid, buddy.screenName)
    }

    fun findBuddy(jid: String?): us.zoom.zmsg.model.ZmBuddyMetaInfo? = getBuddyById(jid)

    /** The contact with this JID, or [fallback] when the messenger knows none. */
    fun getBuddyMetaInfo(jid: String?, fallback: us.zoom.zmsg.model.ZmBuddyMetaInfo?): us.zoom.zmsg.model.ZmBuddyMetaInfo? =
        getBuddyById(jid) ?: fallback

    /** Asks the messenger for a contact it may not have loaded yet; the engine loads it on lookup. */
    fun requestBuddyById(jid: String?) {
        us.zoom.zimmsg.module.ZimMsgModule.getInstance().zoomMessenger?.getBuddyWithJID(jid)
    }

    fun requestBuddy(jid: String?) = requestBuddyById(jid)

    /** The person with this number, or [fallback]. */
    fun searchBuddyByNumber(number: String?, fallback: us.zoom.zmsg.model.ZmBuddyMetaInfo?): us.zoom.zmsg.model.ZmBuddyMetaInfo? =
        findBuddyByNumber(number) ?: fallback

    fun getBuddyByNumber(number: String?): us.zoom.zmsg.model.ZmBuddyMetaInfo? = findBuddyByNumber(number)
}
