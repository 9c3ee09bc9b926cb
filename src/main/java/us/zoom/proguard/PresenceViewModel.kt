package us.zoom.proguard

import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Calendar
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.zimmsg.module.ZimMsgModule

/**
 * My presence and do-not-disturb state for the presence menu: the presence code the chat engine keeps
 * (1 away, 3 available, 4 do not disturb, 5 busy, 6 out of office), the notification snooze (its
 * chosen length and the minutes left) and the daily scheduled do-not-disturb (on/off and its hours),
 * the last two kept in the app's settings. Each value is read into its LiveData by its refresh call.
 */
class PresenceViewModel : ViewModel() {
    private val presence = MutableLiveData<Int>()
    private val snoozeDuration = MutableLiveData<Long>()
    private val scheduledDndEnabled = MutableLiveData<Boolean>()
    private val scheduledDndTime = MutableLiveData<Pair<Calendar, Calendar>>()

    fun presenceLiveData(): LiveData<Int>? = presence

    /** The minutes left of the snooze (0 when none runs). */
    fun snoozeDurationLiveData(): LiveData<Long>? = snoozeDuration

    fun scheduledDndEnabledLiveData(): LiveData<Boolean>? = scheduledDndEnabled

    /** The daily do-not-disturb hours, start and end (today's date). */
    fun scheduledDndTimeLiveData(): LiveData<Pair<Calendar, Calendar>>? = scheduledDndTime

    fun refreshPresence() {
        presence.value = ZimMsgModule.getInstance().zoomMessenger?.zoomPresenceHandler?.myPresence ?: 0
    }

    fun refreshSnooze() {
        val left = snoozeEnd() - System.currentTimeMillis()
        snoozeDuration.value = if (left > 0) (left + MINUTE - 1) / MINUTE else 0L
    }

    fun refreshScheduledDnd() {
        scheduledDndEnabled.value = isScheduledDndEnabled()
    }

    fun refreshScheduledDndTime() {
        scheduledDndTime.value = Pair(timeOfDay(KEY_DND_START, DEFAULT_DND_START), timeOfDay(KEY_DND_END, DEFAULT_DND_END))
    }

    fun isSnoozeOn(): Boolean = snoozeEnd() > System.currentTimeMillis()

    /** The length chosen for the running snooze, in minutes; -1 when none runs. */
    fun getSnoozeMinutes(): Long = if (isSnoozeOn()) PreferenceUtil.readLongValue(KEY_SNOOZE_MINUTES, -1L) else -1L

    /** Snoozes notifications for [minutes] from now; 0 ends the snooze. */
    fun snooze(minutes: Long) {
        if (minutes <= 0) {
            turnOffSnooze()
            return
        }
        PreferenceUtil.saveLongValue(KEY_SNOOZE_MINUTES, minutes)
        PreferenceUtil.saveLongValue(KEY_SNOOZE_END, System.currentTimeMillis() + minutes * MINUTE)
        refreshSnooze()
    }

    fun turnOffSnooze() {
        PreferenceUtil.clearKeys(KEY_SNOOZE_MINUTES, KEY_SNOOZE_END)
        refreshSnooze()
    }

    fun setMyPresence(presenceCode: Int) {
        ZimMsgModule.getInstance().zoomMessenger?.zoomPresenceHandler?.setMyPresence(presenceCode)
        refreshPresence()
    }

    /** Drops the chosen status: the engine goes back to the presence it works out itself (0). */
    fun resetPresence() {
        setMyPresence(0)
    }

    fun isScheduledDndEnabled(): Boolean = PreferenceUtil.readBooleanValue(KEY_DND_ENABLED, false)

    fun getScheduledDndStart(): Calendar = timeOfDay(KEY_DND_START, DEFAULT_DND_START)

    fun getScheduledDndEnd(): Calendar = timeOfDay(KEY_DND_END, DEFAULT_DND_END)

    /** Turns the daily do-not-disturb on (from [start] to [end], their hour and minute) or off. */
    fun setScheduledDnd(enabled: Boolean, start: Calendar?, end: Calendar?) {
        PreferenceUtil.saveBooleanValue(KEY_DND_ENABLED, enabled)
        start?.let { PreferenceUtil.saveIntValue(KEY_DND_START, it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE)) }
        end?.let { PreferenceUtil.saveIntValue(KEY_DND_END, it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE)) }
        refreshScheduledDndTime()
        refreshScheduledDnd()
    }

    private fun snoozeEnd(): Long = PreferenceUtil.readLongValue(KEY_SNOOZE_END, 0L)

    private fun timeOfDay(key: String, defaultMinutes: Int): Calendar {
        val minutes = PreferenceUtil.readIntValue(key, defaultMinutes)
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, minutes / 60)
            set(Calendar.MINUTE, minutes % 60)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    companion object {
        private const val MINUTE = 60_000L
        private const val KEY_SNOOZE_MINUTES = "presence_snooze_minutes"
        private const val KEY_SNOOZE_END = "presence_snooze_end"
        private const val KEY_DND_ENABLED = "presence_scheduled_dnd_enabled"
        private const val KEY_DND_START = "presence_scheduled_dnd_start"
        private const val KEY_DND_END = "presence_scheduled_dnd_end"
        // 22:00 to 08:00, in minutes of the day
        private const val DEFAULT_DND_START = 22 * 60
        private const val DEFAULT_DND_END = 8 * 60

        /** Whether the account may choose Busy. */
        @JvmStatic
        fun isBusyEnabled(): Boolean =
            ZimMsgModule.getInstance().zoomMessenger?.zoomPresenceHandler?.isBusyPresenceEnabled == true

        /** Whether the account may choose Out of Office. */
        @JvmStatic
        fun isOutOfOfficeEnabled(): Boolean =
            ZimMsgModule.getInstance().zoomMessenger?.zoomPresenceHandler?.isOutOfOfficePresenceEnabled == true
    }
}
