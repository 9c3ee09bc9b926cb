package us.zoom.zphone.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2
import us.zoom.zphone.zpbx.server.IPBXCallHandlingSettingsAPI

/**
 * The phone settings the engine's PBX data service keeps. The service tells of changes through
 * IDataServiceListenerUI (onSettingsUpdated). Without an engine the values are absent (null).
 */
object PbxServiceProvider {
    private const val TAG = "PbxServiceProvider"

    /** The compliance recording id of this user; empty or null when the user isn't under compliance. */
    @JvmStatic
    fun getComplianceId(): String? = getComplianceIdImpl()

    @JvmStatic
    private external fun getComplianceIdImpl(): String?

    /** The id of the meeting the phone's audio is in, or null. */
    @JvmStatic
    fun getActiveMeetingId(): String? = getActiveMeetingIdImpl()

    @JvmStatic
    private external fun getActiveMeetingIdImpl(): String?

    /** The account's push-to-talk settings, or null. */
    @JvmStatic
    fun getPttSettings(): PhoneProtos.PttSettingsExProto? {
        val data = getPttSettingsImpl()
        if (data == null || data.isEmpty()) return null
        return PhoneProtos.PttSettingsExProto.parseFrom(data)
    }

    @JvmStatic
    private external fun getPttSettingsImpl(): ByteArray?

    @JvmStatic
    fun getVoicemailTranscriptionLanguage(): String? = getVoicemailTranscriptionLanguageImpl()

    /** The languages voicemails can be transcribed in, or null when the engine gives none. */
    @JvmStatic
    fun getVoicemailTranscriptionLanguages(): List<PhoneProtos.PhoneTranscriptionLanguageDetailProto>? {
        val data = getVoicemailTranscriptionLanguagesImpl()
        if (data == null || data.isEmpty()) return null
        return try {
            PhoneProtos.PhoneTranscriptionLanguageDetailListProto.parseFrom(data).languagesList
        } catch (e: Exception) {
            Logger2.error(TAG, e, "getVoicemailTranscriptionLanguages: parse failed")
            null
        }
    }

    @JvmStatic
    fun setVoicemailTranscriptionLanguage(languageCode: String): Boolean =
        setVoicemailTranscriptionLanguageImpl(languageCode)

    /** The engine's call-handling settings API, or null while the engine has none. */
    @JvmStatic
    fun getCallHandlingSettingsApi(): IPBXCallHandlingSettingsAPI? {
        val handle = getCallHandlingSettingsAPIImpl()
        return if (handle == 0L) null else IPBXCallHandlingSettingsAPI(handle)
    }

    /** Same as [getCallHandlingSettingsApi]. */
    @JvmStatic
    fun getCallHandlingApi(): IPBXCallHandlingSettingsAPI? = getCallHandlingSettingsApi()

    /** This provider (callers reach it through getInstance()). */
    @JvmStatic
    fun getInstance(): PbxServiceProvider = this

    /** The account's call-forwarding setting, or null while the engine has none. */
    @JvmStatic
    fun getCallForwardSetting(): PhoneProtos.CmmCallForwardSettingProto? {
        val data = getCallForwardSettingImpl()
        if (data == null || data.isEmpty()) return null
        return try {
            PhoneProtos.CmmCallForwardSettingProto.parseFrom(data)
        } catch (e: Exception) {
            Logger2.error(TAG, e, "getCallForwardSetting: parse failed")
            null
        }
    }

    /**
     * Asks the engine to save [setting]; true when the request went out. The engine answers through
     * PbxCallHandlingSettingListener (onUpdateCallForward).
     */
    @JvmStatic
    fun updateCallForwardSetting(setting: PhoneProtos.CmmCallForwardSettingProto): Boolean =
        updateCallForwardSettingImpl(setting.toByteArray())

    /** The receive-shared-calls setting of kind [type] (0 call queues, 1 shared line groups, 2 shared lines), or null. */
    @JvmStatic
    fun getReceiveSharedCalls(type: Int): PhoneProtos.CmmReceiveSharedCallsProto? {
        val data = getReceiveSharedCallsImpl(type)
        if (data == null || data.isEmpty()) return null
        return try {
            PhoneProtos.CmmReceiveSharedCallsProto.parseFrom(data)
        } catch (e: Exception) {
            Logger2.error(TAG, e, "getReceiveSharedCalls: parse failed")
            null
        }
    }

    /**
     * Turns receiving calls of kind [type] on or off: for the item [itemId], or the whole kind when it
     * is empty; [reason] is the opt-out reason of a call queue. True when the request went out; the
     * engine answers through PbxCallHandlingSettingListener (onUpdateReceiveSharedCalls).
     */
    @JvmStatic
    fun updateReceiveSharedCalls(type: Int, itemId: String, on: Boolean, reason: String): Boolean =
        updateReceiveSharedCallsImpl(type, itemId, on, reason)

