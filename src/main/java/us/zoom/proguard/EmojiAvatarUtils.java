/*
 * Loads an emoji's picture file into an image view with Glide, or empties the view.
 */
package us.zoom.proguard;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.io.File;

/** Shows image emojis (their picture file) in image views. */
public final class EmojiAvatarUtils {
    private EmojiAvatarUtils() {
    }

    public static void clearImage(@Nullable ImageView view) {
        if (view != null) {
            // Cancelling Glide's request first keeps a pending load from filling the view after it
            // is emptied.
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
        }
    }

    public static void loadImage(@Nullable Messenger messenger, @Nullable ImageView view, @Nullable String path) {
        // A null view or null path leaves the view as it is.
        if (view != null && path != null) {
            Glide.with(view).load(new File(path)).into(view);
        }
    }
}
