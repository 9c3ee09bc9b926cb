package org.webrtc.audiomgr;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.webrtc.audiomgr.common.ICommunicationRoute;

import us.zoom.proguard.ICommunicationRouteListener;
import us.zoom.proguard.LogUtil;

/**
 * NotifyCenter is a notification center
 * that centrally handles the distribution
 * of device switch messages for speakers and microphones.
 * As a matter of rigor, the listener must conform to the logic of ICommunicationRouteListener.
 * Listeners must be registered and removed when necessary, otherwise they will be held
 * NotifyCenter is a notification distribution hub
 * It does not in itself provide the logic to perform the switch command
 */

class AudioNotifyCenter {
    /**
     * The tag used for the log
     */
    private static final String TAG = "ZmAudioManagerNotifyCenter";
    /**
     * Listener Holder Cache
     */
    private final ConcurrentHashMap<ICommunicationRouteListener, ListenerEntry> listeners;

    /**
     * Listener Entity Class
     * <p>
     * Each listener must have a handler, which must have a valid callback thread
     * listeners may have different key values, and multiple registrations of the same key
     * should be discarded
     */
    private static class ListenerEntry {
        /**
         * Fixed by the listener's first registration. Later registrations with another handler do
         * not change it.
         */
        final Handler handler;
        /**
         * Read and changed only inside the synchronized register and unregister.
         */
        final Set<String> refKeys;

        ListenerEntry(Handler handler) {
            this.handler = handler;
            this.refKeys = new HashSet<>();
        }
    }

    /**
     * Private constructor
     */
    private AudioNotifyCenter() {
        // A concurrent map lets forEachListener iterate without the lock while registrations
        // change. The iteration may or may not see those changes.
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * A static holder
     */
    private static class InstanceHolder {
        /**
         * The holder class defers creation until getInstance() is first called, and class
         * initialization makes it thread-safe.
         */
        private static final AudioNotifyCenter INSTANCE = new AudioNotifyCenter();
    }

    /**
     * get the singleton
     *
     * @return singleton instance
     */
    static AudioNotifyCenter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * forward the callback
     *
     * @param action notify action
     */
    private void forEachListener(Consumer<ICommunicationRouteListener> action) {
        // Protect each callback so that the exception of a single callback failure
        // does not affect the callbacks that follow
        for (Map.Entry<ICommunicationRouteListener, ListenerEntry> entry : listeners.entrySet()) {
            Handler h = entry.getValue().handler;
            Looper handlerLooper = h.getLooper();
            // Listeners whose looper thread has died are skipped but stay registered.
            if (!handlerLooper.getThread().isAlive()) {
                LogUtil.error(TAG, "Thread Id:" + handlerLooper.getThread().getId() + " not alive");
                continue;
            }
            ICommunicationRouteListener l = entry.getKey();
            // Callbacks are always posted, even when the caller is already on the handler's
            // thread. Every listener receives the same argument objects.
            h.post(() -> {
                try {
                    action.accept(l);
                } catch (Exception e) {
                    LogUtil.error(TAG, "Exception in post: " + e.getMessage());
                }
            });
        }
    }

    /**
     * Notification that routes have been removed
     *
     * @param routes Removed an array of routes
     */

    void notifyRemoved(ArrayList<ICommunicationRoute> routes) {
        forEachListener(l -> l.onRoutesRemoved(routes));
    }

    /**
     * Notify that new routes have been added
     *
     * @param routes Added an array of routes
     */
    void notifyAdded(ArrayList<ICommunicationRoute> routes) {
        forEachListener(l -> l.onRoutesAdded(routes));
    }

    /**
     * Notification that routes have been added, to a single listener
     *
     * @param l      Listener
     * @param h      Listener callback thread
     * @param routes Added an array of routes
     */
    void dispatchAdded(ICommunicationRouteListener l, Handler h, ArrayList<ICommunicationRoute> routes) {
        // With a null handler the listener runs on the caller's thread, and exceptions are not
        // caught here.
        if (h != null) {
            h.post(() -> l.onRoutesAdded(routes));
        } else {
            l.onRoutesAdded(routes);
        }
    }

    /**
     * Notification that the route is connected
     *
     * @param route Route object
     */
    void notifyConnected(ICommunicationRoute route) {
        forEachListener(l -> l.onRouteConnected(route));
    }

    /**
     * Notification that the route is disconnected
     *
     * @param route Route object
     */
    void notifyDisconnected(ICommunicationRoute route) {
        forEachListener(l -> l.onRouteDisconnected(route));
    }


    /**
     * Register a listener
     *
     * @param listener Listener object
     * @param handler  Callback thread object
     * @param key      Register key value,
     *                 the same key cannot be registered twice
     * @return True if the operation succeeded
     */
    synchronized boolean register(ICommunicationRouteListener listener, Handler handler, String key) {
        // The listener requires a handler whose Looper thread is alive
        if (!handler.getLooper().getThread().isAlive()) {
            LogUtil.info(TAG, "register Listener, key: " + key + ", is Invalid Handler");
            return false;
        }
        LogUtil.info(TAG, "register Listener, key: " + key + ", start");
        // An existing entry is reused, so the handler passed now is ignored for a listener that is
        // already registered.
        ListenerEntry e = listeners.computeIfAbsent(listener,
                k -> new ListenerEntry(handler));
        // The listener can only be registered once for a key.
        if (!e.refKeys.add(key)) {
            // A duplicate key leaves the existing registration unchanged.
            LogUtil.info(TAG, "Duplicate registration, key: " + key);
            return false;
        }
        LogUtil.info(TAG, "register Listener, key: " + key + ", success");
        return true;
    }

    /**
     * Uninstall a listener
     *
     * @param listener Listener object
     * @param key      Key values that have been registered
     * @return True if the listener was removed
     */
    synchronized boolean unregister(ICommunicationRouteListener listener, String key) {
        LogUtil.info(TAG, "unregister Listener, key: " + key + ", start");
        ListenerEntry e = listeners.get(listener);
        if (e == null) {
            LogUtil.error(TAG, "Listener not found, key: " + key);
            return false;
        }
        if (!e.refKeys.remove(key)) {
            LogUtil.info(TAG, "Key not found: " + key);
            return false;
        }
        // Returns true only when the last key goes. Example: keys "a" and "b" registered;
        // unregister "a" returns false and unregister "b" returns true.
        if (!e.refKeys.isEmpty()) {
            LogUtil.info(TAG, "Listener has more references, remove key: [" + key + "], remain refKeys: [" + String.join(", ", e.refKeys) + "]");
            return false;
        }
        // The listener stops receiving notifications once no keys remain.
        listeners.remove(listener);
        LogUtil.info(TAG, "unregister Listener, key: " + key + ", success");
        return true;
    }
}
