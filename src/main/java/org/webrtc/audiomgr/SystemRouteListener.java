package org.webrtc.audiomgr;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.audiomgr.common.ICommunicationRoute;

import us.zoom.proguard.AudioDeviceUtils;
import us.zoom.proguard.LogUtil;
import us.zoom.proguard.SimpleCommunicationRoute;

/**
 * This class provides an implementation of a listener for Android
 * Communication Route changes.
 *
 * <p>This class records the list of communication routes.</p>
 *
 */
class SystemRouteListener {
    // tag used
    private static final String TAG = "CommunicationRouteSystemListener";
    // report system device change
    private final AudioDeviceListener deviceCallback;
    // Bluetooth connection change
    private final BluetoothReceiver bluetoothReceiver;
    // used to generated routing objects
    private final CommunicationRouteManager routeFactory;
    // cache All route
    private final RouteCache routeCache;
    // Android system context
    private final Context context;
    // Reference Count
    private int refCount;

    /**
     * Only builds the callbacks. Nothing is registered with the system until the first start().
     */
    SystemRouteListener(Context context, CommunicationRouteManager routeFactory) {
        this.deviceCallback = new AudioDeviceListener();
        this.routeCache = new RouteCache();
        this.bluetoothReceiver = new BluetoothReceiver();
        this.refCount = 0;
        this.context = context;
        this.routeFactory = routeFactory;
    }

    /**
     * Cache all available communication routes locally for consumers of this class
     * to use for performing operations such as selection, deselection, etc.
     *
     * @return A list of ICommunicationRoute, currently available to other classes as a copy.
     */
    ArrayList<ICommunicationRoute> getRoutes() {
        // Returns a new list of the routes cached by device id. Routes cached only by Bluetooth
        // address are not in it, and changing the list does not change the cache.
        return routeCache.getAll();
    }

    /**
     * Start listening for OS state changes
     * (This method is thread-safe, based on ref counting.
     * The synchronized modifier is used internally to ensure
     * that multiple registration events can be linked
     * to a single global registration)
     *
     * @return True if the operation was successful,
     * false if the AudioManager is not available.
     */
    public synchronized boolean start() {
        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // This returns before refCount changes, so a failed start() needs no matching stop().
        if (audioManager == null) return false;
        // Reference counting is performed,
        // and the robustness of the start/stop method is guaranteed.
        if (refCount++ == 0) {
            LogUtil.info(TAG, "startListener");
            // A null handler makes AudioManager deliver callbacks on the main looper. Registering
            // also reports the devices already present through onAudioDevicesAdded, which fills
            // the cache.
            audioManager.registerAudioDeviceCallback(deviceCallback, null);
            // This may enable the Bluetooth cache, so it must run after every clear() from the
            // last stop().
            bluetoothReceiver.register(context);
        }
        LogUtil.info(TAG, "startListener, ref count:" + refCount);
        return true;
    }

    /**
     * End continuous listening to OS state changes
     * (This method is thread-safe, based on ref counting).
     * The synchronized modifier is used internally to ensure
     * that multiple actions can direct the final logout operation.
     *
     * @return True if the operation was successful or nothing was registered,
     * false if the AudioManager is not available.
     */
    public synchronized boolean stop() {
        // A stop() without a matching start() does nothing, which keeps refCount from going below
        // zero.
        if (refCount == 0) return true;
        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Returning false here leaves refCount unchanged, so the caller can call stop() again
        // later.
        if (audioManager == null) {
            return false;
        }

        // Only the last matching stop() unregisters. Clearing also sets the Bluetooth cache back
        // to disabled, and the next register() decides again whether to enable it.
        if (--refCount == 0) {
            LogUtil.info(TAG, "stopListener");
            audioManager.unregisterAudioDeviceCallback(deviceCallback);
            bluetoothReceiver.unregister(context);
            routeCache.clear();
        }
        LogUtil.info(TAG, "stopListener, ref count:" + refCount);
        return true;
    }

