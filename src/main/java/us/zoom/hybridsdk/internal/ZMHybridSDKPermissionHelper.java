/*
 * Requests camera or microphone permission for native code and reports each outcome through
 * onPermissionChangedImpl, keyed by a native callback id. requestPermission records at most one
 * pending PermissionRequest for the current top activity. requestSystemPermission then starts
 * either the launcher stored by registerLauncher or the framework requestPermissions call, and
 * also starts an AppOps watch. The answer comes from the launcher callback, onOpChanged or
 * dispatchPermissionResult. Each of these removes the pending entry, so a later path finds nothing
 * to answer. The callbacks map is guarded by its own lock, and launchers is used without a lock.
 */
package us.zoom.hybridsdk.internal;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import us.zoom.proguard.AppContextHolder;
import us.zoom.proguard.HybridLog;
import us.zoom.proguard.TopActivityTracker;
import us.zoom.proguard.ZMLog;

public class ZMHybridSDKPermissionHelper implements AppOpsManager.OnOpChangedListener {

    private static final String LOG_TAG = "HybridSDKPermissionHelper";
    /**
     * The instance is built eagerly, and its constructor fetches AppOpsManager from
     * AppContextHolder's context, so that context must be available when this class is first used.
     */
    private static final ZMHybridSDKPermissionHelper INSTANCE = new ZMHybridSDKPermissionHelper();

    /**
     * One launcher per activity, added by registerLauncher and removed by unregisterLauncher or
     * clearAll.
     */
    private final Map<Activity, ActivityResultLauncher<String>> launchers = new HashMap<>();
    /**
     * At most one pending request per activity; every read or write holds the lock on this map.
     */
    private final Map<Activity, PermissionRequest> callbacks = new HashMap<>();
    private final Handler mainHandler;
    private final int requestFlags;
    private final AppOpsManager appOpsManager;

    public ZMHybridSDKPermissionHelper() {
        mainHandler = new Handler(Looper.getMainLooper());
        requestFlags = 0;
        appOpsManager = AppContextHolder.getContext().getSystemService(AppOpsManager.class);
    }

    public static ZMHybridSDKPermissionHelper getInstance() {
        return INSTANCE;
    }

