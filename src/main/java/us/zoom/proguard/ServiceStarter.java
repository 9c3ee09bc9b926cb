package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/** Starts services, as foreground services where asked. */
public final class ServiceStarter {
    private static final String TAG = "ServiceStarter";

    private ServiceStarter() {
    }

    /**
     * @param foreground start it as a foreground service (it must then call startForeground)
     * @param ignoreError log a refused start instead of throwing it to the caller
     */
    public static void startService(Context context, Intent intent, boolean foreground, boolean ignoreError) {
        try {
            if (foreground) {
                ContextCompat.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        } catch (RuntimeException e) {
            if (!ignoreError) {
                throw e;
            }
            Logger2.error(TAG, e, "startService failed: %s", intent);
        }
    }
}