    /**
     * Maintains both the Bluetooth cache
     * (Bluetooth routing overwrites,
     * as the same Bluetooth communication routing may change in the type of route
     * (e.g. Sco - > LE) with the device)
     * and the full cache (including Bluetooth routing).
     * This cache is only used as state maintenance
     * and provides flexible external query capabilities.
     * A cache of only Bluetooth contents
     * can be enabled
     */
    private static class RouteCache {
        /**
         * Keyed by Bluetooth address. Null means the Bluetooth cache is disabled, and every
         * Bluetooth put, remove and lookup then does nothing.
         */
        private ConcurrentHashMap<String, ICommunicationRoute> bluetoothRoutes;
        /**
         * Keyed by AudioDeviceInfo id. This is the only map that getAll() and getById() read.
         */
        private final ConcurrentHashMap<Integer, ICommunicationRoute> routesById;

        private RouteCache() {
            this.bluetoothRoutes = null;
            this.routesById = new ConcurrentHashMap<>();
        }

        void putBluetooth(ICommunicationRoute route) {
            // A later route for the same address replaces the stored one, so a change of type
            // (e.g. Sco -> LE) is kept.
            if (bluetoothRoutes != null && route.isBluetooth() && route.hasAddress()) {
                ICommunicationRoute insert = bluetoothRoutes.put(route.getAddress(), route);
                if (insert == null) {
                    LogUtil.info(TAG, "BluetoothRouteCache, insert:" + route.getDescription());
                }
            }
        }

        /**
         * A route without a device id can only reach the Bluetooth map.
         */
        void putRoute(ICommunicationRoute route) {
            if (route.hasDeviceId()) {
                LogUtil.info(TAG, "AllRouteCache, insert:" + route.getDescription());
                // A route with the same device id replaces the earlier one.
                routesById.put(route.getDeviceId(), route);
            }
            putBluetooth(route);
        }

        void removeBluetooth(ICommunicationRoute route) {
            if (bluetoothRoutes != null && route.isBluetooth() && route.hasAddress()) {
                // Removal is by address, so it drops whatever route is stored for that address,
                // even if it is a different object or type.
                ICommunicationRoute remove = bluetoothRoutes.remove(route.getAddress());
                if (remove != null) {
                    LogUtil.info(TAG, "BluetoothRouteCache, Remove:" + route.getDescription());
                }
            }
        }

        void removeRoute(ICommunicationRoute route) {
            if (route.hasDeviceId()) {
                LogUtil.info(TAG, "AllRouteCache, Remove:" + route.getDescription());
                routesById.remove(route.getDeviceId());
            }
            removeBluetooth(route);
        }

        ICommunicationRoute getById(Integer id) {
            return routesById.get(id);
        }

        /**
         * Copying lets callers iterate without seeing concurrent cache changes.
         */
        ArrayList<ICommunicationRoute> getAll() {
            return new ArrayList<>(routesById.values());
        }

        ICommunicationRoute getByAddress(String address) {
            if (bluetoothRoutes == null) return null;
            // Null or empty addresses never match, and the map is not queried.
            if (address == null || address.isEmpty()) return null;
            return bluetoothRoutes.get(address);
        }

        /**
         * Creates a new empty map, so any earlier Bluetooth entries are dropped.
         */
        void enableBluetoothCache() {
            bluetoothRoutes = new ConcurrentHashMap<>();
        }

        /**
         * Disables the Bluetooth cache until enableBluetoothCache() runs again.
         */
        void clear() {
            bluetoothRoutes = null;
            routesById.clear();
        }
    }

    /**
     * A Bluetooth status receiver
     */
    private class BluetoothReceiver extends BroadcastReceiver {
        /**
         * Processes traditional Bluetooth state changes.
         *
         * @param intent  The Intent being received.
         */
        void handleHeadsetAudioState(Intent intent) {
            // A missing state extra is treated as an audio disconnect.
            final int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE,
                    BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Only the two final audio states go on. Intermediate states such as connecting are
            // ignored, as are intents without a device.
            if (device == null || (state != BluetoothHeadset.STATE_AUDIO_DISCONNECTED
                    && state != BluetoothHeadset.STATE_AUDIO_CONNECTED)) {
                return;
            }
            // This is null whenever the Bluetooth cache is disabled.
            ICommunicationRoute route = routeCache.getByAddress(device.getAddress());
            if (route == null) {
                // create a route if none is cached for this device
                route = routeFactory.createBluetoothRoute(ICommunicationRoute.Type.BLUETOOTH_SCO, device);
                LogUtil.error(TAG, "A Bluetooth device without cache, state:" + state + "," + route.getDescription());
            }
            if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                LogUtil.info(TAG, "Bluetooth Broadcast, SCO CONNECTED:" + route.getDescription());
                AudioNotifyCenter.getInstance().notifyConnected(route);
            } else {
                LogUtil.info(TAG, "Bluetooth Broadcast, SCO DISCONNECTED:" + route.getDescription());
                AudioNotifyCenter.getInstance().notifyDisconnected(route);
            }
        }

