/*
 * Android Service that hosts a conference module and links it to other processes. onStartCommand
 * switches on the int command_type extra to load the module, change the media-projection
 * foreground type, or show or remove the foreground notification. onBind hands out an AIDL binder:
 * it routes incoming bytes to one of two port singletons and passes native replies to registered
 * callbacks. onCreate registers activity lifecycle callbacks and an unlock receiver. onDestroy
 * undoes these, leaves the session, unloads the module and exits the whole process. Subclasses
 * supply the notification, the conf UI provider and the conf-intent test.
 */
package us.zoom.hybridsdk.host.internal.service;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import androidx.activity.ComponentActivity;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfMgr;
import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfUIProvider;
import us.zoom.hybridsdk.host.export.HybridSDKHostFactory;
import us.zoom.hybridsdk.host.internal.ZMHybridSDKHost;
import us.zoom.hybridsdk.host.internal.ZMHybridSDKHostConfMgr;
import us.zoom.hybridsdk.host.internal.ipc.Meeting2PTIPCPort;
import us.zoom.hybridsdk.host.internal.ipc.ZHybridClient2ServerPort;
import us.zoom.hybridsdk.host.internal.share.HybridSDKScreenShare;
import us.zoom.hybridsdk.internal.ZMHybridSDKPermissionHelper;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.IpcCallback;
import us.zoom.proguard.IHybridIpcService;
import us.zoom.proguard.LogHelper;
import us.zoom.proguard.ServiceStateHelper;
import us.zoom.proguard.StringUtils;

