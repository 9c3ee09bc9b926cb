/*
 * Process-wide entry point that picks a PreS or PostS route manager at init and runs communication
 * mode and route changes on TaskExecutor, reporting each result through a callback. Listeners are
 * registered through AudioNotifyCenter, and a newly registered listener is sent the currently
 * available routes at once. The request and listen methods check for a manager first and report
 * failure without one. A non-null manager implies m_AudioManager was set, which
 * setCommunicationMode relies on.
 */
package org.webrtc.audiomgr;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.webrtc.audiomgr.common.ICommunicationRoute;

import us.zoom.proguard.CommunicationController;
import us.zoom.proguard.CommunicationRouteListener;
import us.zoom.proguard.Logger;
import us.zoom.proguard.RouteManagerPolicy;
import us.zoom.proguard.ServiceRegistry;
import us.zoom.proguard.TaskExecutor;

public class ZmAudioManager implements CommunicationController {

    private static final String TAG = "ZmAudioManager";

    private AudioManager m_AudioManager = null;
    private CommunicationRouteManager m_CommunicationRouteManager = null;
    private DefaultRouteListener m_defaultRouteListener = null;

    /**
     * The JVM creates INSTANCE once, when getInstance first loads this holder class.
     */
    private static class SingletonHolder {
        private static final ZmAudioManager INSTANCE = new ZmAudioManager();
    }

    private ZmAudioManager() {

    }

    public static ZmAudioManager getInstance() {
        return ZmAudioManager.SingletonHolder.INSTANCE;
    }

    /**
     * Only the first successful call builds a manager; later calls return true and keep it, and
     * the application context is stored instead of the one passed. The PreS manager is chosen
     * below API 31 or when a registered policy forces it, so API 33 with no policy gets PostS. A
     * missing audio service returns false and leaves the manager null.
     */
    private boolean init(Context context) {
        if (context == null) {
            Logger.error(TAG, "context is null, init false");
            return false;
        }
        if (m_CommunicationRouteManager != null) {
            Logger.error(TAG, "audioManager is null, init false");
            return true;
        }

        context = context.getApplicationContext();

        m_AudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (m_AudioManager == null) {
            return false;
        }

        RouteManagerPolicy routeManagerPolicy = ServiceRegistry.getInstance().get(RouteManagerPolicy.class);
        if (Build.VERSION.SDK_INT < 31 || (routeManagerPolicy != null && routeManagerPolicy.forcePreS())) {
            Logger.info(TAG, "use RouteManager PreS");
            m_CommunicationRouteManager = new PreSRouteManager(context);
        } else {
            Logger.info(TAG, "use RouteManager PostS");
            m_CommunicationRouteManager = new PostSRouteManager(context);
        }

        return true;
    }

    public static boolean registerCommunicationRouteListener(CommunicationRouteListener listener, String key) {
        // Delivers callbacks on a Handler bound to the main looper.
        return registerCommunicationRouteListener(listener, new Handler(Looper.getMainLooper()), key);
    }

    /**
     * Registration in AudioNotifyCenter must succeed first. After that the result is true even
     * when there is no manager or no routes, and otherwise only this listener is sent the current
     * available routes.
     */
    public static boolean registerCommunicationRouteListener(CommunicationRouteListener listener, Handler handler,
                                                             String key) {
        if (!AudioNotifyCenter.getInstance().register(listener, handler, key)) {
            return false;
        }

        CommunicationRouteManager communicationManager = getInstance().m_CommunicationRouteManager;
        if (communicationManager == null) {
            return true;
        }

        ArrayList<ICommunicationRoute> availableRoutes = communicationManager.getAvailableRoutes();
        if (availableRoutes == null || availableRoutes.isEmpty()) {
            return true;
        }

        AudioNotifyCenter.getInstance().dispatchAdded(listener, handler, availableRoutes);

        return true;
    }

    public static boolean unregisterCommunicationRouteListener(CommunicationRouteListener listener, String key) {
        return AudioNotifyCenter.getInstance().unregister(listener, key);
    }

    /**
     * Uses the same monitor as unregisterDefaultRouteListener, and creates the default listener
     * once, then reuses it under each key.
     */
    private boolean registerDefaultRouteListener(String key) {
        synchronized (this) {
            Logger.info(TAG, "registerDefaultRouteListener, key: " + key);
            if (m_defaultRouteListener == null) {
                m_defaultRouteListener = new DefaultRouteListener();
            }
            return registerCommunicationRouteListener(m_defaultRouteListener, key);
        }
    }

