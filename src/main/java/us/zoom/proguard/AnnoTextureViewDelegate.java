package us.zoom.proguard;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Work of one annotation render view for the current instance: it keeps a bitmap of the view's
 * size (what the layer shows), names the renderer's target and sizes the view to the screen rect.
 */
public abstract class AnnoTextureViewDelegate {

    @NonNull
    protected final CompatAnnoInstance instance;
    private final int renderTarget;
    @Nullable
    private Bitmap bitmap;

    protected AnnoTextureViewDelegate(@NonNull CompatAnnoInstance instance, int renderTarget) {
        this.instance = instance;
        this.renderTarget = renderTarget;
    }

    public int getRenderTarget() {
        return renderTarget;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        resize(width, height);
    }

    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        resize(width, height);
    }

    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        return true;
    }

    /** Sizes the view to the instance's screen rect; onChanged runs only when the size changed. */
    public void updateLayoutParams(@Nullable ViewGroup.LayoutParams lp, @NonNull Runnable onChanged) {
        Rect rect = instance.getAnnoInfo().getScreenRect();
        if (lp == null || rect.isEmpty()) {
            return;
        }
        if (lp.width != rect.width() || lp.height != rect.height()) {
            lp.width = rect.width();
            lp.height = rect.height();
            onChanged.run();
        }
    }

    private void resize(int width, int height) {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }
}
