/*
 * Route manager for API 31 and later that works through the platform communication-device calls.
 * It uses the available communication devices as its device list, getCommunicationDevice for the
 * current route and setCommunicationDevice to apply a route. Its constructor registers the PostS
 * resolver that routeFor falls back to.
 */
package org.webrtc.audiomgr;

import android.content.Context;
import android.media.AudioDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.webrtc.audiomgr.common.ICommunicationRoute;

import us.zoom.proguard.Logger;
import us.zoom.proguard.RouteTypeResolver;
import us.zoom.proguard.ServiceRegistry;

class PostSRouteManager extends CommunicationRouteManager {

    private static final String TAG2 = "CommunicationRouteManagerPostS";

    PostSRouteManager(Context context) {
        super(context);
        ServiceRegistry.getInstance().register(RouteTypeResolver.class, new RouteTypeResolver.PostSTypeResolver());
    }

    @Override
    ArrayList<AudioDeviceInfo> getAudioDevices() {
        List<AudioDeviceInfo> deviceInfo = audioManager.getAvailableCommunicationDevices();
        return new ArrayList<>(deviceInfo);
    }

    @Override
    boolean applyRoute(ICommunicationRoute route) {
        if (!route.isValid()) {
            Logger.error(TAG2, "Invalid device passed in," + route.getDescription());
            return false;
        }

        AudioDeviceInfo deviceInfo = null;
        Map<ICommunicationRoute, AudioDeviceInfo> routeInfoMap = mapRoutesToDevices(getAudioDevices());
        deviceInfo = routeInfoMap.get(route);
        if (deviceInfo == null) {
            return false;
        }

        return audioManager.setCommunicationDevice(deviceInfo);
    }

    @Override
    ICommunicationRoute getCurrentRoute() {
        AudioDeviceInfo info = audioManager.getCommunicationDevice();
        return info == null ? null : routeFor(info);
    }

    @Override
    boolean applyCommunicationMode(boolean isCommunication) {
        if (!isCommunication) {
            audioManager.clearCommunicationDevice();
        }
        return true;
    }
}
