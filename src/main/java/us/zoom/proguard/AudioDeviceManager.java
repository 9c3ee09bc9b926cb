/*
 * Calls go in the order construct, initialize, startMonitoring, then stopMonitoring or release;
 * before initialize or after release, the queries return an empty list, null or false. Device
 * changes from the system callback become one connect or disconnect event per usable type,
 * followed by a route check. routeToDevice also rechecks the route after a successful switch, so
 * route events can come from both paths. Listeners are kept per event class and called
 * synchronously on the dispatching thread, which is the main thread for callback events.
 */
package us.zoom.proguard;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.hybridsdk.host.internal.audio.core.AudioDeviceType;

/**
 * The call's audio outputs through Android's AudioManager: which are there (one per type), which one
 * plays, and events when they come, go or the route moves. From API 31 the route is the
 * communication device; before, the speakerphone and Bluetooth SCO flags.
 */
public class AudioDeviceManager {
    private static final String TAG = "AudioDeviceManager";

    private final Context context;
    private AudioManager audioManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each list is copy-on-write, so a listener may add or remove listeners while a dispatch
     * iterates over it; adding the same listener twice makes it get each event twice.
     */
    private final Map<Class<?>, List<AudioDeviceEventListener<?>>> listeners = new ConcurrentHashMap<>();
    /**
     * The route seen at the last check; checkRoute compares the new route with it to decide
     * whether to send a route event.
     */
    private AudioDeviceType currentType;
    /**
     * Keeps the callback from being registered twice, or unregistered when it never was.
     */
    private boolean monitoring;

