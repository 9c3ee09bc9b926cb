/*
 * Lists the outcomes of checking whether two calls can be merged, each paired with the string
 * resource to show on failure.
 */
package us.zoom.zphone.zpsi.server.avaya

import androidx.annotation.StringRes

import us.zoom.videomeetings.R

/**
 * Result type for merge validation.
 */
enum class AvayaMergeValidationResult(@StringRes val messageResId: Int = 0) {
    /**
     * SUCCESS keeps the default messageResId of 0, so it has no message to show.
     */
    SUCCESS,
    INVALID_CALL_IDS(R.string.zm_sip_merge_into_meeting_fail_108093),
    CANNOT_MERGE_TWO_CONFERENCES(R.string.zm_sip_merge_into_meeting_fail_108093),
    CONFERENCE_MUST_BE_SOURCE(R.string.zm_sip_merge_into_meeting_fail_108093);

    val isSuccess: Boolean get() = this == SUCCESS
}