    /** The address of the account's phone settings on the web (greetings and the rest), empty when unknown. */
    override fun toString(): String = getWebSettingsUrlImpl() ?: ""

    /** How many days the engine keeps deleted faxes before removing them. */
    @JvmStatic
    fun getFaxRetentionDays(): Int = getFaxRetentionDaysImpl()

    private external fun getFaxRetentionDaysImpl(): Int
    private external fun getCallHandlingSettingsAPIImpl(): Long
    private external fun getVoicemailTranscriptionLanguageImpl(): String?

    /** How many people a voicemail may be shared with at once, as the account's phone settings say (0: not set). */
    @JvmStatic
    fun getVoicemailForwardMaxCount(): Int = getVoicemailForwardMaxCountImpl()

    private external fun getVoicemailForwardMaxCountImpl(): Int
    private external fun getCallForwardSettingImpl(): ByteArray?
    private external fun updateCallForwardSettingImpl(data: ByteArray): Boolean
    private external fun getWebSettingsUrlImpl(): String?
    private external fun getReceiveSharedCallsImpl(type: Int): ByteArray?
    private external fun updateReceiveSharedCallsImpl(type: Int, itemId: String, on: Boolean, reason: String): Boolean
    private external fun getVoicemailTranscriptionLanguagesImpl(): ByteArray?
    private external fun setVoicemailTranscriptionLanguageImpl(languageCode: String): Boolean

    /** My unread chat-mail and voicemail messages. */
    fun getUnreadCount(): Long = getUnreadCountImpl()

    /** How many days a deleted message stays in the trash. */
    fun getTrashRetentionDays(): Int = getTrashRetentionDaysImpl()

    private external fun getUnreadCountImpl(): Long
    private external fun getTrashRetentionDaysImpl(): Int

    /** The call-out configuration (whether call out is on), kept by this provider; null while the engine has none. */
    @JvmStatic
    fun getCallConfiguration(): PbxServiceProvider? = this

    /** Whether calls go out through the user's saved mobile number. */
    fun isCallOutEnabled(): Boolean = isCallOutEnabledImpl()

    fun setCallOutEnabled(enabled: Boolean) {
        setCallOutEnabledImpl(enabled)
    }

    /** The saved call-out numbers, or null when the engine has none. */
    @JvmStatic
    fun getCallOutInfoList(): List<PhoneProtos.PBXCallOutInfoProto>? {
        val data = getCallOutInfoListImpl()
        if (data == null || data.isEmpty()) return null
        return try {
            PhoneProtos.PBXCallOutInfoListProto.parseFrom(data).infosList
        } catch (e: Exception) {
            Logger2.error(TAG, e, "getCallOutInfoList: parse failed")
            null
        }
    }

    /**
     * Saves the call-out number [id] (empty for a new one), with the code the user was sent when the number
     * was verified (empty when it needs none). The engine answers through IDataServiceListenerUI (onUpdateCallOutResult).
     */
    @JvmStatic
    fun updateCallOutInfo(
        id: String, number: String, isoCode: String, labelType: Int, label: String, option: Long,
        verifyCode: String, verifyType: Int
    ): Boolean = updateCallOutInfoImpl(id, number, isoCode, labelType, label, option, verifyCode, verifyType)

    /** Removes the call-out number [id]; the engine answers through IDataServiceListenerUI (onDeleteCallOutResult). */
    @JvmStatic
    fun deleteCallOutInfo(id: String): Boolean = deleteCallOutInfoImpl(id)

    /** Asks the engine to send a verification code for [number] by text message (verifyType 1) or by a call (2). */
    @JvmStatic
    fun requestCallOutVerifyCode(number: String, isoCode: String, verifyType: Int): Boolean =
        requestCallOutVerifyCodeImpl(number, isoCode, verifyType)

    private external fun isCallOutEnabledImpl(): Boolean
    private external fun setCallOutEnabledImpl(enabled: Boolean)
    private external fun getCallOutInfoListImpl(): ByteArray?
    private external fun updateCallOutInfoImpl(
        id: String, number: String, isoCode: String, labelType: Int, label: String, option: Long,
        verifyCode: String, verifyType: Int
    ): Boolean
    private external fun deleteCallOutInfoImpl(id: String): Boolean
    private external fun requestCallOutVerifyCodeImpl(number: String, isoCode: String, verifyType: Int): Boolean

    /**
     * Asks the engine for [count] common-area accounts of the department [name] from [fromIndex] on;
     * the page comes to IPBXCommonAreaAPIListenerUI.
     */
    @JvmStatic
    fun queryAccountsByDepartmentID(fromIndex: Int, count: Int, name: String?): Boolean =
        queryAccountsByDepartmentIDImpl(fromIndex, count, name)

    private external fun queryAccountsByDepartmentIDImpl(fromIndex: Int, count: Int, name: String?): Boolean
}
