/*
 * Answers whether the app holds the Bluetooth permission that the running API level calls for,
 * through one static check made against a given context.
 */
package us.zoom.proguard;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Whether the app may read Bluetooth devices (BLUETOOTH_CONNECT from API 31, else BLUETOOTH). */
public final class BluetoothPermissionChecker {

    private BluetoothPermissionChecker() {
    }

    public static boolean hasPermission(Context context) {
        // A null context answers false instead of reaching the permission check.
        if (context == null) {
            return false;
        }
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? Manifest.permission.BLUETOOTH_CONNECT : Manifest.permission.BLUETOOTH;
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
