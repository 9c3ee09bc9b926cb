/*
 * Exercises the ZmAudioManager singleton on Robolectric's shadow AudioManager, with output devices
 * built by hand and listed through the shadow. The engine's private entry points are called by
 * reflection, and registerDefaultRouteListener uses the same key that the teardown unregisters.
 * The singleton outlives each test. So the After hook stops listening, drops the listener and
 * nulls its route manager and audio manager fields, which lets a later test start as
 * beforeInitRequestsAreDropped needs. Route and mode requests answer through callbacks. The tests
 * wait on them with latches and carry each answer out in a one-element array.
 */
package org.webrtc.audiomgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.webrtc.audiomgr.common.ICommunicationRoute;

import us.zoom.proguard.CommunicationRoute;

/**
 * The audio route manager as the native engine drives it (it calls the private init and
 * registerDefaultRouteListener through JNI), on the audio devices Android's AudioManager lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ZmAudioManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    private final ShadowAudioManager shadowAudio = shadowOf(audioManager);

    /** An output device of the type, with its own id (the builder gives every device id 0 and no role). */
    static AudioDeviceInfo output(int type, int id) {
        AudioDeviceInfo info = AudioDeviceInfoBuilder.newBuilder().setType(type).build();
        Object port = ReflectionHelpers.getField(info, "mPort");
        ReflectionHelpers.setField(port, "mRole", 2 /* AudioPort.ROLE_SINK */);
        ReflectionHelpers.setField(port, "mName", "device" + id);
        // The id sits on the port's handle, not on the port itself.
        ReflectionHelpers.setField(ReflectionHelpers.getField(port, "mHandle"), "mId", id);
        return info;
    }

    private boolean engineCall(String method, Class<?> type, Object arg) {
        // Calls a one-argument private method on the singleton, as the engine's JNI calls do, and
        // returns its boolean answer.
        return ReflectionHelpers.callInstanceMethod(ZmAudioManager.getInstance(), method, ClassParameter.from(type, arg));
    }

    @After
    public void endProcess() {
        ZmAudioManager manager = ZmAudioManager.getInstance();
        manager.stopCommunicationRouteSystemListen();
        engineCall("unregisterDefaultRouteListener", String.class, "conf");
        // Nulls the fields that survive in the singleton, so the next test's instance has neither
        // a route manager nor an audio manager.
        ReflectionHelpers.setField(manager, "m_CommunicationRouteManager", null);
        ReflectionHelpers.setField(manager, "m_AudioManager", null);
    }

    @Test
    public void pluggedHeadsetBecomesTheCallRoute() throws Exception {
        // The order follows the engine: init first, then the default route listener, then system
        // listening, which fails before init.
        assertTrue(engineCall("init", Context.class, context));
        assertTrue(engineCall("registerDefaultRouteListener", String.class, "conf"));
        assertTrue(ZmAudioManager.getInstance().startCommunicationRouteSystemListen());

        AudioDeviceInfo earpiece = output(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, 1);
        AudioDeviceInfo headset = output(AudioDeviceInfo.TYPE_WIRED_HEADSET, 2);
        shadowAudio.setAvailableCommunicationDevices(Arrays.asList(earpiece, headset));
        shadowAudio.addOutputDevice(earpiece, false);
        // Only the headset is added with the notify flag set, so device callbacks hear of it; the
        // earpiece goes in silently.
        shadowAudio.addOutputDevice(headset, true);
        shadowOf(Looper.getMainLooper()).idle();

        // The route change lands off the main looper, so the test polls for up to 100 × 20 ms = 2
        // s before it checks that the headset was chosen.
        for (int i = 0; i < 100 && audioManager.getCommunicationDevice() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(headset, audioManager.getCommunicationDevice());

        CountDownLatch modeSet = new CountDownLatch(1);
        boolean[] result = new boolean[1];
        // The callback runs once with the outcome and counts the latch down, so the await below
        // passes only after the mode request has answered.
        ZmAudioManager.getInstance().requestCommunicationMode(true, ok -> {
            result[0] = ok;
            modeSet.countDown();
        });
        assertTrue(modeSet.await(5, TimeUnit.SECONDS));
        assertTrue(result[0]);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());
    }

    @Test
    public void beforeInitRequestsAreDropped() throws Exception {
        CountDownLatch called = new CountDownLatch(1);
        // Starts true, so a false can only come from the callback.
        boolean[] result = {true};
        ZmAudioManager.getInstance().requestCommunicationRoute(
                new CommunicationRoute(ICommunicationRoute.Type.SPEAKER_PHONE, 1), ok -> {
                    result[0] = ok;
                    called.countDown();
                });
        // Before init the request is still answered, false and within 200 ms, not left hanging.
        assertTrue(called.await(200, TimeUnit.MILLISECONDS));
        assertFalse(result[0]);
        assertFalse(ZmAudioManager.getInstance().startCommunicationRouteSystemListen());
    }

    @Test
    public void routeWhoseDeviceIsGoneFails() throws Exception {
        assertTrue(engineCall("init", Context.class, context));
        // Only a speaker with id 1 is available, while the request names a wired headset with id
        // 7, which matches nothing listed.
        shadowAudio.setAvailableCommunicationDevices(Arrays.asList(output(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, 1)));
        CountDownLatch done = new CountDownLatch(1);
        boolean[] result = {true};
        ZmAudioManager.getInstance().requestCommunicationRoute(
                new CommunicationRoute(ICommunicationRoute.Type.WIRED_HEADSET, 7), ok -> {
                    result[0] = ok;
                    done.countDown();
                });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(result[0]);
        // The failed request set no communication device.
        assertNull(audioManager.getCommunicationDevice());
    }

    @Test
    public void preSInfersTheRouteFromFlagsAndSkipsAmbiguousGroups() {
        // Four outputs are listed, ids 1 to 4.
        shadowAudio.setOutputDevices(Arrays.asList(output(AudioDeviceInfo.TYPE_USB_HEADSET, 1),
                output(AudioDeviceInfo.TYPE_WIRED_HEADSET, 2), output(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, 3),
                output(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, 4)));
        PreSRouteManager manager = new PreSRouteManager(context);

        // A USB and a wired headset: neither is sure, so the earpiece is the route.
        assertEquals(ICommunicationRoute.Type.EARPIECE, manager.getCurrentRoute().getType());

        // Speakerphone with the listed speaker's id 4 applies and turns speakerphone on.
        assertTrue(manager.applyRoute(new CommunicationRoute(ICommunicationRoute.Type.SPEAKER_PHONE, 4)));
        assertTrue(audioManager.isSpeakerphoneOn());
        assertEquals(ICommunicationRoute.Type.SPEAKER_PHONE, manager.getCurrentRoute().getType());

        // Bluetooth is not listed, so it can't be chosen.
        assertFalse(manager.applyRoute(new CommunicationRoute(ICommunicationRoute.Type.BLUETOOTH_SCO, 5, "AA:BB")));
    }

    @Test
    public void listenerKeysCountAndTheLastOneRemoves() {
        DefaultRouteListener listener = new DefaultRouteListener();
        AudioNotifyCenter center = AudioNotifyCenter.getInstance();
        android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
        // Registration counts per key: a repeated key is refused, and unregister returns true only
        // when the last key goes, so removing a while b is held gives false, removing b gives
        // true, and removing b again gives false.
        assertTrue(center.register(listener, main, "a"));
        assertFalse(center.register(listener, main, "a"));
        assertTrue(center.register(listener, main, "b"));
        assertFalse(center.unregister(listener, "a"));
        assertTrue(center.unregister(listener, "b"));
        assertFalse(center.unregister(listener, "b"));
    }
}
