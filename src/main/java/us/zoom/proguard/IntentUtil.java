package us.zoom.proguard;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** Intent helpers. */
public final class IntentUtil {
    private IntentUtil() {
    }

    public static PendingIntent getPendingActivity(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
