package us.zoom.proguard;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Intent helpers. */
public final class IntentUtil {
    private IntentUtil() {
    }

    /** Whether an activity on the device answers the intent. */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Whether the device can share its screen: it has screen capture and, where the share needs to
     * draw over other apps, a settings page that grants it.
     */
    public static boolean isShareScreenSupported(Context context, boolean needDrawOverlaysPermission) {
        if (context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) == null) {
            return false;
        }
        return !needDrawOverlaysPermission
                || new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).resolveActivity(context.getPackageManager()) != null;
    }

    public static PendingIntent getPendingActivity(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    /** Opens the app's page in the device settings (where its permissions are granted). */
    public static void start(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Dials [number] with the device's phone (a cellular call). */
    public static void callPhoneNumber(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (SecurityException | android.content.ActivityNotFoundException e) {
            Logger2.error("IntentUtil", "callPhoneNumber failed", e);
        }
    }
}
