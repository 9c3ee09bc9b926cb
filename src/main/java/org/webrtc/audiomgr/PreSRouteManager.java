/*
 * Route manager for platforms before API 31, or for when a policy forces it. It has no per-device
 * selection, so it applies a route by switching Bluetooth SCO and speakerphone on or off, and it
 * infers the current route from those flags plus the connected outputs. Its constructor registers
 * the PreS resolver used by routeFor's fallback.
 */
package org.webrtc.audiomgr;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.webrtc.audiomgr.common.ICommunicationRoute;

import us.zoom.proguard.Logger;
import us.zoom.proguard.RouteTypeResolver;
import us.zoom.proguard.ServiceRegistry;

class PreSRouteManager extends CommunicationRouteManager {

    private static final String TAG3 = "CommunicationRouteManagerPreS";

    PreSRouteManager(Context context) {
        super(context);

        ServiceRegistry.getInstance().register(RouteTypeResolver.class, new RouteTypeResolver.PreSTypeResolver());
    }

    @Override
    boolean applyRoute(ICommunicationRoute route) {
        if (!route.isValid()) {
            Logger.error(TAG3, "Invalid device passed in," + route.getDescription());
            return false;
        }

        if (!isRouteAvailable(route)) {
            return false;
        }

        ICommunicationRoute.Type type = route.getType();
        switch (type) {
            case BLUETOOTH_SCO:
            case BLUETOOTH_AID:
            case BLUETOOTH_LE:
                if (!audioManager.isBluetoothScoOn()) {
                    audioManager.startBluetoothSco();
                }
                break;
            case SPEAKER_PHONE:
                if (audioManager.isBluetoothScoOn()) {
                    audioManager.stopBluetoothSco();
                }
                if (!audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(true);
                }
                break;
            case EARPIECE:
            case WIRED_HEADSET:
            case USB_HEADSET:
                if (audioManager.isBluetoothScoOn()) {
                    audioManager.stopBluetoothSco();
                }
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                }
                break;
            // Any other route type is refused without touching audio state.
            default:
                return false;
        }

        return true;
    }

    @Override
    ICommunicationRoute getCurrentRoute() {
        Map<ICommunicationRoute.Type, ArrayList<ICommunicationRoute>> routes = new HashMap<>();
        for (AudioDeviceInfo deviceInfo : getAudioDevices()) {
            ICommunicationRoute route = routeFor(deviceInfo);
            if (route != null) {
                ArrayList<ICommunicationRoute> routeList = routes.computeIfAbsent(route.getType(), k -> new ArrayList<>());
                routeList.add(route);
            }
        }

        if (audioManager.isBluetoothScoOn()) {
            ICommunicationRoute route = pickRoute(routes, ICommunicationRoute.Type.BLUETOOTH_SCO,
                    ICommunicationRoute.Type.BLUETOOTH_AID, ICommunicationRoute.Type.BLUETOOTH_LE);
            if (route == null) {
                Logger.error(TAG3, "There are multiple Bluetooth devices");
            }
            return route;
        } else if (audioManager.isSpeakerphoneOn()) {
            ICommunicationRoute route = pickRoute(routes, ICommunicationRoute.Type.SPEAKER_PHONE);
            if (route == null) {
                Logger.error(TAG3, "There are multiple Speaker devices");
            }
            return route;
        }

        ICommunicationRoute route = pickRoute(routes, ICommunicationRoute.Type.USB_HEADSET,
                ICommunicationRoute.Type.WIRED_HEADSET);
        if (route != null) {
            return route;
        }

        return pickRoute(routes, ICommunicationRoute.Type.EARPIECE);
    }

    @Override
    ArrayList<AudioDeviceInfo> getAudioDevices() {
        // Lists every output device, not just those meant for communication.
        return new ArrayList<>(Arrays.asList(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)));
    }

    @Override
    boolean applyCommunicationMode(boolean isCommunication) {
        // Stops SCO when leaving communication mode, if it is on. Entering has no effect here, and
        // true is always returned.
        if (!isCommunication && audioManager.isBluetoothScoOn()) {
            audioManager.stopBluetoothSco();
        }
        return true;
    }

    // Returns the route only when exactly one route exists among the given types
    private ICommunicationRoute pickRoute(Map<ICommunicationRoute.Type, ArrayList<ICommunicationRoute>> map,
                                          ICommunicationRoute.Type... typeArr) {
        // Collects only the non-empty lists for the requested types. For example, one SCO route
        // with AID and LE absent returns that route, while one SCO and one LE route, or two SCO
        // routes, return null.
        ArrayList<ArrayList<ICommunicationRoute>> routes = new ArrayList<>();
        for (ICommunicationRoute.Type type : typeArr) {
            ArrayList<ICommunicationRoute> routeList = map.get(type);
            if (routeList != null && !routeList.isEmpty()) {
                routes.add(routeList);
            }
        }

        if (routes.size() != 1 || routes.get(0).size() != 1) {
            return null;
        }

        return routes.get(0).get(0);
    }
}
