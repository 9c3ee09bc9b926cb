package us.zoom.proguard;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.libtools.ZmBaseApplication;

/**
 * The app's hold on the device's audio mode (AudioManager.MODE_*): a page playing voice sets the
 * mode it needs (such as MODE_IN_COMMUNICATION) and puts the one from before back when it is done.
 */
public class AudioSessionHelper {
    private static final AudioSessionHelper INSTANCE = new AudioSessionHelper();
    /** The mode before the first change; -1 while nothing was changed. */
    private int savedMode = -1;

    @NonNull
    public static AudioSessionHelper getInstance() {
        return INSTANCE;
    }

    @Nullable
    private static AudioManager audioManager() {
        Context context = ZmBaseApplication.getAppContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Sets [mode], keeping the mode from before for resetAudioMode. */
    public void setAudioMode(int mode) {
        AudioManager am = audioManager();
        if (am == null) {
            return;
        }
        if (savedMode == -1) {
            savedMode = am.getMode();
        }
        am.setMode(mode);
    }

    /** Puts back the mode from before the first setAudioMode. */
    public void resetAudioMode() {
        AudioManager am = audioManager();
        if (am == null || savedMode == -1) {
            return;
        }
        am.setMode(savedMode);
        savedMode = -1;
    }

    /** Takes the audio mode [mode] while a talk goes on. */
    public void acquire(int mode) {
        setAudioMode(mode);
    }

    public void release() {
        resetAudioMode();
    }

    public void start(int mode) {
        setAudioMode(mode);
    }

    public void stop() {
        resetAudioMode();
    }
}
