package us.zoom.proguard

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The meeting's encryption label: its icon and text (null when the meeting shows none). */
data class EncryptionUiState(
    @DrawableRes val icon: Int?,
    @StringRes val text: Int?,
)
