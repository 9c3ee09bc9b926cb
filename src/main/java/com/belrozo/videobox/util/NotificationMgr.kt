/*
 * Builds and posts the app's system notifications: bookings, chat messages, contact-center calls,
 * pickup-group alerts and push-to-talk, and takes them down again. Each poster first creates its
 * channel on Android O and later, then attaches a tap PendingIntent and posts under an id. Most
 * kinds use a fixed id, so each new notification of a kind replaces the last, and the cancel
 * methods reuse those ids. Chat uses one id per session. The later posters share the private post
 * helper, which does the channel, icon, texts and tap intent and then applies each caller's extra
 * settings.
 */
package com.belrozo.videobox.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belrozo.videobox.conference.ui.ZmConfActivity
import com.belrozo.videobox.notification.receiver.IMNotificationActionReceiver
import us.zoom.proguard.ConfActivityHolder
import us.zoom.proguard.NotificationInfo
import us.zoom.proguard.NotificationData
import us.zoom.proguard.NotificationMsgBean
import us.zoom.proguard.RemoteInputHelper
import us.zoom.proguard.ThreadsTimer
import us.zoom.videomeetings.R
import us.zoom.zimmsg.MMChatActivity
import us.zoom.zphone.zpbx.ptt.CmmPttManager
import us.zoom.zphone.zpbx.ui.p2t.PTTChannelDetailActivity

/** Posts the app's system notifications. */
object NotificationMgr {
    /** Whether the user lets the app post notifications. */
    @JvmStatic
    fun isNotificationEnabled(context: Context?): Boolean =
        context != null && androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens the system page of the app's notification settings. */
    @JvmStatic
    fun openNotificationSettings(context: Context?) {
        // With no context nothing opens.
        context ?: return
        val intent = Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }

    /**
     * A fixed id, so a new booking notification replaces the one already shown; it is also the tap
     * intent's request code.
     */
    private const val BOOKING_CHANNEL_ID = "zm_booking_notification"
    private const val BOOKING_NOTIFICATION_ID = 20

