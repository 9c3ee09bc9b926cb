/*
 * Process-wide sink that joins a native push-notification object to Kotlin listeners. initialize
 * stores the handle from nativeInit, and unInitialize sets it to zero. Registered PtZpnsListener
 * instances receive each clinical note event passed to onPushNotifyClinicalNoteEvent.
 */
package com.belrozo.videobox.zpns.jni

import us.zoom.proguard.BaseZpnsSink
import us.zoom.proguard.Logger2
import us.zoom.proguard.PtZpnsListener
import us.zoom.proguard.ZpnsListenerList

object PTZpnsSink : BaseZpnsSink() {

    private const val TAG = "PtZpnsSink"
    private val mListenerList = ZpnsListenerList()

    /**
     * Null is ignored. A listener that is already present, compared by identity, is removed first,
     * so it ends up in the list only once.
     */
    fun addIPtZpnsListener(l: PtZpnsListener?) {
        if (l == null) {
            return
        }
        val lists = mListenerList.all
        for (listener in lists) {
            if (listener === l) {
                removeIPtZpnsListener(listener as PtZpnsListener)
            }
        }
        mListenerList.add(l)
    }

    @Suppress("ProtectedInFinal")
    override fun getTag(): String {
        return TAG
    }

    override fun initialize() {
        super.initialize()
        Logger2.e(TAG, "initialize")
        try {
            // If nativeInit throws, the failure is only logged and nativeHandle keeps its previous
            // value.
            nativeHandle = nativeInit()
        } catch (e: Throwable) {
            Logger2.w(TAG, e, "nativeInit failed")
        }
    }

    fun removeIPtZpnsListener(l: PtZpnsListener?) {
        if (l == null) {
            return
        }
        mListenerList.remove(l)
    }

    override fun unInitialize() {
        super.unInitialize()
        nativeHandle = 0
    }

    private fun onPushNotifyClinicalNoteEvent(note_name: String?, note_file_status: Int) {
        try {
            Logger2.e(TAG, "onPushNotifyClinicalNoteEvent note_name=$note_name note_file_status=$note_file_status")
            // Entries that are not PtZpnsListener map to null and are skipped by the safe call
            // below.
            val list = mListenerList.all.map { it as? PtZpnsListener }
            list.forEach { listener ->
                listener?.onPushNotifyClinicalNoteEvent(note_name, note_file_status)
            }
        } catch (e: Throwable) {
            // A listener that throws stops delivery to the listeners after it, and the error goes
            // to the default handler.
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                e
            )
        }
    }

    private external fun nativeInit(): Long

    /**
     * Zero means there is no native object. Only initialize and unInitialize change the value.
     */
    var nativeHandle: Long = 0
        private set
}