    private final AudioDeviceCallback deviceCallback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            for (AudioDevice device : toDevices(Arrays.asList(addedDevices))) {
                dispatch(AudioDeviceConnectedEvent.class, new AudioDeviceConnectedEvent(device));
            }
            // Runs after the per-device events, because adding or removing an output can move the
            // route.
            checkRoute("device added");
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            for (AudioDevice device : toDevices(Arrays.asList(removedDevices))) {
                dispatch(AudioDeviceDisconnectedEvent.class, new AudioDeviceDisconnectedEvent(device));
            }
            checkRoute("device removed");
        }
    };

    public AudioDeviceManager(Context context) {
        this.context = context;
    }

    public void initialize() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        currentType = getCurrentDeviceType();
    }

    public void startMonitoring() {
        if (audioManager == null || monitoring) {
            return;
        }
        monitoring = true;
        // The system calls onAudioDevicesAdded with the outputs already present right after
        // registration, so listeners get a connect event for each current usable type.
        audioManager.registerAudioDeviceCallback(deviceCallback, mainHandler);
    }

    public void stopMonitoring() {
        if (audioManager == null || !monitoring) {
            return;
        }
        monitoring = false;
        audioManager.unregisterAudioDeviceCallback(deviceCallback);
    }

    public void release() {
        stopMonitoring();
        listeners.clear();
        // With the manager gone, every method does nothing until initialize is called again.
        audioManager = null;
    }

    public <E> void addListener(Class<E> eventClass, AudioDeviceEventListener<E> listener) {
        listeners.computeIfAbsent(eventClass, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public <E> void removeListener(Class<E> eventClass, AudioDeviceEventListener<E> listener) {
        List<AudioDeviceEventListener<?>> list = listeners.get(eventClass);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * The cast holds because addListener files a listener for E only under Class<E>.
     */
    @SuppressWarnings("unchecked")
    private <E> void dispatch(Class<E> eventClass, E event) {
        List<AudioDeviceEventListener<?>> list = listeners.get(eventClass);
        if (list != null) {
            for (AudioDeviceEventListener<?> listener : list) {
                ((AudioDeviceEventListener<E>) listener).onEvent(event);
            }
        }
    }

    /** The outputs a call can use, one per type, in the order the system lists them. */
    public List<AudioDevice> getAvailableDevices() {
        if (audioManager == null) {
            return new ArrayList<>();
        }
        return toDevices(listDevices());
    }

    private List<AudioDeviceInfo> listDevices() {
        // From API 31 this is the system's list of communication devices; before that it is every
        // output, which toDevices then narrows with typeOf.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return audioManager.getAvailableCommunicationDevices();
        }
        return Arrays.asList(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
    }

    private static List<AudioDevice> toDevices(List<AudioDeviceInfo> infos) {
        List<AudioDevice> devices = new ArrayList<>();
        List<AudioDeviceType> seen = new ArrayList<>();
        for (AudioDeviceInfo info : infos) {
            // Inputs and outputs that typeOf maps to null are dropped, and so are later outputs of
            // a type already seen. A Bluetooth SCO device and a BLE headset therefore give one
            // BLUETOOTH entry, named after the first one listed.
            AudioDeviceType type = info.isSink() ? typeOf(info.getType()) : null;
            if (type != null && !seen.contains(type)) {
                seen.add(type);
                devices.add(new AudioDevice(type, String.valueOf(info.getProductName())));
            }
        }
        return devices;
    }

    /** Null for outputs a call can't use (HDMI, line out ...). */
    static AudioDeviceType typeOf(int deviceType) {
        switch (deviceType) {
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                return AudioDeviceType.EARPIECE;
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                return AudioDeviceType.SPEAKER;
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                return AudioDeviceType.WIRED_HEADSET;
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
            case AudioDeviceInfo.TYPE_HEARING_AID:
            case AudioDeviceInfo.TYPE_BLE_HEADSET:
                return AudioDeviceType.BLUETOOTH;
            default:
                return null;
        }
    }

    private AudioDeviceType getCurrentDeviceType() {
        if (audioManager == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AudioDeviceInfo info = audioManager.getCommunicationDevice();
            return info == null ? null : typeOf(info.getType());
        }
        // Before API 31 the SCO flag outranks the speaker flag, and when neither is on, EARPIECE
        // is returned whatever else is plugged in.
        if (audioManager.isBluetoothScoOn()) {
            return AudioDeviceType.BLUETOOTH;
        }
        return audioManager.isSpeakerphoneOn() ? AudioDeviceType.SPEAKER : AudioDeviceType.EARPIECE;
    }

    private void checkRoute(String reason) {
        AudioDeviceType now = getCurrentDeviceType();
        AudioDeviceType before = currentType;
        currentType = now;
        // A null route sends nothing but still becomes currentType. For example, SPEAKER, then
        // null, then SPEAKER again sends one event, from null to SPEAKER.
        if (now != null && now != before) {
            dispatch(AudioRouteChangedEvent.class, new AudioRouteChangedEvent(before, now, reason));
        }
    }

    /** False when no output of that type is there or the system refuses it. */
    public boolean routeToDevice(AudioDeviceType type) {
        if (audioManager == null || type == null) {
            return false;
        }
        boolean routed = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            for (AudioDeviceInfo info : audioManager.getAvailableCommunicationDevices()) {
                if (typeOf(info.getType()) == type) {
                    // Only the first available device of the type is tried; routed stays false
                    // when none matches or the system refuses it.
                    routed = audioManager.setCommunicationDevice(info);
                    break;
                }
            }
        } else {
            boolean available = false;
            for (AudioDevice device : getAvailableDevices()) {
                available |= device.getDeviceType() == type;
            }
            if (available) {
                if (type == AudioDeviceType.BLUETOOTH) {
                    // This only requests SCO; routed is set true once it is asked for, not once
                    // the link is up.
                    audioManager.startBluetoothSco();
                } else {
                    if (audioManager.isBluetoothScoOn()) {
                        // SCO is stopped first because getCurrentDeviceType reports BLUETOOTH
                        // while it is on, whatever the speaker flag says.
                        audioManager.stopBluetoothSco();
                    }
                    // Asking for EARPIECE or WIRED_HEADSET both just turn the speaker off.
                    audioManager.setSpeakerphoneOn(type == AudioDeviceType.SPEAKER);
                }
                routed = true;
            }
        }
        if (routed) {
            checkRoute("selected");
        } else {
            // This is also logged when a device of the type is present on API 31 and above but the
            // system refuses it.
            Logger2.write(android.util.Log.WARN, TAG, null, "no output of type " + type);
        }
        return routed;
    }
}
