package us.zoom.proguard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One RTMS app disclaimer to show: its id, title, HTML description and the texts of its agree
 * (right) and leave (left) buttons.
 */
@Parcelize
data class RtmsUiCell(
    val disclaimerId: String,
    val disclaimerTitle: String,
    val description: String,
    val agreeText: String,
    val leaveText: String,
    val excludeOperatorId: String,
    val appId: String,
) : Parcelable {
    val cellId: String get() = disclaimerId
    val title: String get() = disclaimerTitle
    val descriptionContent: String get() = description
    val leftButtonText: String get() = leaveText
    val rightButtonText: String get() = agreeText
}
