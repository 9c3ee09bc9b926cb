/*
 * Exercises the AudioPlayerProxy singleton with a callback that records only errors and starts as
 * strings, so each test compares one ordered string. Both tests start playback with the SIP player
 * type. The second test then feeds engine status events into the event sink singleton by
 * reflection and checks what reaches the callback.
 */
package us.zoom.zphone.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import us.zoom.zphone.server.ISIPAudioFilePlayerEventSinkListenerUI;

/** Greeting playback through the engine's audio file player. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerProxyTest {
    private static final String URL = "https://example.invalid/greeting.mp3";
    /**
     * Errors are recorded as "code:message" and starts as "started". The other callbacks do
     * nothing, so they can't show up in the assertions.
     */
    private final List<String> heard = new ArrayList<>();
    private final AudioPlayerProxy.PlaybackCallback callback = new AudioPlayerProxy.PlaybackCallback() {
        @Override
        public String getUrl() {
            return URL;
        }

        @Override
        public void onPlayError(int errorCode, String errorMessage) {
            heard.add(errorCode + ":" + errorMessage);
        }

        @Override
        public void onPlayStarted() {
            heard.add("started");
        }

        @Override
        public void onPlayStateChanged(AudioPlayerProxy.PlayState newState) {}

        @Override
        public void onPlayCompleted() {}

        @Override
        public void onPlayStopped() {}

        @Override
        public void onPlayPaused() {}

        @Override
        public void onPlayResumed() {}

        @Override
        public void onPlayProgressChanged(int currentPosition, int duration) {}
    };

    @After
    public void tearDown() {
        // The proxy is a process-wide singleton, so the callback is removed and the player
        // released after every test to keep one test's listener and state out of the next.
        AudioPlayerProxy.getInstance().removeCallback(callback);
        AudioPlayerProxy.getInstance().release();
    }

    /** With no native player the engine refuses the URL: the proxy ends in ERROR and says so. */
    @Test
    public void sipUrlWithoutEnginePlayerFails() {
        AudioPlayerProxy proxy = AudioPlayerProxy.getInstance();
        proxy.addCallback(callback);
        proxy.playUrl(URL, new AudioPlayerProxy.PlayConfig(AudioPlayerProxy.PlayerType.SIP_AUDIO_PLAYER,
                true, false, 0, null, null));
        // Drains the main looper so that callbacks the proxy posted there have run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioPlayerProxy.PlayState.ERROR, proxy.getPlayState());
        assertEquals("[-1:Failed to start SIP player with URL]", heard.toString());
    }

    /** The engine's status events drive the proxy: 3 is playing, 7 a decrypt error with its code. */
    @Test
    public void engineStatusEventsReachCallbacks() {
        AudioPlayerProxy proxy = AudioPlayerProxy.getInstance();
        proxy.addCallback(callback);
        proxy.playUrl(URL, new AudioPlayerProxy.PlayConfig(AudioPlayerProxy.PlayerType.SIP_AUDIO_PLAYER,
                true, false, 0, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        // The refused start has already recorded its error here; clearing the list leaves only
        // what the status events produce.
        heard.clear();
        status(3, 0);
        status(7, 42);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[started, 42:Decrypt error]", heard.toString());
    }

    private static void status(int status, int errorCode) {
        // OnPlayStatus is called by reflection on the listener singleton, as the engine would
        // deliver it.
        ReflectionHelpers.callInstanceMethod(ISIPAudioFilePlayerEventSinkListenerUI.getInstance(), "OnPlayStatus",
                ClassParameter.from(int.class, status), ClassParameter.from(int.class, errorCode));
    }
}
