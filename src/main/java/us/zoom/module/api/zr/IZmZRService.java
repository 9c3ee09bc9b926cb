package us.zoom.module.api.zr;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The room (ZR) module's API, looked up through ServiceLocator3; null while no room module is
 * registered.
 */
public interface IZmZRService {
    /**
     * Starts the QR scanner for pairing with a room through the given launcher; false when no scan
     * could be started.
     */
    boolean scanQRCode(@NonNull FragmentActivity activity, @NonNull Fragment fragment,
                       @Nullable ActivityResultLauncher<Intent> launcher);

    /**
     * Takes the scanner's result (the scanned code in data) and pairs with the room it names.
     */
    void handleScanResult(@NonNull Fragment fragment, int resultCode, @Nullable Intent data);
}
