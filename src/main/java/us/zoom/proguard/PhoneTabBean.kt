package us.zoom.proguard

import android.view.View
import androidx.annotation.DrawableRes

/**
 * What a phone tab banner shows: its text (title and sub-content only when set), an optional
 * checkbox and page count, and the actions along its bottom.
 */
data class PhoneTabBean(
    val content: CharSequence,
    val title: CharSequence? = null,
    val subContent: CharSequence? = null,
    val checkboxText: String? = null,
    val pageCount: String? = null,
    val actions: List<PhoneTabAction> = emptyList(),
    /** Moves accessibility focus to the banner once it is bound. */
    val shouldRequestFocus: Boolean = false,
)

/** One action of a phone tab banner. */
sealed interface PhoneTabAction

/** An action shown as a text link. */
data class PhoneTabTextAction(val text: String, val onClickListener: View.OnClickListener?) : PhoneTabAction

/** An action shown as an icon, read out by its description. */
data class PhoneTabImageAction(
    @DrawableRes val imageRes: Int,
    val description: String?,
    val onClickListener: View.OnClickListener?,
) : PhoneTabAction