public abstract class HybridSDKConfServiceBase extends Service {
    private static final String CHANNEL_ID = "zoom_hybrid_service_channel";
    private static final String CHANNEL_NAME = "Zoom Workplace Hybrid Service";
    private static final int NOTIFICATION_ID = 2184;
    /**
     * Key of the int extra read by onStartCommand. A missing extra or an unknown value is treated
     * as INTENT_COMMAND_TYPE_CONF_START.
     */
    public static final String INTENT_COMMAND_TYPE = "command_type";
    public static final int INTENT_COMMAND_TYPE_CONF_START = 1;
    public static final int INTENT_COMMAND_TYPE_MEDIA_PROJECTION_START = 2;
    public static final int INTENT_COMMAND_TYPE_MEDIA_PROJECTION_STOP = 3;
    public static final int INTENT_COMMAND_TYPE_SHOW_CONF_NOTIFICATION = 4;
    public static final int INTENT_COMMAND_TYPE_REMOVE_CONF_NOTIFICATION = 5;
    private static final String INTENT_SERVICE_NAME = "service_name";
    private static final String INTENT_COMMAND_LINE = "command_line";
    private static final String TAG = "HybridSDKConfServiceBase";
    private ZMHybridSDKHost hybridSDKHost = new ZMHybridSDKHost();
    /**
     * A copy-on-write list, so binder threads can register or unregister callbacks while
     * notifyCallbacks iterates, without ConcurrentModificationException.
     */
    private List<IpcCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Stays null until getNotification first runs; doMediaProjection does nothing while it is
     * null.
     */
    private Notification mNotification = null;
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LogHelper.log(TAG, "onActivityCreated: %s", activity.getClass().getSimpleName());
            // Each created activity registers its launcher with the permission helper;
            // onActivityDestroyed unregisters it, so registrations track activity lifetime.
            ZMHybridSDKPermissionHelper.getInstance().registerLauncher(activity);
            if (activity instanceof ComponentActivity) {
                // 初始化ScreenShare
                HybridSDKScreenShare.getInstance().initialize((ComponentActivity) activity, new HybridSDKScreenShare.ScreenShareCallback() {
                    // Evaluated once, when this callback object is built for the activity. Later
                    // frames keep using that manager even if the factory later returns another
                    // one.
                    IZMHybridSDKHostConfMgr confMgr = HybridSDKHostFactory.getConfMgr();

                    @Override
                    public void onCaptureStarted() {
                        // Releases the media adapter only when the manager is the internal
                        // implementation and already holds one; otherwise the start is just
                        // logged.
                        if (confMgr instanceof ZMHybridSDKHostConfMgr && ((ZMHybridSDKHostConfMgr) confMgr).getMediaAdapterHelper() != null) {
                            ((ZMHybridSDKHostConfMgr) confMgr).releaseMediaAdapter();
                        }
                        LogHelper.log(TAG, "onScreenShareStarted");
                    }

                    @Override
                    public void onFrameAvailable(int w, int h, int rotation, ByteBuffer data) {
                        // Each raw captured frame goes straight to the share helper together with
                        // its width, height and rotation.
                        confMgr.getShareHelper().setCaptureRawData(w, h, rotation, data);
                    }

                    @Override
                    public void onCaptureStopped() {
                        LogHelper.log(TAG, "onScreenShareStopped");
                    }

                    @Override
                    public void onError(int error, String message) {

                    }
                });
            }
        }

        public void onActivityDestroyed(Activity activity) {
            LogHelper.log(TAG, "onActivityDestroyed: %s", activity.getClass().getSimpleName());
            ZMHybridSDKPermissionHelper.getInstance().unregisterLauncher(activity);
        }

        public void onActivityPaused(Activity activity) {
            LogHelper.log(TAG, "onActivityPaused: %s", activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogHelper.log(TAG, "onActivityResumed: %s", activity.getClass().getSimpleName());
            // Permission results are dispatched when an activity resumes, that is, after any
            // system permission dialog has closed and the activity is back in front.
            ZMHybridSDKPermissionHelper.getInstance().dispatchPermissionResult(activity);
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            LogHelper.log(TAG, "onActivitySaveInstanceState: %s", activity.getClass().getSimpleName());
        }

        public void onActivityStarted(Activity activity) {
            LogHelper.log(TAG, "onActivityStarted: %s", activity.getClass().getSimpleName());
        }

        public void onActivityStopped(Activity activity) {
            LogHelper.log(TAG, "onActivityStopped: %s", activity.getClass().getSimpleName());
        }
    };

    /**
     * Registered in onCreate. It is unregistered and set to null once the notification is shown in
     * foreground, or in onDestroy. While active, each unlock brings the conf UI back to the front.
     */
    private BroadcastReceiver unlockReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.log(TAG, "Unlock receiver received");
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                // 屏幕解锁广播
                IZMHybridSDKHostConfMgr confMgr = HybridSDKHostFactory.getConfMgr();
                if (confMgr instanceof ZMHybridSDKHostConfMgr) {
                    ((ZMHybridSDKHostConfMgr) confMgr).getConfUIProviderDelegate().showUI();
                }
            }
        }
    };

    /**
     * Binder returned by onBind and also installed as the host's IPC listener. Its calls run on
     * binder threads, not the main thread.
     */
    private final IHybridIpcService.Stub binder = new IHybridIpcService.Stub(){
        @Override
        public boolean sendMessage(boolean isClient, byte[] data) throws RemoteException {
            // Incoming bytes are routed by the isClient flag: true goes to
            // ZHybridClient2ServerPort, false to Meeting2PTIPCPort. The call reports true
            // whichever port takes them.
            if (isClient) {
                ZHybridClient2ServerPort.getInstance().onMessageReceived(data);
            } else {
                Meeting2PTIPCPort.getInstance().onMessageReceived(data);
            }

            return true;
        }

        @Override
        public boolean notifyCallbacks(boolean isClient, byte[] data) throws RemoteException {
            // Only the first non-null callback gets the message, and then the method returns true.
            // With callbacks [A, B], only A is called. Null entries are logged and skipped. An
            // empty or all-null list ends in false.
            for (IpcCallback callback : callbacks) {
                if (callback != null) {
                    callback.onMessage(isClient, data);
                    return true;
                } else {
                    LogHelper.log(TAG, "the callback is null");
                }
            }

            LogHelper.log(TAG, "response native message failed");
            return false;
        }

        @Override
        public void registerCallback(IpcCallback callback) throws RemoteException {
            callbacks.add(callback);
        }

        @Override
        public void unregisterCallback(IpcCallback callback) throws RemoteException {
            callbacks.remove(callback);
        }
    };

    /**
     * Does nothing until a notification exists. When ZmOsUtils.isAtLeastU() holds, it sets or
     * clears bit 0x20 in the current type and restarts the foreground service with it: for a
     * current type 0x2, start gives 0x22 and stop gives 0x2. Capture begins only after
     * startForeground has run with the new type. A stop command does not halt capture here.
     */
    private void doMediaProjection(boolean isStart) {

        if (mNotification != null) {
            if (ZmOsUtils.isAtLeastU()) {
                final int type = getCurrentForegroundServiceType();
                final int foregroundServiceType = isStart ? (type | 0x20) : (type & (~0x20));
                startForeground(NOTIFICATION_ID, getNotification(), foregroundServiceType);
            }

            if (isStart) {
                HybridSDKScreenShare.getInstance().startCapture();
            }
        }
    }

    /**
     * The default is false, so getCurrentForegroundServiceType strips the microphone bit;
     * subclasses override this to keep it.
     */
    protected boolean checkAudioRequired() {
        return false;
    }

    /**
     * The default is false, so the camera bit is stripped unless a subclass overrides this.
     */
    protected boolean checkVideoRequired() {
        return false;
    }

    /**
     * True only for ACTION_MAIN carrying CATEGORY_LAUNCHER. Any other action, or an intent with no
     * categories, gives false.
     */
    protected boolean isLauncherIntent(Intent intent) {
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            Set<String> categories = intent.getCategories();
            return categories != null && categories.contains(Intent.CATEGORY_LAUNCHER);
        }
        return false;
    }

    protected abstract boolean isHybridConfIntent(Intent intent);

    /**
     * Builds the channel and the notification once and caches the result. Every later caller,
     * including doMediaProjection, reuses the same Notification object.
     */
    private Notification getNotification() {
        if (mNotification == null) {
            createNotificationChannel();
            mNotification = createNotification(CHANNEL_ID);
        }

        return mNotification;
    }

    protected abstract Notification createNotification(String channelId);

    private void registerUnlockReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // A registration failure is only logged. The service keeps running without unlock
        // handling.
        try {
            context.registerReceiver(unlockReceiver, intentFilter);
            LogHelper.log(TAG, "Unlock receiver registered");
        } catch (Exception e) {
            LogHelper.log(TAG, e, "Register unlock receiver failed");
        }
    }

    private void showConfNotification() {
        LogHelper.log(TAG, "showConfNotification");
        // When ZmOsUtils.isAtLeastS() holds, startForeground is guarded because the system may
        // refuse it. A refusal stops the service. Success unregisters the unlock receiver, so
        // unlocks no longer reopen the UI.
        if (ZmOsUtils.isAtLeastS()) {
            try {
                startForeground(NOTIFICATION_ID, getNotification(), getCurrentForegroundServiceType());
                unregisterUnlockReceiver(this);
            } catch (Exception e) {
                LogHelper.log(TAG, e, "show conf notification failed");
                stopSelf();
            }
        } else {
            // The two-argument form carries no explicit service type, and the unlock receiver
            // stays registered on this branch.
            startForeground(NOTIFICATION_ID, getNotification());
        }
    }

    private void unregisterUnlockReceiver(Context context) {
        // Nulling the field after a successful unregister turns later calls, such as the one in
        // onDestroy, into no-ops. A failed unregister keeps the reference so the call can be
        // retried.
        if (unlockReceiver != null) {
            try {
                context.unregisterReceiver(unlockReceiver);
                unlockReceiver = null;
                LogHelper.log(TAG, "Unlock receiver unregistered");
            } catch (Exception e) {
                LogHelper.log(TAG, e, "Unregister unlock receiver failed");
            }
        }
    }

    protected void forceLeaveSession() {
        LogHelper.log(TAG, "run force leave session");
        hybridSDKHost.forceLeaveSession();
    }

    /**
     * Starts from the running type, always adds media playback, and keeps microphone or camera
     * only if required. Other bits such as 0x20 pass through unchanged. For example, a current
     * type of MICROPHONE|CAMERA with both checks false gives MEDIA_PLAYBACK alone.
     */
    public int getCurrentForegroundServiceType() {
        final int foregroundServiceType = getForegroundServiceType();
        // media playback always, microphone and camera only when required
        final int typeBase = foregroundServiceType | ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
        final int typeAudio = checkAudioRequired() ? (typeBase | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE) : (typeBase & (~ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE));
        final int typeVideo = checkVideoRequired() ? (typeAudio | ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA) : (typeAudio & (~ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA));
        return typeVideo;
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogHelper.log(TAG, "oBind");
        // The binder is installed as the host's IPC listener before it is returned; onUnbind
        // clears it again.
        hybridSDKHost.setIpcListener(binder);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        ServiceStateHelper.setRunning(true);
        registerUnlockReceiver(this);
    }

    @Override
    public void onDestroy() {
        // Teardown order: the receiver, the running flag, the lifecycle callbacks and the
        // foreground notification go first. Then the UI provider, the callbacks and the session
        // are released, and the module is unloaded before the host is destroyed. Runtime.exit(0)
        // ends the process, so nothing runs after it.
        unregisterUnlockReceiver(this);

        ServiceStateHelper.setRunning(false);
        getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        stopForeground(STOP_FOREGROUND_REMOVE);

        super.onDestroy();
        destroyConfUIProvider();
        callbacks.clear();
        hybridSDKHost.forceLeaveSession();
        LogHelper.log(TAG, "unload conf module at last");
        hybridSDKHost.unloadModule();
        hybridSDKHost.destroy();
        hybridSDKHost = null;
        LogHelper.log(TAG, "kill process %d", Process.myPid());
        Runtime.getRuntime().exit(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        int result = START_NOT_STICKY;

        // A missing extra yields INTENT_COMMAND_TYPE_CONF_START, and unknown values fall into the
        // same branch through default.
        int start_command = intent.getIntExtra(INTENT_COMMAND_TYPE, INTENT_COMMAND_TYPE_CONF_START);
        switch (start_command) {
            case INTENT_COMMAND_TYPE_CONF_START:
            default: {
                String cmdLine = intent.getStringExtra(INTENT_COMMAND_LINE);
                String confId = intent.getStringExtra(INTENT_SERVICE_NAME);
                LogHelper.log(TAG, "onStartCommand business cmd=%s ", cmdLine);
                // An empty or missing command line skips loading, but the UI provider and conf id
                // are still set; the conf id may be null.
                if (!StringUtils.isEmpty(cmdLine)) {
                    hybridSDKHost.loadModule(cmdLine);
                }

                IZMHybridSDKHostConfMgr confMgr = HybridSDKHostFactory.getConfMgr();
                // Each conf-start command asks the subclass for a provider and installs it, but
                // only when the manager is the internal ZMHybridSDKHostConfMgr.
                if (confMgr instanceof ZMHybridSDKHostConfMgr) {
                    ((ZMHybridSDKHostConfMgr) confMgr).setRealConfUIProvider(createConfUIProvider());
                    ((ZMHybridSDKHostConfMgr) confMgr).setConfId(confId);
                }
                result = START_NOT_STICKY;
            }
            break;
            case INTENT_COMMAND_TYPE_MEDIA_PROJECTION_START: {
                doMediaProjection(true);
                result = START_NOT_STICKY;
            }
            break;
            case INTENT_COMMAND_TYPE_MEDIA_PROJECTION_STOP: {
                doMediaProjection(false);
            }
            break;
            case INTENT_COMMAND_TYPE_SHOW_CONF_NOTIFICATION: {
                showConfNotification();
                result = START_NOT_STICKY;
            }
            break;
            case INTENT_COMMAND_TYPE_REMOVE_CONF_NOTIFICATION: {
                // Passing true also removes the notification. mNotification stays cached, so
                // doMediaProjection still acts afterwards.
                stopForeground(true);
                result = START_NOT_STICKY;
            }
            break;
        }

        return result;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        LogHelper.log(TAG, "onTaskRemoved");
        // Only a null root intent, or one that is neither a launcher intent nor a hybrid conf
        // intent, keeps the session alive when the task is swiped away.
        if (rootIntent != null && (isLauncherIntent(rootIntent) || isHybridConfIntent(rootIntent))) {
            LogHelper.log(TAG, "run force leave session");
            hybridSDKHost.forceLeaveSession();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Runs once all clients have unbound. Stopping here leads to onDestroy, which exits
            // the process.
            notificationManager.cancel(NOTIFICATION_ID);
        }

        hybridSDKHost.clearIpcListener();
        stopSelf();

        return super.onUnbind(intent);
    }

    private void createNotificationChannel() {
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
        // An existing channel is reused as found. A new one gets low importance, with badges
        // turned off.
        if (channel == null) {
            channel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW
            );
            if (channel.canShowBadge()) {
                channel.setShowBadge(false);
            }
        }
        notificationManager.createNotificationChannel(channel);
    }

    public abstract IZMHybridSDKHostConfUIProvider createConfUIProvider();

    /**
     * Called from onDestroy after super.onDestroy and before the session is left.
     */
    public abstract void destroyConfUIProvider();
}