    /**
     * Posts a booking notification with [title] and [body]; tapping it opens [jumpUrl].
     */
    @JvmStatic
    fun a(context: Context, title: String?, body: String?, jumpUrl: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O; on earlier versions the builder ignores the channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    BOOKING_CHANNEL_ID,
                    context.getString(R.string.part2_booking_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        // The jump link opens in whatever app handles it, in a new task.
        val open = Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Android 12 and later require every PendingIntent to state its mutability.
        // FLAG_UPDATE_CURRENT with the fixed request code gives the previous booking's intent the
        // new link.
        val contentIntent = PendingIntent.getActivity(
            context, BOOKING_NOTIFICATION_ID, open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Auto cancel takes the notification down once it is tapped.
        val notification = NotificationCompat.Builder(context, BOOKING_CHANNEL_ID)
            .setSmallIcon(R.drawable.part2_ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(BOOKING_NOTIFICATION_ID, notification)
    }

    private const val CHAT_CHANNEL_ID = "zm_chat_notification"

    /**
     * Posts a chat message's notification ([content]'s title and text) under the session's id; tapping
     * it opens the session's chat. With [withActions] and a [msgBean] it offers Reply (a text box) and
     * Like, which [IMNotificationActionReceiver] carries out.
     */
    @JvmStatic
    fun showMsgNotification(
        context: Context, onlyAlertOnce: Boolean, unreadCount: Int, senderName: String?, sessionId: String?,
        msgId: String?, msgTime: Long, threadId: String?, threadTime: Long, content: ThreadsTimer.Builder,
        withActions: Boolean, msgBean: NotificationMsgBean?,
    ) {
        // The session id is both the notification's id and the chat to open, so without one
        // nothing is posted.
        if (sessionId.isNullOrEmpty()) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHAT_CHANNEL_ID, context.getString(R.string.zm_shell5_chat_channel_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // The same session always maps to the same id, so a newer message replaces that session's
        // older notification.
        val notificationId = sessionId.hashCode()
        // A threaded message opens at its thread, otherwise at the message itself.
        val open = Intent(context, MMChatActivity::class.java)
            .putExtra(MMChatActivity.EXTRA_SESSION_ID, sessionId)
            .putExtra(MMChatActivity.EXTRA_MESSAGE_ID, threadId ?: msgId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // setNumber carries the unread count, and setWhen shows the message's time. onlyAlertOnce
        // keeps later updates of the same id silent.
        val builder = NotificationCompat.Builder(context, CHAT_CHANNEL_ID)
            .setSmallIcon(R.drawable.part2_ic_notification)
            .setContentTitle(content.title)
            .setContentText(content.text)
            .setSubText(senderName)
            .setWhen(msgTime)
            .setNumber(unreadCount)
            .setOnlyAlertOnce(onlyAlertOnce)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(context, notificationId, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        // Reply and Like appear only when both are asked for and there is a message bean for the
        // receiver to act on.
        if (withActions && msgBean != null) {
            val info = NotificationInfo(content.title, content.text?.toString())
            // The request code (action + sessionId).hashCode() keeps Reply and Like apart from
            // each other and from other sessions' intents. FLAG_UPDATE_CURRENT puts the latest
            // message bean, id and texts into the extras.
            fun action(action: String, mutable: Int) = PendingIntent.getBroadcast(
                context, (action + sessionId).hashCode(),
                Intent(context, IMNotificationActionReceiver::class.java).setAction(action)
                    .putExtra("extra_msg_bean", msgBean)
                    .putExtra("extra_notification_id", notificationId)
                    .putExtra("extra_notification_information", info),
                PendingIntent.FLAG_UPDATE_CURRENT or mutable
            )
            // The system stores the typed reply under RemoteInputHelper.getReplyKey(), which is
            // where the receiver reads it.
            val replyInput = androidx.core.app.RemoteInput.Builder(RemoteInputHelper.getReplyKey())
                .setLabel(context.getString(R.string.zm_shell5_reply)).build()
            // Reply must be mutable because the system writes the typed text into its intent. Like
            // carries nothing back, so it stays immutable.
            builder.addAction(
                NotificationCompat.Action.Builder(0, context.getString(R.string.zm_shell5_reply),
                    action(ACTION_REPLY_WITH_TEXT, PendingIntent.FLAG_MUTABLE)).addRemoteInput(replyInput).build()
            )
            builder.addAction(0, context.getString(R.string.zm_shell5_like), action(ACTION_LIKE_BUTTON_CLICK, PendingIntent.FLAG_IMMUTABLE))
        }
        manager.notify(notificationId, builder.build())
    }

    /**
     * The action names by which IMNotificationActionReceiver tells Reply from Like.
     */
    private const val ACTION_REPLY_WITH_TEXT = "com.belrozo.videobox.notification.ACTION_REPLY_WITH_TEXT"
    private const val ACTION_LIKE_BUTTON_CLICK = "com.belrozo.videobox.notification.ACTION_LIKE_BUTTON_CLICK"

    /** Takes the notification [id] down. */
    @JvmStatic
    fun cancelNotification(context: Context, id: Int) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(id)
    }

    /**
     * Creates [channelId]'s channel ([channelName], [importance]) and posts notification [id] with the app icon,
     * [title] and [text]; a tap opens [open] (the app by default); [more] sets the rest.
     */
    private fun post(
        context: Context, channelId: String, channelName: CharSequence?, importance: Int, id: Int,
        title: CharSequence?, text: CharSequence?,
        open: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName),
        more: NotificationCompat.Builder.() -> Unit,
    ) {
        // Every poster runs the same steps: channel, then builder, then tap intent, then notify.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(channelId, channelName, importance))
        }
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.part2_ic_notification)
            .setContentTitle(title)
            .setContentText(text)
        // The default is the app's launch intent. When it is null, the notification gets no tap
        // action.
        open?.let {
            builder.setContentIntent(
                PendingIntent.getActivity(context, id, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        }
        // The caller's block runs last, so it can add to or override the defaults.
        manager.notify(id, builder.apply(more).build())
    }

    /**
     * A fixed id, so there is only one contact-center notification at a time.
     */
    private const val CCI_CHANNEL_ID = "zm_cci_notification"
    private const val CCI_NOTIFICATION_ID = 30

    /** Posts the contact-center notification ([title], [text]); tapping it opens the app. */
    @JvmStatic
    fun showCCINotification(context: Context, title: String?, text: String?, autoCancel: Boolean) {
        // The title also serves as the channel's name. Creating the existing channel again keeps
        // the channel but can update its name.
        post(context, CCI_CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH, CCI_NOTIFICATION_ID, title, text) {
            setAutoCancel(autoCancel)
        }
    }

    /** Takes the contact-center notification down. */
    @JvmStatic
    fun cancelCCINotification(context: Context) {
        cancelNotification(context, CCI_NOTIFICATION_ID)
    }

    /**
     * A fixed id, so a new pickup alert replaces the last one.
     */
    private const val AVAYA_PICKUP_CHANNEL_ID = "zm_avaya_pickup_notification"
    private const val AVAYA_PICKUP_NOTIFICATION_ID = 31

    /** Posts the pickup-group alert ([content]'s title and text); tapping it opens the app. */
    @JvmStatic
    fun showAvayaPickupGroupNotification(context: Context, content: NotificationData.Content) {
        post(context, AVAYA_PICKUP_CHANNEL_ID, content.title, NotificationManager.IMPORTANCE_HIGH, AVAYA_PICKUP_NOTIFICATION_ID,
            content.title, content.text) { setAutoCancel(true) }
    }

    /** Takes the pickup-group alert down. */
    @JvmStatic
    fun cancelAvayaPickupGroupNotification(context: Context) {
        cancelNotification(context, AVAYA_PICKUP_NOTIFICATION_ID)
    }

    /**
     * Both push-to-talk notifications share one channel. The headset prompt has its own id, so it
     * never replaces the ongoing notification.
     */
    private const val PTT_CHANNEL_ID = "zm_ptt_notification"
    private const val PTT_NOTIFICATION_ID = 32
    private const val PTT_HEADSET_NOTIFICATION_ID = 33

    /**
     * Posts or refreshes the push-to-talk notification while a channel is in use: the channel's name,
     * and whether I talk, who else talks, or whether the channel is connected; tapping it opens the app.
     */
    @JvmStatic
    fun showOrUpdatePttNotification(context: Context) {
        val ptt = CmmPttManager
        // The joined channel comes first, then the SDK's channel. With neither, nothing is posted
        // and a notification already shown stays up.
        val channel = ptt.getJoinedChannelBean() ?: ptt.getSdkChannelBean() ?: return
        val speaker = ptt.getCurrentSpeech()?.getSpeaker()?.getUserName()
        val text = when {
            ptt.hasMicPublic() -> context.getString(R.string.zm_ptt_mic_talking_ptt17)
            !speaker.isNullOrEmpty() -> context.getString(R.string.zm_ptt_detail_other_speaking_570522, speaker)
            ptt.isChannelStartedPublic() -> context.getString(R.string.zm_ptt_notification_connected_ptt18)
            else -> context.getString(R.string.zm_ptt_notification_not_connected_ptt18)
        }
        // Low importance makes no sound. Because the id is fixed, each call refreshes the same
        // notification.
        post(context, PTT_CHANNEL_ID, context.getString(R.string.zm_pbx_phone_tab_ptt17), NotificationManager.IMPORTANCE_LOW,
            PTT_NOTIFICATION_ID, channel.getDisplayName(), text) {
            // Ongoing means the user can't swipe it away, and onlyAlertOnce keeps refreshes from
            // alerting again.
            setOngoing(true)
            setOnlyAlertOnce(true)
        }
    }

    /**
     * Asks to try a newly plugged wired headset's push-to-talk key; tapping it opens the page of the
     * channel in use, which offers the headset test.
     */
    @JvmStatic
    fun showPttHeadSetTestingFlowNotification(context: Context) {
        // The same channel choice as above; with no channel id the prompt is not shown.
        val channelId = (CmmPttManager.getJoinedChannelBean() ?: CmmPttManager.getSdkChannelBean())?.getChannelId() ?: return
        // The channel id reaches PTTChannelDetailFragment inside the bundle passed as
        // ARG_FRAGMENT_ARGS.
        val args = android.os.Bundle().apply { putString(zpbx.ui.p2t.PTTChannelDetailFragment.ARG_CHANNEL_ID, channelId) }
        val open = Intent(context, PTTChannelDetailActivity::class.java)
            .putExtra(PTTChannelDetailActivity.ARG_FRAGMENT_ARGS, args).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        post(context, PTT_CHANNEL_ID, context.getString(R.string.zm_pbx_phone_tab_ptt17), NotificationManager.IMPORTANCE_LOW,
            PTT_HEADSET_NOTIFICATION_ID, context.getString(R.string.zm_ptt_headset_notification_ptt19),
            context.getString(R.string.zm_ptt_headset_test_ptt17), open) { setAutoCancel(true) }
    }

    /** Takes the push-to-talk notification down. */
    @JvmStatic
    fun cancelPttNotification(context: Context) {
        // Only the ongoing notification is taken down; the headset prompt (id 33) stays.
        cancelNotification(context, PTT_NOTIFICATION_ID)
    }

    /**
     * The device was unlocked (UnlockScreenEventReceiver, registered while the meeting screen exists):
     * the meeting screen comes back to the front.
     */
    @JvmStatic
    fun onScreenUnlocked(context: Context?) {
        context ?: return
        // The meeting screen is brought forward only while it exists.
        if (ConfActivityHolder.currentActivity() != null) ZmConfActivity.show(context)
    }
}
