package com.belrozo.videobox.common;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.Nullable;

import us.zoom.libtools.storage.PreferenceUtil;

/** Plays the incoming-call ringtone the user chose (the system's default ringtone until then). */
public class ZMRingtoneMgr {
    private static final String KEY_RINGTONE = "zm_ringtone_uri";

    @Nullable
    private static Ringtone sPlaying;

    public static synchronized boolean isPlaying() {
        Ringtone playing = sPlaying;
        return playing != null && playing.isPlaying();
    }

    /** The chosen ringtone, null for the system default. */
    @Nullable
    public Uri getSelectedRingtone() {
        String uri = PreferenceUtil.readStringValue(KEY_RINGTONE, null);
        return uri == null ? null : Uri.parse(uri);
    }

    public void setSelectedRingtone(@Nullable Uri uri) {
        if (uri == null) {
            PreferenceUtil.removeValue(KEY_RINGTONE);
        } else {
            PreferenceUtil.saveStringValue(KEY_RINGTONE, uri.toString());
        }
    }

    /** Plays the ringtone (the chosen one when null), stopping one that plays. */
    public synchronized void startPlaying(Context context, @Nullable Uri uri) {
        stopPlaying(false);
        Uri toPlay = uri != null ? uri : getSelectedRingtone();
        if (toPlay == null) {
            toPlay = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }
        sPlaying = RingtoneManager.getRingtone(context, toPlay);
        if (sPlaying != null) {
            sPlaying.play();
        }
    }

    /** Stops the ringtone that plays; a forced stop also drops it. */
    public synchronized void stopPlaying(boolean force) {
        if (sPlaying != null) {
            sPlaying.stop();
            if (force) {
                sPlaying = null;
            }
        }
    }
}
