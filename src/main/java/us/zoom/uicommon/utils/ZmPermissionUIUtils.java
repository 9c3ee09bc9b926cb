package us.zoom.uicommon.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Storage permission checks and requests of the screens that save files. */
public final class ZmPermissionUIUtils {

    public enum StorageType {
        READ,
        WRITE
    }

    private ZmPermissionUIUtils() {
    }

    /**
     * Whether the app may use shared storage this way. From Android 10 an app writes its own files
     * to shared storage without a permission.
     */
    public static boolean hasStoragePermission(@NonNull Context context, @NonNull StorageType type) {
        if (type == StorageType.WRITE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return true;
            }
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkStoragePermission(@NonNull Context context, @NonNull StorageType type) {
        return hasStoragePermission(context, type);
    }

    /** Asks for write access to storage; the answer comes to the activity under requestCode. */
    public static void requestStoragePermission(@NonNull Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    /** The permissions a phone call still needs that the user hasn't granted (the microphone); empty when none. */
    @NonNull
    public static String[] checkPermissionsForMakeCall(@NonNull androidx.fragment.app.Fragment fragment) {
        Context context = fragment.getContext();
        if (context == null) {
            return new String[] {android.Manifest.permission.RECORD_AUDIO};
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO)
                == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return new String[0];
        }
        return new String[] {android.Manifest.permission.RECORD_AUDIO};
    }

    /** The microphone permission, when not granted yet; empty otherwise. */
    @NonNull
    public static String[] getMissingRecordAudioPermissions(@NonNull Context context) {
        return missing(context, Manifest.permission.RECORD_AUDIO);
    }

    /** What push-to-talk needs and the user hasn't granted: the microphone, and from Android 13 notifications. */
    @NonNull
    public static String[] getMissingPttPermissions(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return missing(context, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        }
        return missing(context, Manifest.permission.RECORD_AUDIO);
    }

    @NonNull
    private static String[] missing(@NonNull Context context, @NonNull String... permissions) {
        java.util.List<String> result = new java.util.ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }
        return result.toArray(new String[0]);
    }

    /** What the fragment's push-to-talk page needs and the user hasn't granted; all of them while detached. */
    @NonNull
    public static String[] getDeniedPermissions(@NonNull androidx.fragment.app.Fragment fragment) {
        Context context = fragment.getContext();
        if (context == null) {
            return new String[] {Manifest.permission.RECORD_AUDIO};
        }
        return getMissingPttPermissions(context);
    }

    /** Whether the fragment's app may read shared storage. */
    public static boolean hasStoragePermission(@NonNull androidx.fragment.app.Fragment fragment) {
        Context context = fragment.getContext();
        return context != null && hasStoragePermission(context, StorageType.READ);
    }

    /** A fragment asks for a permission while it is attached to its activity. */
    public static boolean canRequestPermission(@NonNull androidx.fragment.app.Fragment fragment, @NonNull String permission) {
        return fragment.isAdded();
    }
}
