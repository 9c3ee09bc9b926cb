package us.zoom.proguard;

import java.util.ArrayList;

import org.webrtc.audiomgr.common.ICommunicationRoute;

/** Told of audio routes that appear, go, connect and disconnect. */
public interface ICommunicationRouteListener {

    void onRoutesAdded(ArrayList<ICommunicationRoute> routes);

    void onRoutesRemoved(ArrayList<ICommunicationRoute> routes);

    void onRouteConnected(ICommunicationRoute route);

    void onRouteDisconnected(ICommunicationRoute route);
}
