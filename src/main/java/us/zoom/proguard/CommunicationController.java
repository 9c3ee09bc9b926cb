package us.zoom.proguard;

import java.util.function.Consumer;

import org.webrtc.audiomgr.common.ICommunicationRoute;

/** Sets the call audio mode and output route, and listens to the system's route changes. */
public interface CommunicationController {

    boolean startCommunicationRouteSystemListen();

    boolean stopCommunicationRouteSystemListen();

    void requestCommunicationMode(boolean isCommunication, Consumer<Boolean> callback);

    void requestCommunicationRoute(ICommunicationRoute route, Consumer<Boolean> callback);
}
