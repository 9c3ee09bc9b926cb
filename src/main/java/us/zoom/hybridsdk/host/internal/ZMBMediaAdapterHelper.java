/*
 * Bridges device state to a native media layer identified by handle: it watches audio outputs
 * through an AudioDeviceManager and pushes the available list and the selected route to native
 * code, and it also forwards camera-list refreshes, display rotation and share-start notices. The
 * constructor refreshes cameras and then registers the audio listeners, which also pushes a first
 * audio list. A handle of zero means there is no native peer, so the native calls that take a
 * handle are skipped, while audio monitoring still runs. After release() is called, audio updates
 * do nothing and audio selection only logs an error.
 */
package us.zoom.hybridsdk.host.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import us.zoom.hybridsdk.host.internal.audio.core.AudioDeviceType;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.AppContextHolder;
import us.zoom.proguard.AppLogger;
import us.zoom.proguard.AudioDevice;
import us.zoom.proguard.AudioDeviceConnectedEvent;
import us.zoom.proguard.AudioDeviceDisconnectedEvent;
import us.zoom.proguard.AudioDeviceEventListener;
import us.zoom.proguard.AudioDeviceManager;
import us.zoom.proguard.AudioRouteChangedEvent;
import us.zoom.proguard.CameraIdHelper;
import us.zoom.proguard.StringUtils;

public class ZMBMediaAdapterHelper {

	private static final String TAG = "ZMBMediaAdapterHelper";
	/**
	 * Native peer pointer, set once in the constructor; zero turns off every native call that
	 * takes it.
	 */
	private long handle = 0;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private AudioDeviceManager audioManager;
	private AudioDeviceEventListener<AudioDeviceConnectedEvent> connectListener;
	private AudioDeviceEventListener<AudioDeviceDisconnectedEvent> disconnectListener;
	private AudioDeviceEventListener<AudioRouteChangedEvent> routeChangeListener;

	public ZMBMediaAdapterHelper(long handle) {
		this.handle = handle;
		refreshCameras();
		registerListeners();
	}

	/**
	 * Connect and disconnect events rebuild the whole list, while a route change reports only the
	 * new current device type. The final updateAudioList call sends the starting list, because
	 * devices already present raise no connect event.
	 */
	private void registerListeners() {
		audioManager = new AudioDeviceManager(AppContextHolder.getAppContext());
		audioManager.initialize();
		audioManager.startMonitoring();
		connectListener = ev -> {
			AppLogger.info(TAG, "Device connected: " + ev.getDeviceType() + ", " + ev.getDeviceName());
			updateAudioList();
		};
		audioManager.addListener(AudioDeviceConnectedEvent.class, connectListener);
		disconnectListener = ev -> {
			AppLogger.info(TAG, "Device disconnected: " + ev.getDeviceType() + ", " + ev.getDeviceName());
			updateAudioList();
		};
		audioManager.addListener(AudioDeviceDisconnectedEvent.class, disconnectListener);
		routeChangeListener = ev -> {
			AppLogger.info(TAG, "Device route changed: " + ev.getPreviousDeviceType() + " -> " + ev.getCurrentDeviceType() + ", " + ev.getReason());
			notifySelectedAudioDevice(ev.getCurrentDeviceType().getValue());
		};
		audioManager.addListener(AudioRouteChangedEvent.class, routeChangeListener);
		updateAudioList();
	}

	private void refreshCameras() {
		updateCameraList();
	}

	/**
	 * Builds two parallel arrays for native code, with each device's type value and display name
	 * at the same index.
	 */
	public void updateAudioList() {
		if (audioManager != null) {
			List<AudioDevice> devices = audioManager.getAvailableDevices();
			AppLogger.info(TAG, "Available audio devices count: " + devices.size());
			AudioDevice earpieceDevice = null;
			for (AudioDevice device : devices) {
				if (device.getDeviceType() == AudioDeviceType.EARPIECE) {
					earpieceDevice = device;
				}
				AppLogger.info(TAG, "Device: type=%s, name=%s", device.getDeviceType(), device.getDeviceName());
			}
			// with more than two outputs available, the earpiece is not offered
			if (devices.size() > 2 && earpieceDevice != null) {
				// Example: with earpiece, speaker and a Bluetooth headset, the size of 3 exceeds
				// 2, so the earpiece is dropped and two entries are sent; with only earpiece and
				// speaker, both stay.
				devices.remove(earpieceDevice);
			}
			if (handle != 0) {
				int[] audioDevices = new int[devices.size()];
				String[] audioDeviceNames = new String[devices.size()];
				for (int i = 0; i < devices.size(); i++) {
					AudioDevice device = devices.get(i);
					audioDevices[i] = device.getDeviceType().getValue();
					// Earpiece and speaker are sent with an empty name; every other device keeps
					// the name the manager reports.
					if (device.getDeviceType() == AudioDeviceType.EARPIECE || device.getDeviceType() == AudioDeviceType.SPEAKER) {
						audioDeviceNames[i] = "";
					} else {
						audioDeviceNames[i] = device.getDeviceName();
					}
				}
				updateAudioListImpl(handle, audioDevices, audioDeviceNames);
			}
		}
	}

