package us.zoom.proguard;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public class BitmapUtils {
    /** A bitmap that can still be drawn: present, not recycled and not empty. */
    public static boolean isValid(@Nullable Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }
}
