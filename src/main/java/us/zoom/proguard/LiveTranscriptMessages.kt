package us.zoom.proguard

import android.content.Context
import us.zoom.videomeetings.R

/** The texts that tell the meeting about live transcription. */
object LiveTranscriptMessages {

    fun getEnabledMessage(context: Context): String =
        context.getString(R.string.zm_live_transcript_enabled_tip)
}
