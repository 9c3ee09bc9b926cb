/*
 * Exposes read-only profile settings held by a native object, such as limits, links, feature flags
 * and a disclaimer. Every getter checks for a 0 handle first and then returns null, 0 or false
 * without calling native code. Otherwise it returns the native result unchanged. Only
 * getCustomDisclaimer converts its result, parsing protobuf bytes into CustomDisclaimerProto.
 */
package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos

import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.ZMLog

/**
 * The handle is fixed for the object's life, so a profile built with 0 answers every call with its
 * default.
 */
class CmmStaticProfile(private val nativeHandle: Long) {
    companion object {

        const val TAG = "CmmStaticProfile"
    }

    private external fun getCustomDisclaimerImpl(nativeHandle: Long): ByteArray?

    private external fun getFeatureOptionsImpl(nativeHandle: Long): String?

    private external fun isFeatureOptionsImpl(nativeHandle: Long, op: Long): Boolean

    private external fun getVoicemailIntentsLimitImpl(nativeHandle: Long): Int

    private external fun getVoicemailGreetingMessageSettingUrlImpl(nativeHandle: Long): String?

    private external fun getVoicemailEncryptSupportPageLinkImpl(nativeHandle: Long): String?

    private external fun getVoicemailShareMaximumImpl(nativeHandle: Long): Int

    private external fun getVerifyPhoneNumberPolicyLinkTermsImpl(nativeHandle: Long): String?

    private external fun getVerifyPhoneNumberPolicyLinkPrivacyImpl(nativeHandle: Long): String?

    private external fun getFreeTrialHandleCustomerDataLinkImpl(nativeHandle: Long): String?

    private external fun getTaskRetryIntervalImpl(nativeHandle: Long): Int

    private external fun getSendingConcurrenceImpl(nativeHandle: Long): Int

    private external fun getSupportFaxFileTypesImpl(nativeHandle: Long): List<String>?

    private external fun getCQMemberAvailabilityUrlImpl(nativeHandle: Long): String?

    fun getNativeHandle() = nativeHandle

    fun getCustomDisclaimer(): PhoneProtos.CustomDisclaimerProto? {
        if (nativeHandle == 0L) {
            return null
        }
        val byteArray: ByteArray? = getCustomDisclaimerImpl(nativeHandle)
        // Null, empty or unparsable bytes all reach the final return null. Parse errors are logged
        // first, while null or empty input is not logged.
        if (byteArray?.isNotEmpty() == true) {
            try {
                return PhoneProtos.CustomDisclaimerProto.parseFrom(byteArray)
            } catch (e: InvalidProtocolBufferException) {
                ZMLog.error(TAG, e, "[getCustomDisclaimer] exception")
            }
        }
        return null
    }

    /**
     * Returns the raw option string. isFeatureEnabled asks the native side about a single option
     * rather than parsing this string.
     */
    fun getFeatureOptions(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getFeatureOptionsImpl(nativeHandle)
    }

    /**
     * op is passed to the native check unchanged. With no handle, every feature reads as disabled.
     */
    fun isFeatureEnabled(op: Long): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isFeatureOptionsImpl(nativeHandle, op)
    }

    /**
     * 0 is both the no-handle default and a possible native value, so the caller cannot tell them
     * apart from the result alone. The same holds for the other Int getters below.
     */
    fun getVoicemailIntentsLimit(): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return getVoicemailIntentsLimitImpl(nativeHandle)
    }

    fun getVoicemailGreetingMessageSettingUrl(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getVoicemailGreetingMessageSettingUrlImpl(nativeHandle)
    }

    fun getVoicemailEncryptSupportPageLink(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getVoicemailEncryptSupportPageLinkImpl(nativeHandle)
    }

    fun getVoicemailShareMaximum(): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return getVoicemailShareMaximumImpl(nativeHandle)
    }

    fun getVerifyPhoneNumberPolicyLinkTerms(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getVerifyPhoneNumberPolicyLinkTermsImpl(nativeHandle)
    }

    fun getVerifyPhoneNumberPolicyLinkPrivacy(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getVerifyPhoneNumberPolicyLinkPrivacyImpl(nativeHandle)
    }

    fun getFreeTrialHandleCustomerDataLink(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getFreeTrialHandleCustomerDataLinkImpl(nativeHandle)
    }

    /**
     * The value's unit is whatever the native side uses; nothing is converted here.
     */
    fun getTaskRetryInterval(): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return getTaskRetryIntervalImpl(nativeHandle)
    }

    fun getSendingConcurrence(): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return getSendingConcurrenceImpl(nativeHandle)
    }

    /**
     * The native list is returned directly. null covers both a 0 handle and a null from native
     * code.
     */
    fun getSupportFaxFileTypes(): List<String>? {
        if (nativeHandle == 0L) {
            return null
        }
        return getSupportFaxFileTypesImpl(nativeHandle)
    }

    /**
     * Like the other link getters, this gives null with no handle, so callers must handle a
     * missing URL either way.
     */
    fun getCQMemberAvailabilityUrl(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getCQMemberAvailabilityUrlImpl(nativeHandle)
    }
}
