/*
 * Tracks whether wired and Bluetooth headset outputs are present by scanning the AudioManager's
 * output devices on every query, and starts or stops the Bluetooth SCO link. The first addListener
 * call registers a device callback and an SCO-state receiver, and takes a snapshot of the current
 * wired and Bluetooth flags. Device changes trigger a rescan, and listeners are told only when a
 * flag flips; SCO connect and disconnect broadcasts go straight to the listeners. When the last
 * listener is removed, both registrations are dropped. Device callbacks and broadcasts both arrive
 * on the main thread.
 */
package audioroute.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.libtools.ZmBaseApplication;

/**
 * Which headsets are plugged in or paired for audio (wired, Bluetooth, its SCO link), read from the
 * AudioManager's output devices; listeners hear of each change.
 */
public class HeadsetUtil {
    /**
     * Listeners are called on the main thread: SCO changes from the broadcast receiver, headset
     * changes from the device callback.
     */
    public interface IHeadsetConnectionListener {
        void onBluetoothScoAudioStatus(boolean on);

        void onHeadsetStatusChanged(boolean wiredHeadsetConnected, boolean bluetoothHeadsetConnected);
    }

    private static final HeadsetUtil INSTANCE = new HeadsetUtil();

    /**
     * Copy-on-write, so each notification loop walks a snapshot, and a listener may add or remove
     * listeners during its own callback.
     */
    private final List<IHeadsetConnectionListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * True while deviceCallback and scoReceiver are registered; only addListener and
     * removeListener change it.
     */
    private boolean callbackRegistered;
    /**
     * Last state passed to listeners (or taken at registration); onDevicesChanged compares fresh
     * scans against this and bluetoothOn.
     */
    private boolean wiredOn;
    private boolean bluetoothOn;

