/*
 * Writes a bitmap as a PNG into the app's external pictures directory, creating the directory when
 * needed, and returns whether that worked; the instance only labels the failure log.
 */
package us.zoom.proguard;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import us.zoom.feature.annotate.core.uicallback.IAnnoBizApi;

/** Saves an annotated picture as a PNG in the app's pictures folder. */
public class AnnoPhotoSaver {
    private static final String TAG = "AnnoPhotoSaver";

    public static boolean savePhoto(@NonNull CompatAnnoInstance instance, @NonNull IAnnoBizApi bizApi,
            @NonNull Bitmap bitmap, @NonNull Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // A null directory means external storage is unavailable; a directory that cannot be
        // created also gives false.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return false;
        }
        File file = new File(dir, "annotation_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so quality 100 is ignored; a failed compress returns false.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.e(TAG, e, "savePhoto %s failed", instance);
            return false;
        }
    }
}