        void register(Context context) {
            final IntentFilter filter = new IntentFilter();
            // The permission is checked once per register(). A later change only takes effect
            // after a full stop() and a new start().
            if (AudioDeviceUtils.hasBluetoothPermission(context)) {
                // If there is Bluetooth permission,
                // use the original Bluetooth action to turn on monitoring
                LogUtil.info(TAG, "Bluetooth Permission Access, use Bluetooth broadcast");
                routeCache.enableBluetoothCache();
                filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
                filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Hearing-aid and LE Audio actions are given as strings and added only on API
                    // levels Q and S or later.
                    filter.addAction("android.bluetooth.hearingaid.profile.action.CONNECTION_STATE_CHANGED");
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    filter.addAction("android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED");
                }
            } else {
                // If there is no Bluetooth permission,
                // the Bluetooth scene uses the broadcast options carried by AudioManager as an alternative
                LogUtil.info(TAG, "Bluetooth Permission Denied, use AudioManager broadcast");
                filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            }
            context.registerReceiver(this, filter);
        }

        void unregister(Context context) {
            context.unregisterReceiver(this);
        }

        /**
         * Combines the above methods to handle
         * the broadcast state of Bluetooth and AudioManager
         *
         * @param context The Context in which the receiver is running.
         * @param intent  The Intent being received.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (action == null) return;
            if (action.equals(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)) {
                handleHeadsetAudioState(intent);
            } else if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
                handleScoAudioState(intent);
            } else {
                // Every other action lands here. handleConnectionState() checks the action again
                // and returns on unknown ones.
                handleConnectionState(intent);
            }

        }

        /**
         * Handles a device's connection state change.
         */
        private void handleConnectionState(Intent intent) {
            final int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE,
                    BluetoothProfile.STATE_DISCONNECTED);
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Each branch below that continues overwrites this default.
            ICommunicationRoute.Type type = ICommunicationRoute.DEFAULT_TYPE;
            if (device == null) {
                return;
            }
            if ("android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED".equals(intent.getAction())) {
                type = ICommunicationRoute.Type.BLUETOOTH_LE;
            } else if ("android.bluetooth.hearingaid.profile.action.CONNECTION_STATE_CHANGED"
                    .equals(intent.getAction())) {
                type = ICommunicationRoute.Type.BLUETOOTH_AID;
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED
                    .equals(intent.getAction())) {
                type = ICommunicationRoute.Type.BLUETOOTH_SCO;
            } else {
                return;
            }
            // Connecting and disconnecting states fall through both branches and are ignored.
            if (state == BluetoothProfile.STATE_CONNECTED) {
                // A new route object is made on each connect. If the address is already cached,
                // putBluetooth replaces the existing entry.
                ICommunicationRoute route = routeFactory.createBluetoothRoute(type, device);
                LogUtil.info(TAG, "Bluetooth Broadcast, DEVICE_CONNECTED:" + route.getDescription());
                // Attempt to add a route based on the device connection
                routeCache.putBluetooth(route);
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                // Find a corresponding route and remove it from the cache
                ICommunicationRoute route = routeCache.getByAddress(device.getAddress());
                if (route == null) {
                    LogUtil.error(TAG, "A Bluetooth device without cache, STATE_DISCONNECTED");
                    // If the lookup missed, the address is not in the map, so the removal below
                    // only logs.
                    route = routeFactory.createBluetoothRoute(type, device);
                }
                LogUtil.info(TAG, "Bluetooth Broadcast, DEVICE_DISCONNECTED:" + route.getDescription());
                // Only the Bluetooth map is touched. Entries keyed by device id are removed
                // through onAudioDevicesRemoved.
                routeCache.removeBluetooth(route);
            }
        }

        /**
         * Process the audio status of the SCO (Synchronous Connection Oriented)
         * to handle the connection or disconnection of SCO.
         */
        private void handleScoAudioState(Intent intent) {
            // -1 matches no SCO state and ends in the default case.
            final int scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);

            switch (scoState) {
                case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                    // try the current route first
                    ICommunicationRoute currentRoute = routeFactory.getCurrentRoute();
                    if (currentRoute == null || !currentRoute.isBluetoothSco()) {
                        // cannot determine the specific communication route,
                        // falling back to the pre-established default values
                        currentRoute = new SimpleCommunicationRoute(ICommunicationRoute.Type.BLUETOOTH_SCO);
                    }
                    LogUtil.info(TAG, "AudioManager Broadcast, SCO CONNECTED:" + currentRoute.getDescription());
                    AudioNotifyCenter.getInstance().notifyConnected(currentRoute);
                    break;
                case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                    LogUtil.info(TAG, "AudioManager Broadcast, SCO DISCONNECTED: Default Bluetooth");
                    // This path has no device to look up, so it always reports a generic SCO
                    // route.
                    AudioNotifyCenter.getInstance().notifyDisconnected(
                            new SimpleCommunicationRoute(ICommunicationRoute.Type.BLUETOOTH_SCO));
                    break;
                // Connecting, error and unknown states send no notification.
                default:
                    break;
            }
        }
    }

    /**
     * A device change callback
     */
    private class AudioDeviceListener extends AudioDeviceCallback {
        /**
         * The system calls this function
         * when it is called back
         * to add an output device
         * or device that belongs to that type.
         * If it is deemed a valid communication route,
         * the listener of that route
         * is notified and added to the cache
         *
         * @param addedDevices An array of devices that were added to the device list
         */
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            LogUtil.info(TAG, () -> {
                        StringBuilder builder = new StringBuilder();
                        builder.append("********* [onAudioDevicesAdded start] *********\n");
                        for (AudioDeviceInfo info : addedDevices) {
                            builder.append(AudioDeviceUtils.describe(info)).append("\n");
                        }
                        return builder.toString();
                    }
            );
            // Copied into an ArrayList because getRoutesForDevices takes an ArrayList.
            ArrayList<AudioDeviceInfo> array = new ArrayList<>(Arrays.asList(addedDevices));
            ArrayList<ICommunicationRoute> routes = routeFactory.getRoutesForDevices(array);
            // This emptiness check runs before the filter below, so the list passed to notifyAdded
            // can still end up empty.
            if (routes.isEmpty()) {
                LogUtil.info(TAG, "********* [onAudioDevicesAdded End, NO Invalid Communication Route] *********");
                return;
            }
            // notify the added route
            // if it is not a valid route for a telecommunication scenario,
            // it will be removed directly
            routes.removeIf(route -> route == null || !route.isValid());
            for (ICommunicationRoute route : routes) {
                // The cache is filled before the notifications are posted, so listeners that call
                // getRoutes() already see these routes.
                routeCache.putRoute(route);
            }
            AudioNotifyCenter.getInstance().notifyAdded(routes);
            LogUtil.info(TAG, "********* [onAudioDevicesAdded End] *********");
        }

        /**
         * The system calls this function
         * when it is called back
         * to remove an output device
         * or a device belonging to that type.
         * If it is deemed a valid communication route,
         * the listener of that route
         * is notified and removed from the cache
         *
         * @param removedDevices An array of devices that were removed from the device list
         */
        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            LogUtil.info(TAG, () -> {
                        StringBuilder builder = new StringBuilder();
                        builder.append("********* [onAudioDevicesRemoved start] *********\n");
                        for (AudioDeviceInfo info : removedDevices) {
                            builder.append(AudioDeviceUtils.describe(info)).append("\n");
                        }
                        return builder.toString();
                    }
            );
            ArrayList<ICommunicationRoute> routes = new ArrayList<>();
            // Within that removed collection of devices,
            // only the output devices are filtered as communication routes
            for (AudioDeviceInfo info : removedDevices) {
                // Only output devices are considered. Devices never cached as valid routes produce
                // nothing.
                if (info.isSink()) {
                    ICommunicationRoute route = routeCache.getById(info.getId());
                    if (route != null && route.isValid()) {
                        routes.add(route);
                        // removeRoute also drops the Bluetooth entry for the route's address.
                        routeCache.removeRoute(route);
                    }
                }
            }
            // Listeners are not notified when no cached route matched.
            if (!routes.isEmpty()) {
                AudioNotifyCenter.getInstance().notifyRemoved(routes);
            }
            LogUtil.info(TAG, "********* [onAudioDevicesRemoved End] *********");
        }
    }
}
