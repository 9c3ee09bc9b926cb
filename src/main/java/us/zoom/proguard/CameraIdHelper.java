/*
 * Asks the camera2 CameraManager for the device's camera ids in its own list order and returns the
 * first whose lens faces the wanted way. Both public getters go through findCamera and differ only
 * in the facing they ask for.
 */
package us.zoom.proguard;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/** Ids of the device's first back and front cameras, or null when there is none. */
public final class CameraIdHelper {
    private CameraIdHelper() {
    }

    public static String getBackCameraId() {
        return findCamera(CameraCharacteristics.LENS_FACING_BACK);
    }

    public static String getFrontCameraId() {
        return findCamera(CameraCharacteristics.LENS_FACING_FRONT);
    }

    private static String findCamera(int facing) {
        CameraManager manager = (CameraManager) AppContextHolder.getAppContext().getSystemService(Context.CAMERA_SERVICE);
        // Without the camera service, it reports no camera.
        if (manager == null) {
            return null;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                // LENS_FACING can be missing for a camera; such a camera is skipped.
                Integer lensFacing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null && lensFacing == facing) {
                    // The first match wins, so with two back cameras the one listed first is
                    // returned.
                    return id;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            // A failed listing or characteristics read is logged and gives null, even if later
            // cameras would have matched.
            Logger2.write(android.util.Log.WARN, "CameraIdHelper", e, "camera list failed");
        }
        return null;
    }
}