    public void registerLauncher(Activity activity) {
        if (activity instanceof ComponentActivity) {
            // The launcher callback maps the boolean to PERMISSION_GRANTED (0) or
            // PERMISSION_DENIED (-1), answers and removes the activity's pending request, and ends
            // the AppOps watch.
            ActivityResultLauncher<String> launcher = ((ComponentActivity) activity).registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                ZMLog.info(LOG_TAG, "permission granted=%s", String.valueOf(isGranted));
                synchronized (callbacks) {
                    PermissionRequest request = callbacks.get(activity);
                    if (request != null) {
                        request.onResult(isGranted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                    }
                    callbacks.remove(activity);
                }
                stopWatchingPermissions();
            });
            launchers.put(activity, launcher);
        } else {
            // No launcher is stored, so requestSystemPermission falls back to
            // activity.requestPermissions for this activity.
            ZMLog.warn(LOG_TAG, "%s is not a ComponentActivity", activity.getClass().getSimpleName());
        }
    }

    public void unregisterLauncher(Activity activity) {
        ActivityResultLauncher<String> launcher = launchers.get(activity);
        if (launcher != null) {
            launcher.unregister();
        }
        launchers.remove(activity);
    }

    /**
     * Check whether the mediaType is authorized
     *
     * @return PackageManager.PERMISSION_GRANTED = 0 means authorized, -1 means not authorized
     */
    public int checkMediaPermission(int mediaType) {
        // mediaType 1 maps to camera and 2 to microphone; any other value returns -1 at once
        // without logging.
        String permission = null;
        if (mediaType == 1) {
            permission = Manifest.permission.CAMERA;
        } else if (mediaType == 2) {
            permission = Manifest.permission.RECORD_AUDIO;
        }
        if (permission == null) {
            return -1;
        }
        HybridLog.info(LOG_TAG, "checkMediaPermission %s", permission);
        TopActivityTracker ref = TopActivityTracker.getInstance();
        Activity activity = ref.getTopActivity();
        if (activity == null) {
            HybridLog.error(LOG_TAG, "can't find the usable activity");
            return -1;
        }
        // The check runs against the current top activity: 0 means granted and -1 means denied.
        return activity.checkSelfPermission(permission);
    }

    @Override
    public void onOpChanged(String op, String packageName) {
        // Example: op "android:camera" with a pending request whose media type is 1 gives
        // onResult(checkMediaPermission(1)). The entry is removed and watching stops. Only the
        // first matching request is answered; any others stay pending.
        synchronized (callbacks) {
            Activity chosen = null;
            Iterator<Activity> iterator = callbacks.keySet().iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                PermissionRequest request = callbacks.get(activity);
                if (request == null) {
                    continue;
                }
                if ("android:record_audio".equals(op) && request.getMediaType() == 2) {
                    request.onResult(checkMediaPermission(2));
                    chosen = activity;
                    break;
                } else if ("android:camera".equals(op) && request.getMediaType() == 1) {
                    request.onResult(checkMediaPermission(1));
                    chosen = activity;
                    break;
                }
            }
            if (chosen != null) {
                callbacks.remove(chosen);
                stopWatchingPermissions();
            }
        }
    }

    /**
     * Request media permission
     *
     * @param mediaType 1 for camera, 2 for microphone
     * @param callback  Callback's id, used for native sdk
     */
    public void requestPermission(int mediaType, long callback) {
        // Unknown media types are dropped silently, with no native callback.
        String permission = mediaType == 1 ? Manifest.permission.CAMERA
                : mediaType == 2 ? Manifest.permission.RECORD_AUDIO : null;
        if (permission == null) {
            return;
        }
        HybridLog.info(LOG_TAG, "requestPermission %s", permission);
        TopActivityTracker ref = TopActivityTracker.getInstance();
        Activity activity = ref.getTopActivity();
        if (activity == null) {
            ZMLog.warn(LOG_TAG, "can't find top activity");
            return;
        }
        ZMLog.info(LOG_TAG, "top activity is %s", activity.getClass().getSimpleName());
        synchronized (callbacks) {
            // Only the first request per activity is kept. A second call while one is pending
            // is answered at once with the current grant state and launches no system request.
            if (!callbacks.containsKey(activity)) {
                // The anonymous request captures permission, mediaType and the native callback id
                // for whichever path answers it later.
                callbacks.put(activity, new PermissionRequest() {
                    @Override
                    public String getPermission() {
                        return permission;
                    }

                    @Override
                    public int getMediaType() {
                        return mediaType;
                    }

                    @Override
                    public long getCallbackId() {
                        return callback;
                    }

                    @Override
                    public void onResult(int result) {
                        ZMLog.info(LOG_TAG, "permission result=%d", result);
                        // The native notification is posted to the main looper, so it runs on the
                        // main thread whatever thread produced the result.
                        mainHandler.post(() -> ZMHybridSDKPermissionHelper.onPermissionChangedImpl(callback, mediaType, result));
                    }
                });
            } else {
                int current = activity.checkSelfPermission(permission);
                mainHandler.post(() -> ZMHybridSDKPermissionHelper.onPermissionChangedImpl(callback, mediaType, current));
                return;
            }
        }
        // This call runs outside the lock; requestSystemPermission takes the lock itself when it
        // answers early.
        requestSystemPermission(activity, permission);
    }

    /**
     * Used with the framework requestPermissions path. It reads the activity's current grant state
     * and calls native code directly on the caller's thread, not posted, then drops the pending
     * entry.
     */
    public void dispatchPermissionResult(Activity activity) {
        synchronized (callbacks) {
            PermissionRequest request = callbacks.get(activity);
            if (request == null) {
                return;
            }
            int result = activity.checkSelfPermission(request.getPermission());
            onPermissionChangedImpl(request.getCallbackId(), request.getMediaType(), result);
            callbacks.remove(activity);
        }
    }

    /**
     * Failures here are only logged, so a missing watch does not disturb result delivery.
     */
    private void stopWatchingPermissions() {
        try {
            appOpsManager.stopWatchingMode(this);
        } catch (Exception e) {
            ZMLog.error(LOG_TAG, "Failed to stop watching permissions: %s", e.getMessage());
        }
    }

    /**
     * Example: RECORD_AUDIO with no rationale pending sets shouldRequest to true and the AppOps op
     * to OPSTR_RECORD_AUDIO, shows a toast, then launches. Any other permission string leaves
     * shouldRequest false and is answered at once.
     */
    public void requestSystemPermission(Activity activity, String permission) {
        String appOpsPermission = null;
        boolean shouldRequest = false;
        if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            // When a rationale should be shown, nothing is requested and no AppOps watch starts,
            // so the pending request is answered at once with the current grant state.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.RECORD_AUDIO)) {
                // If rationale should be shown, you might want to display a dialog here.
                shouldRequest = false;
            } else {
                shouldRequest = true;
                appOpsPermission = AppOpsManager.OPSTR_RECORD_AUDIO;
                Toast.makeText(activity, "Zoom Workplace requires microphone permission", Toast.LENGTH_SHORT).show();
            }
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.CAMERA)) {
                shouldRequest = false;
            } else {
                shouldRequest = true;
                appOpsPermission = AppOpsManager.OPSTR_CAMERA;
                Toast.makeText(activity, "Zoom Workplace requires camera permission", Toast.LENGTH_SHORT).show();
            }
        }

        if (!shouldRequest) {
            ZMLog.warn(LOG_TAG, "should not to request permission %s", permission);
            synchronized (callbacks) {
                // The entry is removed under the lock before onResult, so later launcher or AppOps
                // callbacks find nothing for this activity.
                PermissionRequest request = callbacks.remove(activity);
                if (request != null) {
                    request.onResult(activity.checkSelfPermission(request.getPermission()));
                }
            }
            return;
        }

        ActivityResultLauncher<String> launcher = launchers.get(activity);
        if (launcher == null) {
            ZMLog.error(LOG_TAG, "can't find permission launcher for %s, use traditional request permission mode", activity.getClass().getSimpleName());
            // Request code 0; the result of this path reaches native code through
            // dispatchPermissionResult or onOpChanged.
            activity.requestPermissions(new String[]{permission}, 0);
        } else {
            launcher.launch(permission);
        }
        // Also watch for permission changes through AppOps
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above, WATCH_FOREGROUND_CHANGES also reports changes to
            // foreground-only modes.
            appOpsManager.startWatchingMode(appOpsPermission, AppContextHolder.getContext().getPackageName(), AppOpsManager.WATCH_FOREGROUND_CHANGES, this);
        } else {
            appOpsManager.startWatchingMode(appOpsPermission, AppContextHolder.getContext().getPackageName(), this);
        }
    }

    /**
     * Both maps are emptied. Pending requests get no native result, and launchers are dropped
     * without calling unregister.
     */
    public void clearAll() {
        launchers.clear();
        synchronized (callbacks) {
            callbacks.clear();
        }
    }

    /**
     * callbackInterest is the callback id passed to requestPermission; result is 0 for granted or
     * -1 for denied.
     */
    private static native void onPermissionChangedImpl(long callbackInterest, int mediaType, int result);

    /**
     * The pending state for one activity: the permission asked for, its media type, the native
     * callback id, and how to deliver the result.
     */
    public interface PermissionRequest {

        long getCallbackId();

        int getMediaType();

        String getPermission();

        void onResult(int result);
    }
}
