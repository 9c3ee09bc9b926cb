/*
 * Takes screenshots through a single shared instance. startMediaService and stopMediaService only
 * switch a flag, and screenCapture works only while that flag is on. A capture draws the
 * activity's decor view into a full-size ARGB_8888 bitmap and writes it as a PNG.
 */
package meeting.confcloud.cn.bizaudiosdk.scrrentshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Screenshots of the meeting screen, saved as PNG files under the folder the caller names. */
public class MediaProjectionHelper {
    private static final MediaProjectionHelper INSTANCE = new MediaProjectionHelper();
    private boolean started;

    public static MediaProjectionHelper getInstance() {
        return INSTANCE;
    }

    public void startMediaService(Context context, boolean notification) {
        started = true;
    }

    public void stopMediaService(Context context, boolean notification) {
        started = false;
    }

    public void onActivityResultCallCreateVirtualDisplay(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** Draws the activity's window into folder/name.png; null when it can't be written. */
    public File screenCapture(Activity activity, String name, String folder) {
        View root = activity.getWindow().getDecorView();
        // Returns null before startMediaService, after stopMediaService, or while the window has
        // not yet been laid out and has zero size.
        if (!started || root.getWidth() == 0 || root.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(folder, name + ".png");
        // Creates any missing folders; if that fails, opening the stream throws an IOException and
        // the method returns null.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 doesn't change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
