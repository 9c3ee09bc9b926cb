package us.zoom.proguard

import androidx.annotation.StringRes

/** One row of a meeting settings page. */
sealed class MeetingSettingsItem {
    @get:StringRes
    abstract val titleId: Int
    abstract val onClick: () -> Unit
    abstract val enabled: Boolean
}
