package com.belrozo.videobox.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import us.zoom.videomeetings.R

/** Posts the app's system notifications. */
object NotificationMgr {
    /** Whether the user lets the app post notifications. */
    @JvmStatic
    fun isNotificationEnabled(context: Context?): Boolean =
        context != null && androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens the system page of the app's notification settings. */
    @JvmStatic
    fun openNotificationSettings(context: Context?) {
        context ?: return
        val intent = Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }

    private const val BOOKING_CHANNEL_ID = "zm_booking_notification"
    private const val BOOKING_NOTIFICATION_ID = 20

    /**
     * Posts a booking notification with [title] and [body]; tapping it opens [jumpUrl].
     */
    @JvmStatic
    fun a(context: Context, title: String?, body: String?, jumpUrl: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    BOOKING_CHANNEL_ID,
                    context.getString(R.string.part2_booking_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        val open = Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val contentIntent = PendingIntent.getActivity(
            context, BOOKING_NOTIFICATION_ID, open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, BOOKING_CHANNEL_ID)
            .setSmallIcon(R.drawable.part2_ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(BOOKING_NOTIFICATION_ID, notification)
    }
}
