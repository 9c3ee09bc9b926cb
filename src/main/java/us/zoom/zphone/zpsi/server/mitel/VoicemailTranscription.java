package us.zoom.zphone.zpsi.server.mitel;

import androidx.annotation.Nullable;

/** The text the voicemail server transcribed from a message. */
public class VoicemailTranscription {
    @Nullable
    private final String text;

    public VoicemailTranscription(@Nullable String text) {
        this.text = text;
    }

    @Nullable
    public String text() {
        return text;
    }
}
