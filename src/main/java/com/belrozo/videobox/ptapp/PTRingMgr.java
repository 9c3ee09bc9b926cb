/*
 * Keeps at most one Ringtone playing; both methods are synchronized on the single instance, so a
 * start and a stop from different threads cannot interleave.
 */
package com.belrozo.videobox.ptapp;

import android.media.Ringtone;

import androidx.annotation.Nullable;

/** Plays the ringtone of an incoming call and stops it. */
public final class PTRingMgr {
    private static final PTRingMgr INSTANCE = new PTRingMgr();
    @Nullable
    private Ringtone mRingtone;

    public static PTRingMgr getInstance() {
        return INSTANCE;
    }

    public synchronized void startRing(Ringtone ringtone) {
        // Stopping first ensures an earlier ringtone never keeps playing after it is replaced.
        stopRing();
        mRingtone = ringtone;
        ringtone.play();
    }

    public synchronized void stopRing() {
        if (mRingtone != null) {
            mRingtone.stop();
            // Cleared so a second stopRing does nothing.
            mRingtone = null;
        }
    }
}
