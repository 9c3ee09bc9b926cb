/*
 * Translates between Android AudioDeviceInfo output devices and communication routes, while
 * subclasses list devices, look up the current route and apply a route or mode. The lookups here
 * rebuild a map from route to device by passing every device from getAudioDevices through
 * routeFor, which tries the fixed type table first and then a RouteTypeResolver taken from
 * ServiceRegistry. Routes act as map keys, so route equality decides which device a route means. A
 * SystemRouteListener built with this manager supplies the route list that getAvailableRoutes
 * filters, and startSystemListen and stopSystemListen start and stop it.
 */
package org.webrtc.audiomgr;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.webrtc.audiomgr.common.ICommunicationRoute;

import us.zoom.proguard.BluetoothPermissionChecker;
import us.zoom.proguard.CommunicationRoute;
import us.zoom.proguard.Logger;
import us.zoom.proguard.RouteTypeResolver;
import us.zoom.proguard.ServiceRegistry;

abstract class CommunicationRouteManager {

    private static final String TAG = "CommunicationRouteManager";

    protected final Context context;
    protected final AudioManager audioManager;
    protected final SystemRouteListener deviceMonitor;

    private BluetoothAdapter bluetoothAdapter = null;

    CommunicationRouteManager(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        // The monitor is given this manager before any subclass constructor body has run, so a
        // subclass registers its resolver only after this line.
        this.deviceMonitor = new SystemRouteListener(context, this);
    }

    abstract ArrayList<AudioDeviceInfo> getAudioDevices();

    abstract ICommunicationRoute getCurrentRoute();

    abstract boolean applyCommunicationMode(boolean isCommunication);

    abstract boolean applyRoute(ICommunicationRoute route);

    /**
     * Maps a platform device type to a route type. The LE check comes first and runs only on API
     * 31 and up, where those two BLE constants exist. Wired headset and wired headphones both
     * become WIRED_HEADSET, and any type not listed, such as HDMI, becomes DEFAULT_TYPE.
     */
    static ICommunicationRoute.Type toRouteType(int deviceType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (deviceType == AudioDeviceInfo.TYPE_BLE_HEADSET
                    || deviceType == AudioDeviceInfo.TYPE_BLE_SPEAKER) {
                return ICommunicationRoute.Type.BLUETOOTH_LE;
            }
        }

