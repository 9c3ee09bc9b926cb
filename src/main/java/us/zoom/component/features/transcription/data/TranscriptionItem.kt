package us.zoom.component.features.transcription.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Transcription Item data class for domain layer.
 */
@Parcelize
data class TranscriptionItem(
    val id: Long,
    val title: String,
    val type: TranscriptionType,
    val learnMoreUrl: String? = null,
    val iconResId: Int? = null
) : Parcelable {
    companion object {
        /**
         * Being a data class, any item with id 0, empty title, MY_NOTES and no URL or icon equals
         * EMPTY.
         */
        val EMPTY = TranscriptionItem(
            id = 0L,
            title = "",
            type = TranscriptionType.MY_NOTES
        )
    }

    /**
     * Enum representing different types of transcription items.
     */
    enum class TranscriptionType {
        MY_NOTES,
        MEETING_TRANSCRIPT,
        AI_COMPANION
    }
}
