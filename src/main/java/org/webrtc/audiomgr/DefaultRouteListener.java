package org.webrtc.audiomgr;

import java.util.ArrayList;
import java.util.HashSet;

import org.webrtc.audiomgr.common.ICommunicationRoute;

import us.zoom.proguard.CommunicationRouteController;
import us.zoom.proguard.CommunicationRouteListener;
import us.zoom.proguard.LogUtil;

/**
 * This class provides the default listener implementation
 * for {@code ICommunicationRouteListener}.
 * It is an internal class that should not be called externally.
 * When a route newly added or removed notification is received,
 * the route with the highest priority from a fixed priority list is requested.
 */
class DefaultRouteListener implements CommunicationRouteListener {
    /**
     * tag used
     */
    private static final String TAG = "DefaultCommunicationRouteListener";
    /**
     * Route priority by type; a lower index means a higher priority.
     */
    static ICommunicationRoute.Type[] routePriority =
            new ICommunicationRoute.Type[]{
                    ICommunicationRoute.Type.USB_HEADSET,
                    ICommunicationRoute.Type.WIRED_HEADSET,
                    ICommunicationRoute.Type.BLUETOOTH_SCO,
                    ICommunicationRoute.Type.BLUETOOTH_AID,
                    ICommunicationRoute.Type.BLUETOOTH_LE,
                    ICommunicationRoute.Type.SPEAKER_PHONE,
                    ICommunicationRoute.Type.EARPIECE,
                    ICommunicationRoute.Type.UNKNOWN
            };

    /**
     * A static utility method that looks for a priority level given a route type
     *
     * @param type Route type
     * @return Route priority; a type that is not found corresponds to the last priority.
     */
    private static int priorityOf(ICommunicationRoute.Type type) {
        // Linear scan over eight entries. USB_HEADSET gives 0, EARPIECE gives 6, and a type not in
        // the list gives 8, which ranks below UNKNOWN.
        for (int i = 0; i < routePriority.length; i++) {
            if (routePriority[i] == type) return i;
        }
        return routePriority.length;
    }

    /**
     * Holds every route added and not yet removed. Membership depends on the routes' equals and
     * hashCode.
     */
    HashSet<ICommunicationRoute> routes = new HashSet<>();


    @Override
    public void onRoutesAdded(ArrayList<ICommunicationRoute> addRoutes) {
        LogUtil.info(TAG, "Add Route");
        // An empty list requests no route.
        if (addRoutes.isEmpty()) {
            LogUtil.error(TAG, "Why is an Add notification sent when there is no route?");
            return;
        }
        // Stored before the selection, so later removals can choose among all known routes.
        routes.addAll(addRoutes);
        // Only the routes in this notification compete. Example: [EARPIECE, BLUETOOTH_SCO]
        // requests BLUETOOTH_SCO (2 beats 6), even if a wired headset was added earlier.
        ICommunicationRoute finalRoute = addRoutes.get(0);
        int priority = priorityOf(finalRoute.getType());
        // Selection of routes with high priority
        // If the priority is equal,
        // use the route added earlier
        for (int i = 1; i < addRoutes.size(); i++) {
            int p = priorityOf(addRoutes.get(i).getType());
            // the smaller the value, the higher the priority
            if (p < priority) {
                priority = p;
                finalRoute = addRoutes.get(i);
            }
        }
        // Effectively final copy so the callback lambda can capture it.
        ICommunicationRoute finalRoute2 = finalRoute;
        CommunicationRouteController.getInstance().requestCommunicationRoute(finalRoute,
                success -> {
                    if (success) {
                        LogUtil.info(TAG, "After add the device, set the route:" +
                                finalRoute2.getDescription() + "Success");
                    } else {
                        LogUtil.error(TAG, "After add the device, set the route:" +
                                finalRoute2.getDescription() + "Fail");
                    }
                }
        );
    }

    @Override
    public void onRoutesRemoved(ArrayList<ICommunicationRoute> removeRoutes) {
        LogUtil.info(TAG, "Remove Device");
        if (removeRoutes.isEmpty()) {
            LogUtil.error(TAG, "Why is an Remove notification sent when there is no route?");
            return;
        }
        // Once you have filtered out all the available routes,
        // look for the one with the highest priority
        removeRoutes.forEach(routes::remove);
        if (routes.isEmpty()) {
            LogUtil.error(TAG, "No routes available");
            return;
        }
        // HashSet iteration order is unspecified, so which route wins a tie among the remaining
        // routes is not defined.
        ICommunicationRoute finalRoute = routes.iterator().next();
        int priority = priorityOf(finalRoute.getType());
        for (ICommunicationRoute route : routes) {
            int p = priorityOf(route.getType());
            // the smaller the value, the higher the priority
            if (p < priority) {
                priority = p;
                finalRoute = route;
            }
        }
        ICommunicationRoute finalRoute2 = finalRoute;
        CommunicationRouteController.getInstance().requestCommunicationRoute(finalRoute,
                success -> {
                    if (success) {
                        LogUtil.info(TAG, "After remove the device, set the route:" +
                                finalRoute2.getDescription() + "Success");
                    } else {
                        LogUtil.error(TAG, "After remove the device, set the route:" +
                                finalRoute2.getDescription() + "Fail");
                    }
                }
        );
    }

    @Override
    public void onRouteDisconnected(ICommunicationRoute disconnectedRoute) {
        LogUtil.info(TAG, "Bluetooth SCO disconnect, " +
                disconnectedRoute.getDescription());
    }

    @Override
    public void onRouteConnected(ICommunicationRoute connectRoute) {
        // Invalid routes are only logged.
        if (!connectRoute.isValid()) {
            LogUtil.error(TAG, "Notified of an invalid routing connection");
            return;
        }
        LogUtil.info(TAG, "Successfully connected to the route, " +
                connectRoute.getDescription());
    }
}
