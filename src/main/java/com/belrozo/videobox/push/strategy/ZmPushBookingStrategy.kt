/*
 * Shows a booking notification from a push payload. execute first reads the plain data map, where
 * notification and bookingSchedulerInfo are JSON strings. If that gives no result, it falls back
 * to the encrypted data, where both are objects nested under data. Any parsing exception is caught
 * and logged.
 */
package com.belrozo.videobox.push.strategy

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.belrozo.videobox.util.NotificationMgr
import org.json.JSONObject
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.Logger2
import us.zoom.proguard.PushPayload as MessageData

/**
 * @Description 预约相关业务推送 策略
 */
class ZmPushBookingStrategy: ZMPushBaseStrategy() {

    companion object {
        private const val LOG_TAG = "ZmPushBookingStrategy"
    }

    override fun getServerPushTag(): String? {
        return "bookingSchedulerInfo"
    }

    override fun execute(
        context: Context,
        messageData: MessageData,
        remoteMessage: RemoteMessage
    ) {
        // The block is inline, so each return below leaves execute, and JSON parse errors end up
        // in onFailure.
        kotlin.runCatching {
            Logger2.d(LOG_TAG, "ZmPushBookingStrategy.execute start")
            val notificationJs = messageData.dataMap["notification"] as? String
            if (notificationJs != null) {
                Logger2.d(LOG_TAG, "ZmPushBookingStrategy.execute notification: $notificationJs")
                val notificationJsObj = JSONObject(notificationJs)
                // opt returns null for an absent key, so title and body may be null here without
                // throwing.
                val title = notificationJsObj.opt("title")?.toString()
                val body = notificationJsObj.opt("body")?.toString()
                val bookingSchedulerInfoJs = messageData.dataMap["bookingSchedulerInfo"] as? String
                // isExec is null when bookingSchedulerInfo or its url is missing, or when
                // NotificationMgr.a returns null; each case logs the warning below and falls
                // through to the encrypted path.
                val isExec = bookingSchedulerInfoJs?.let {
                    Logger2.d(LOG_TAG, "ZmPushBookingStrategy.execute notification: $bookingSchedulerInfoJs")
                    val bookingSchedulerInfoJsObj = JSONObject(bookingSchedulerInfoJs)
                    bookingSchedulerInfoJsObj.opt("url")?.toString()?.let { jumpUrl ->
                        NotificationMgr.a(AppContextHolder.getGlobalContext(), title, body, jumpUrl)
                    }
                }?: kotlin.run {
                    Logger2.w(LOG_TAG, "ZmPushBookingStrategy.execute: payload is null.")
                    null
                }
                if (isExec != null) {
                    Logger2.d(LOG_TAG, "ZmPushBookingStrategy.execute done")
                    return
                }
            }

            // Reached when the map had no notification string or isExec was null; a missing
            // encryptedData skips straight to the final log.
            messageData.encryptedData?.also {
                val json = JSONObject(it)
                val dataObj = json.opt("data") as? JSONObject
                val notificationObj = dataObj?.opt("notification") as? JSONObject
                val schedulerInfoObj = dataObj?.opt("bookingSchedulerInfo") as? JSONObject
                Logger2.d(LOG_TAG, "ZmPushBookingStrategy(encrypt data) execute notification: $notificationObj")
                Logger2.d(LOG_TAG, "ZmPushBookingStrategy(encrypt data) execute bookingSchedulerInfo: $schedulerInfoObj")
                val title = notificationObj?.opt("title")?.toString()
                val body = notificationObj?.opt("body")?.toString()
                val jumpUrl = schedulerInfoObj?.opt("url")?.toString()
                // Title and url are required here, while body may stay null; for example, a
                // payload with a title but no bookingSchedulerInfo shows nothing.
                if (title == null || jumpUrl == null) {
                    Logger2.d(LOG_TAG,"title or jump url is empty")
                    return
                }
                NotificationMgr.a(AppContextHolder.getGlobalContext(), title, body, jumpUrl)
                Logger2.d(LOG_TAG, "ZmPushBookingStrategy.execute done")
                return
            }
            Logger2.d(LOG_TAG, "ZmPushBookingStrategy.execute done")
        }.onFailure {
            Logger2.e(LOG_TAG,it,"ZmPushBookingStrategy.execute with exception")
        }
    }
}
