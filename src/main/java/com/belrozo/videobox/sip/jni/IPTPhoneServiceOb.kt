/*
 * Receives two kinds of request-completion callbacks through protected entry points and forwards
 * each one to every registered listener that implements IPTPhoneServiceObserverListener. The
 * member-list result arrives as protobuf bytes and is decoded into IMember objects before
 * dispatch, while the login-token result is passed through as is. Each entry point runs its
 * dispatch inside a catch-all that reports failures to the default uncaught exception handler. A
 * single lazily created instance also owns a native handle obtained by nativeInit and released by
 * nativeUninit.
 */
package com.belrozo.videobox.sip.jni

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.IMember
import us.zoom.proguard.Logger2
import us.zoom.proguard.SMEMemberInfoConverter
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

class IPTPhoneServiceOb private constructor() : ISIPBaseListenerUI() {
    companion object {
        const val TAG = "IPTPhoneServiceObserver"

        /**
         * Created on first access; the synchronized lazy mode keeps concurrent first reads from
         * building two instances.
         */
        @JvmStatic
        val instance: IPTPhoneServiceOb by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IPTPhoneServiceOb() }
    }

    interface IPTPhoneServiceObserverListener: ZpnsListener {

        fun onRequestDoneForSMEDepartmentMembers(reqId: String, errorCode: Int, members: List<IMember>)

        fun onRequestDoneForSMELoginToken(reqId: String, errorCode: Int, token: String, clusterId: String)
    }

    /**
     * No-op base, so a subclass overrides only the callback it needs.
     */
    open class SimpleIPTPhoneServiceObserverListener : IPTPhoneServiceObserverListener {
        override fun onRequestDoneForSMEDepartmentMembers(
            reqId: String,
            errorCode: Int,
            members: List<IMember>
        ) {
            // do nothing
        }

        override fun onRequestDoneForSMELoginToken(
            reqId: String,
            errorCode: Int,
            token: String,
            clusterId: String
        ) {
            // do nothing
        }

    }

    /**
     * Builds the member list first, then calls each matching listener with that same list; null,
     * empty or unparseable bytes all become an empty list, so listeners still get a non-null list
     * alongside the error code.
     */
    private fun onRequestDoneForSMEDepartmentMembersImpl(reqId: String, errorCode: Int, members: ByteArray?) {
        Logger2.log(TAG, "onRequestDoneForSMEDepartmentMembersImpl begin, reqId: $reqId, errorCode: $errorCode")
        val membersInfoList = try {
            if (members?.isNotEmpty() == true) {
                PhoneProtos.SMEMemberInfoProtoList.parseFrom(members)
            } else {
                null
            }
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, "Failed to parse SMEMemberInfoProtoList", e)
            null
        }.let { infoList ->
            infoList?.let { SMEMemberInfoConverter.toMemberList(it)
            }
        } ?: emptyList()
        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is IPTPhoneServiceObserverListener) {
                listener.onRequestDoneForSMEDepartmentMembers(reqId, errorCode, membersInfoList)
            }
        }
        Logger2.log(TAG, "onRequestDoneForSMEDepartmentMembersImpl end, members count: ${membersInfoList.size}")
    }

    /**
     * Token and cluster id reach listeners unchanged; the log lines include the cluster id but not
     * the token.
     */
    private fun onRequestDoneForSMELoginTokenImpl(reqId: String, errorCode: Int, token: String, clusterId: String) {
        Logger2.log(TAG, "onRequestDoneForSMELoginTokenImpl begin, reqId: $reqId, errorCode: $errorCode, clusterId: $clusterId")

        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is IPTPhoneServiceObserverListener) {
                listener.onRequestDoneForSMELoginToken(reqId, errorCode, token, clusterId)
            }
        }
        Logger2.log(TAG, "onRequestDoneForSMELoginTokenImpl end")
    }

    /**
     * Any Throwable, Errors included, goes to the default uncaught handler with the current
     * thread; if no handler is set, it is dropped and the caller sees a normal return.
     */
    @Suppress("unused")
    protected fun OnRequestDoneForSMEDepartmentMembers(reqId: String, errorCode: Int, members: ByteArray?) {
        try {
            onRequestDoneForSMEDepartmentMembersImpl(reqId, errorCode, members)
        } catch (ex:Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), ex)
        }
    }

    @Suppress("unused")
    protected fun OnRequestDoneForSMELoginToken(reqId: String, errorCode: Int, token: String, clusterId: String) {
        try {
            onRequestDoneForSMELoginTokenImpl(reqId, errorCode, token, clusterId)
        } catch (ex: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), ex)
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    private external fun nativeInitImpl(): Long

    /**
     * Releases the native handle only when initialized() reports true, then resets mNativeHandler
     * to 0.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeUninitImpl(nativeHandle: Long)
}