	public void updateCameraList() {
		if (handle == 0) {
			return;
		}
		// No camera ids are gathered here; null is passed to native code as the id list.
		updateCameraListImpl(handle, null);
	}

	public void updateUIOrientation() {
		int rotation = ZmDeviceUtils.getDisplayRotation(AppContextHolder.getAppContext());
		// Unlike the other notifications, this one has no handle check and takes no handle, so it
		// reaches native code even when handle is zero.
		setUIOrientationImpl(rotation);
	}

	public void notifyShareStarted() {
		if (handle == 0) {
			return;
		}
		onShareStartedImpl(handle);
	}

	public void updateMyVideoRotation() {
		if (handle == 0) {
			return;
		}
		int rotation = ZmDeviceUtils.getDisplayRotation(AppContextHolder.getAppContext());
		rotateMyVideoImpl(handle, rotation);
	}

	/**
	 * Returns false when either the given id or the back camera id from CameraIdHelper is null or
	 * empty; otherwise it compares the two strings exactly.
	 */
	public boolean isBackCameraId(String id) {
		String backCameraId = CameraIdHelper.getBackCameraId();
		if (StringUtils.isEmptyOrNull(backCameraId) || StringUtils.isEmptyOrNull(id)) {
			return false;
		} else {
			AppLogger.info(TAG, "back camera id: %s, default camera id: %s", backCameraId, id);
			return backCameraId.equals(id);
		}
	}

	/**
	 * Same rules as isBackCameraId, checked against the front camera id.
	 */
	public boolean isFrontCameraId(String id) {
		String frontCameraId = CameraIdHelper.getFrontCameraId();
		if (StringUtils.isEmptyOrNull(frontCameraId) || StringUtils.isEmptyOrNull(id)) {
			return false;
		} else {
			AppLogger.info(TAG, "front camera id: %s, default camera id: %s", frontCameraId, id);
			return frontCameraId.equals(id);
		}
	}


	/**
	 * The int is mapped through AudioDeviceType.fromValue; whether routing succeeds is only
	 * logged, never returned to the caller.
	 */
	public void selectAudioDevice(int type) {
		AppLogger.info(TAG, "selectAudioDevice %d", type);
		if (audioManager == null) {
			AppLogger.error(TAG, "selectAudioDevice: audio device manager is null");
			return;
		}
		AudioDeviceType deviceType = AudioDeviceType.fromValue(type);
		if (audioManager.routeToDevice(deviceType)) {
			AppLogger.info(TAG, "Successfully routed to device: %s", deviceType);
		} else {
			AppLogger.error(TAG, "Failed to route to device: %s", deviceType);
		}
	}

	/**
	 * Each listener is removed before the manager is stopped and released; nulling audioManager
	 * makes later updateAudioList calls no-ops and makes selectAudioDevice log an error.
	 */
	public void release() {
		if (audioManager != null) {
			if (connectListener != null) {
				audioManager.removeListener(AudioDeviceConnectedEvent.class, connectListener);
				connectListener = null;
			}
			if (disconnectListener != null) {
				audioManager.removeListener(AudioDeviceDisconnectedEvent.class, disconnectListener);
				disconnectListener = null;
			}
			if (routeChangeListener != null) {
				audioManager.removeListener(AudioRouteChangedEvent.class, routeChangeListener);
				routeChangeListener = null;
			}
			audioManager.stopMonitoring();
			audioManager.release();
		}
		audioManager = null;
	}

	/**
	 * The route-change listener calls this with AudioDeviceType values; the log line is written
	 * even when there is no native peer.
	 */
	public void notifySelectedAudioDevice(int deviceType) {
		AppLogger.info(TAG, "Selected audio device type: " + deviceType);
		if (handle == 0) {
			return;
		}
		updateSelectedAudioDeviceImpl(handle, deviceType);
	}

	private native void onShareStartedImpl(long handle);

    private native void rotateMyVideoImpl(long handle, int rotation);

    private native void setUIOrientationImpl(int rotation);

    private native void updateAudioListImpl(long handle, int[] deviceTypes, String[] deviceNames);

    private native void updateCameraListImpl(long handle, String[] deviceIds);

	private native void updateSelectedAudioDeviceImpl(long handle, int deviceType);
}