        switch (deviceType) {
            default:
                return ICommunicationRoute.DEFAULT_TYPE;
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                return ICommunicationRoute.Type.BLUETOOTH_SCO;
            case AudioDeviceInfo.TYPE_HEARING_AID:
                return ICommunicationRoute.Type.BLUETOOTH_AID;
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                return ICommunicationRoute.Type.WIRED_HEADSET;
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                return ICommunicationRoute.Type.SPEAKER_PHONE;
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                return ICommunicationRoute.Type.EARPIECE;
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                return ICommunicationRoute.Type.USB_HEADSET;
        }
    }

    /**
     * Returns the routes whose device in the current device list equals one of the given devices,
     * in map iteration order rather than input order. A given device the system no longer lists
     * produces no route, and an empty result is an empty list, never null.
     */
    protected ArrayList<ICommunicationRoute> getRoutesForDevices(ArrayList<AudioDeviceInfo> deviceInfos) {
        ArrayList<ICommunicationRoute> routes = new ArrayList<>();

        // Drops null and input-only entries from the caller's own list, so the caller sees that
        // list shortened.
        deviceInfos.removeIf(deviceInfo -> (deviceInfo == null || !deviceInfo.isSink()));
        if (deviceInfos.isEmpty()) {
            return routes;
        }

        Map<ICommunicationRoute, AudioDeviceInfo> audioRouteMap = mapRoutesToDevices(getAudioDevices());
        for (Map.Entry<ICommunicationRoute, AudioDeviceInfo> audioRouteMapEntry : audioRouteMap.entrySet()) {
            ICommunicationRoute audioRoute = audioRouteMapEntry.getKey();
            AudioDeviceInfo audioDeviceInfo = audioRouteMapEntry.getValue();
            for (AudioDeviceInfo deviceInfo : deviceInfos) {
                if (deviceInfo.equals(audioDeviceInfo)) {
                    routes.add(audioRoute);
                }
            }
        }

        return routes;
    }

    boolean startSystemListen() {
        return deviceMonitor.start();
    }

    boolean stopSystemListen() {
        return deviceMonitor.stop();
    }

    /**
     * Returns null, not an empty list, when the monitor has no routes. Otherwise it removes from
     * the list the monitor returned every route that no current device maps to.
     */
    protected ArrayList<ICommunicationRoute> getAvailableRoutes() {
        ArrayList<ICommunicationRoute> routes = deviceMonitor.getRoutes();
        if (routes == null || routes.isEmpty()) {
            return null;
        }

        Map<ICommunicationRoute, AudioDeviceInfo> routeAudioMap = mapRoutesToDevices(getAudioDevices());
        routes.removeIf(route -> !(routeAudioMap.containsKey(route)));
        return routes;
    }

    /**
     * Builds a route straight from the device's type, and only Bluetooth routes carry the device
     * address. A null result, for an input device or a type outside the wired, Bluetooth and
     * built-in groups, sends routeFor to its resolver fallback.
     */
    protected CommunicationRoute toRouteInfo(AudioDeviceInfo audioDeviceInfo) {
        if (!audioDeviceInfo.isSink()) {
            return null;
        }

        ICommunicationRoute.Type type = toRouteType(audioDeviceInfo.getType());
        CommunicationRoute route = null;
        if (type.isWired()) {
            route = new CommunicationRoute(type, audioDeviceInfo.getId());
            route.setName(audioDeviceInfo.getProductName().toString());
        } else if (type.isBluetooth()) {
            route = new CommunicationRoute(type, audioDeviceInfo.getId(), audioDeviceInfo.getAddress());
            route.setName(audioDeviceInfo.getProductName().toString());
        } else if (type.isBuiltIn()) {
            route = new CommunicationRoute(type, audioDeviceInfo.getId());
            route.setName(audioDeviceInfo.getProductName().toString());
        }

        return route;
    }

    protected boolean isRouteAvailable(ICommunicationRoute route) {
        Map<ICommunicationRoute, AudioDeviceInfo> map = mapRoutesToDevices(getAudioDevices());
        return map.containsKey(route);
    }

    /**
     * Falls back to the registered resolver when the type table gives nothing. With no resolver,
     * or a null or invalid resolved type, the device has no route and is left out of every route
     * map.
     */
    protected ICommunicationRoute routeFor(AudioDeviceInfo deviceInfo) {
        CommunicationRoute routeInfo = toRouteInfo(deviceInfo);
        if (routeInfo != null) {
            return routeInfo;
        }

        RouteTypeResolver routeTypeResolver =
                ServiceRegistry.getInstance().get(RouteTypeResolver.class);
        if (routeTypeResolver == null) {
            return null;
        }

        ICommunicationRoute.Type type = routeTypeResolver.resolve(audioManager, deviceInfo);
        if (type == null || !type.isValid()) {
            return null;
        }

        routeInfo = new CommunicationRoute(type, deviceInfo.getId(), deviceInfo.getAddress());
        routeInfo.setName(deviceInfo.getProductName().toString());
        return routeInfo;
    }

    /**
     * Keeps the first device for each route: if two devices produce equal routes, the second is
     * logged and skipped, so later lookups of that route return only the first device.
     */
    protected HashMap<ICommunicationRoute, AudioDeviceInfo> mapRoutesToDevices(ArrayList<AudioDeviceInfo> audioDeviceList) {
        HashMap<ICommunicationRoute, AudioDeviceInfo> map = new HashMap<>();
        for (AudioDeviceInfo audioDeviceInfo : audioDeviceList) {
            ICommunicationRoute route = routeFor(audioDeviceInfo);
            if (route == null) {
                continue;
            }

            if (map.containsKey(route)) {
                Logger.error(TAG, "The same route should not appear:" + route.getDescription());
                continue;
            }

            map.put(route, audioDeviceInfo);
        }
        return map;
    }

    /**
     * Reads the Bluetooth class only when the permission check passes; a missing permission, a
     * null device or a null class all give false.
     */
    private boolean isWristWatch(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null || !BluetoothPermissionChecker.hasPermission(context)) {
            return false;
        }

        BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
        return (bluetoothClass != null) && (bluetoothClass.getDeviceClass() == BluetoothClass.Device.WEARABLE_WRIST_WATCH);
    }

    /**
     * Any non-Bluetooth type is replaced by BLUETOOTH_SCO, so passing EARPIECE yields an SCO
     * route. The route is built from the address alone, and device must not be null because its
     * address is read before the null-tolerant helpers run.
     */
    protected ICommunicationRoute createBluetoothRoute(ICommunicationRoute.Type type, BluetoothDevice device) {
        if (!type.isBluetooth()) {
            type = ICommunicationRoute.Type.BLUETOOTH_SCO;
        }

        CommunicationRoute route = new CommunicationRoute(type,
                device.getAddress());
        route.setWristWatch(isWristWatch(device));
        route.setName(getDeviceName(device));
        return route;
    }

    private String getDeviceName(BluetoothDevice btDevice) {
        if (btDevice != null && BluetoothPermissionChecker.hasPermission(context)) {
            return btDevice.getName();
        }

        return "UNKNOWN";
    }
}