    /**
     * Added and removed devices are handled alike: the event only triggers a full rescan, so the
     * arrays are not read.
     */
    private final AudioDeviceCallback deviceCallback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            onDevicesChanged();
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            onDevicesChanged();
        }
    };

    /** The SCO link came up or went down. */
    private final BroadcastReceiver scoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
            // The SCO update is a sticky broadcast, so registering delivers the last known state
            // at once; that replay is skipped so listeners hear only changes after registration.
            // Intermediate states such as connecting, and the ERROR default for a missing extra,
            // are ignored.
            if (!isInitialStickyBroadcast()
                    && (state == AudioManager.SCO_AUDIO_STATE_CONNECTED || state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED)) {
                for (IHeadsetConnectionListener listener : listeners) {
                    listener.onBluetoothScoAudioStatus(state == AudioManager.SCO_AUDIO_STATE_CONNECTED);
                }
            }
        }
    };

    @NonNull
    public static HeadsetUtil getInstance() {
        return INSTANCE;
    }

    @Nullable
    private static AudioManager audioManager() {
        Context context = ZmBaseApplication.getAppContext();
        // Null before the application context exists; every caller then falls back to "no device"
        // or does nothing.
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Nullable
    private static AudioDeviceInfo findOutput(boolean bluetooth) {
        AudioManager am = audioManager();
        if (am == null) {
            return null;
        }
        // Returns the first matching output in the order the AudioManager lists them, so with two
        // Bluetooth outputs the name and the flag come from the first.
        for (AudioDeviceInfo info : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = info.getType();
            // A Bluetooth headset counts whether it shows up as SCO (call audio) or A2DP (media);
            // wired counts headsets, plain headphones and USB headsets.
            boolean isBt = type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP;
            boolean isWired = type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_USB_HEADSET;
            if (bluetooth ? isBt : isWired) {
                return info;
            }
        }
        return null;
    }

    public boolean isWiredHeadsetOn() {
        return findOutput(false) != null;
    }

    public boolean isBluetoothHeadsetOn() {
        return findOutput(true) != null;
    }

    /**
     * Same result as isWiredHeadsetOn; both rescan the devices on each call.
     */
    public boolean isWiredHeadsetConnected() {
        return isWiredHeadsetOn();
    }

    public boolean isBluetoothHeadsetConnected() {
        return isBluetoothHeadsetOn();
    }

    /**
     * isBluetoothScoOn and isBluetoothScoStarted return this same AudioManager flag, not the state
     * last seen by scoReceiver.
     */
    public boolean isBluetoothScoConnected() {
        AudioManager am = audioManager();
        return am != null && am.isBluetoothScoOn();
    }

    public void startBluetoothSco() {
        AudioManager am = audioManager();
        if (am != null) {
            // Bringing up the link completes later; scoReceiver reports the CONNECTED state to
            // listeners when it arrives.
            am.startBluetoothSco();
            am.setBluetoothScoOn(true);
        }
    }

    public void stopBluetoothSco() {
        AudioManager am = audioManager();
        if (am != null) {
            // Routing is turned off before the link is stopped, the reverse of startBluetoothSco.
            am.setBluetoothScoOn(false);
            am.stopBluetoothSco();
        }
    }

    public boolean isBluetoothScoOn() {
        return isBluetoothScoConnected();
    }

    public boolean isBluetoothScoStarted() {
        return isBluetoothScoConnected();
    }

    /** The device can route calls' audio to a Bluetooth headset (SCO). */
    public boolean isBluetoothScoAvailable() {
        AudioManager am = audioManager();
        return am != null && am.isBluetoothScoAvailableOffCall();
    }

    /** The paired headset's name, or null without one. */
    @Nullable
    public String getBluetoothHeadsetName() {
        AudioDeviceInfo info = findOutput(true);
        // Null both without a Bluetooth output and when that output reports no product name.
        return info == null || info.getProductName() == null ? null : info.getProductName().toString();
    }

    public void addListener(@Nullable IHeadsetConnectionListener listener) {
        // A null listener or a listener already added is ignored, so each listener is notified at
        // most once per event.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // If the AudioManager is unavailable here, the listener stays in the list but nothing is
        // registered; the next addListener call tries again.
        if (!callbackRegistered) {
            AudioManager am = audioManager();
            if (am != null) {
                // The snapshot is taken before registering, so the first device callback compares
                // against the state at registration instead of the default false values.
                wiredOn = isWiredHeadsetOn();
                bluetoothOn = isBluetoothHeadsetOn();
                // The Handler ties device callbacks to the main looper, whatever thread called
                // addListener.
                am.registerAudioDeviceCallback(deviceCallback, new Handler(Looper.getMainLooper()));
                ContextCompat.registerReceiver(ZmBaseApplication.getAppContext(), scoReceiver,
                        new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED), ContextCompat.RECEIVER_NOT_EXPORTED);
                callbackRegistered = true;
            }
        }
    }

    public void removeListener(@Nullable IHeadsetConnectionListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && callbackRegistered) {
            AudioManager am = audioManager();
            if (am != null) {
                am.unregisterAudioDeviceCallback(deviceCallback);
                ZmBaseApplication.getAppContext().unregisterReceiver(scoReceiver);
            }
            // Clearing the flag makes the next addListener register again and take a fresh
            // snapshot.
            callbackRegistered = false;
        }
    }

    /** Listeners hear only of a real change of the wired or Bluetooth state. */
    private void onDevicesChanged() {
        boolean wired = isWiredHeadsetOn();
        boolean bluetooth = isBluetoothHeadsetOn();
        // Example: a headset that adds both an SCO and an A2DP output fires two callbacks; the
        // first flips bluetooth from false to true and notifies, the second finds no change and
        // returns.
        if (wired == wiredOn && bluetooth == bluetoothOn) {
            return;
        }
        wiredOn = wired;
        bluetoothOn = bluetooth;
        for (IHeadsetConnectionListener listener : listeners) {
            listener.onHeadsetStatusChanged(wired, bluetooth);
        }
    }
}
