/*
 * Static helpers: a Bluetooth permission check handed to BluetoothPermissionChecker, and a
 * one-line description of an AudioDeviceInfo for logs.
 */
package us.zoom.proguard;

import android.content.Context;
import android.media.AudioDeviceInfo;

/** Helpers for audio devices. */
public final class AudioDeviceUtils {

    private AudioDeviceUtils() {
    }

    public static boolean hasBluetoothPermission(Context context) {
        return BluetoothPermissionChecker.hasPermission(context);
    }

    /** One log line for a device. */
    public static String describe(AudioDeviceInfo info) {
        // A null device prints as "null" instead of throwing.
        if (info == null) {
            return "null";
        }
        return "id:" + info.getId() + ", type:" + info.getType() + ", name:" + info.getProductName()
                + ", address:" + info.getAddress() + ", sink:" + info.isSink() + ", source:" + info.isSource();
    }
}