    /**
     * Clears the default listener only after a successful unregister, so a failed call keeps it
     * for a retry. With no listener there is nothing to undo, and true is returned.
     */
    private synchronized boolean unregisterDefaultRouteListener(String key) {
        Logger.info(TAG, "unregisterDefaultRouteListener, key: " + key);
        DefaultRouteListener listener = m_defaultRouteListener;
        if (listener == null) {
            return true;
        }

        if (!unregisterCommunicationRouteListener(listener, key)) {
            return false;
        }

        m_defaultRouteListener = null;
        return true;
    }

    /**
     * Sets the mode only when it differs and checks it by reading it back. For example, starting
     * from MODE_NORMAL, a request for true calls setMode(MODE_IN_COMMUNICATION), and a getMode
     * still equal to MODE_NORMAL gives false without touching the route manager.
     */
    private boolean setCommunicationMode(boolean isCommunication) {
        Logger.info(TAG, "setCommunicationMode:" + isCommunication + ", start");
        int currentMode = m_AudioManager.getMode();
        boolean currentIsCommunication = (currentMode == AudioManager.MODE_IN_COMMUNICATION);
        if (currentIsCommunication != isCommunication) {
            m_AudioManager.setMode(isCommunication ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
            // The mode is unchanged when the system rejected the request
            if (m_AudioManager.getMode() == currentMode) {
                Logger.info(TAG, "setCommunicationMode fail, current mode is:" + !isCommunication);
                return false;
            }

            Logger.info(TAG, "setCommunicationMode success, current mode is:" + isCommunication);
        }

        // Once the mode matches, the route manager adjusts its own state; no manager counts as
        // success.
        return m_CommunicationRouteManager == null || m_CommunicationRouteManager.applyCommunicationMode(isCommunication);
    }

    /**
     * A route equal to the current one counts as success without calling applyRoute. Either way,
     * success notifies listeners of the connection unless the route is silent.
     */
    private boolean setCommunicationRoute(ICommunicationRoute route) {
        Logger.info(TAG, "setCommunicationRoute:" + route.getDescription() + ", start");
        CommunicationRouteManager communicationManager = m_CommunicationRouteManager;
        if (communicationManager == null) {
            Logger.error(TAG, "CommunicationRouteManager Init Fail");
            return false;
        }

        ICommunicationRoute currentRoute = communicationManager.getCurrentRoute();
        boolean isSuccess = (currentRoute != null && currentRoute.equals(route));
        if (!isSuccess) {
            isSuccess = communicationManager.applyRoute(route);
        }

        if (isSuccess) {
            Logger.info(TAG, "setCommunicationRoute:" + route.getDescription() + ", success");
        } else {
            Logger.info(TAG, "setCommunicationRoute:" + route.getDescription() + ", fail");
        }

        if (isSuccess && !route.isSilent()) {
            AudioNotifyCenter.getInstance().notifyConnected(route);
        }

        return isSuccess;
    }

    /**
     * Returns false until init has built a manager, and otherwise the monitor's own result.
     */
    @Override
    public boolean startCommunicationRouteSystemListen() {
        Logger.info(TAG, "startCommunicationRouteSystemListen");
        CommunicationRouteManager communicationManager = m_CommunicationRouteManager;
        if (communicationManager == null) {
            Logger.error(TAG, "Fun:[startCommunicationRouteSystemListen], Init fail");
            return false;
        }

        return communicationManager.startSystemListen();
    }

    @Override
    public boolean stopCommunicationRouteSystemListen() {
        Logger.info(TAG, "stopCommunicationRouteSystemListen");
        CommunicationRouteManager communicationManager = m_CommunicationRouteManager;
        if (communicationManager == null) {
            Logger.error(TAG, "Fun:[stopCommunicationRouteSystemListen], Init fail");
            return false;
        }

        return communicationManager.stopSystemListen();
    }

    @Override
    public void requestCommunicationMode(boolean isCommunication, Consumer<Boolean> callback) {
        if (m_CommunicationRouteManager == null) {
            Logger.error(TAG, "Fun:[requestCommunicationMode], Init fail");
            if (callback != null) {
                callback.accept(false);
            }
            return;
        }
        TaskExecutor.getInstance().execute(() -> {
            boolean result = setCommunicationMode(isCommunication);
            if (callback != null) {
                callback.accept(result);
            }
        });
    }

    @Override
    public void requestCommunicationRoute(ICommunicationRoute route, Consumer<Boolean> callback) {
        if (m_CommunicationRouteManager == null) {
            Logger.error(TAG, "Fun:[requestCommunicationRoute], Init fail");
            if (callback != null) {
                callback.accept(false);
            }
            return;
        }
        TaskExecutor.getInstance().execute(() -> {
            boolean result = setCommunicationRoute(route);
            if (callback != null) {
                callback.accept(result);
            }
        });
    }
}
