/*
 * Base TextureView for one annotation layer. It registers itself as its own surface listener,
 * clears a newly available surface to transparent, and forwards surface, layout and bitmap calls
 * to a delegate that each subclass looks up on every call. startAnno shows the view, lets the
 * subclass apply the config, then resolves the annotation instance and binds that instance's
 * renderer to the delegate's render target, with lock and unlock callbacks that draw on this
 * view's own surface. stopAnno hides the view. When no delegate is available, each forwarding call
 * is skipped and a default is used.
 */
package us.zoom.feature.annotate.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.zm2d.Zm2DRenderImplement;

import us.zoom.proguard.AnnoInstConfig;
import us.zoom.proguard.AnnoInstResolver;
import us.zoom.proguard.AnnoTextureViewDelegate;
import us.zoom.proguard.BitmapUtils;
import us.zoom.proguard.CompatAnnoInstance;
import us.zoom.proguard.Logger;

/**
 * 批注渲染View的基础类，具体的渲染工作交给对应的delegate处理。
 */
public abstract class AnnoAbsRenderView extends TextureView implements TextureView.SurfaceTextureListener {

    protected Context context;

    public AnnoAbsRenderView(Context context) {
        this(context, null);
    }

    public AnnoAbsRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Because the view listens to itself, the surface callbacks below run without outside
        // setup; without this line the initial clear and the delegate forwarding would never
        // happen.
        this.setSurfaceTextureListener(this);
    }

    @NonNull
    public abstract String getTAG();

    /**
     * Posts a canvas obtained from getBaseLockCanvas. A null canvas is only logged, because
     * unlockCanvasAndPost needs a canvas from a successful lockCanvas.
     */
    private void unlockBaseCanvas(@Nullable Canvas canvas) {
        if (canvas != null) {
            this.unlockCanvasAndPost(canvas);
        } else {
            Logger.logf(getTAG(), "unlockBaseCanvas, canvas is null, this=%s", this);
        }
    }

    @Nullable
    private Canvas getBaseLockCanvas() {
        // lockCanvas can return null when the surface cannot be locked, for example before
        // onSurfaceTextureAvailable. The null is returned unchanged, so every caller must check
        // for it.
        Canvas rv = this.lockCanvas();
        if (rv == null) {
            Logger.logf(getTAG(), "getBaseLockCanvas is null, this=%s", this);
        }
        return rv;
    }

    /**
     * Subclasses fetch the delegate fresh on each call instead of caching it, so the view follows
     * whichever annotation instance is current; null means none is active.
     */
    @Nullable
    protected abstract AnnoTextureViewDelegate getAnnoTextureViewDelegate();

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * 批注开始时的配置回调，子类可以重写这个方法来处理自定义的一些配置
     */
    protected void onAnnoConfigApplied(AnnoInstConfig annoInstConfig) {

    }

    /**
     * The delegate receives the current layout params and calls back when it is done.
     * requestLayout is posted so it runs on the view's UI thread after the callback returns.
     */
    public void refreshLayout() {
        AnnoTextureViewDelegate annoTextureViewDelegate = getAnnoTextureViewDelegate();
        if (annoTextureViewDelegate != null) {
            annoTextureViewDelegate.updateLayoutParams(getLayoutParams(),
                    () -> post(AnnoAbsRenderView.this::requestLayout));
        }
    }

    /**
     * Returns the delegate's bitmap instead of reading this view's surface, or null with no
     * delegate. drawFrame depends on this override.
     */
    @Override
    public Bitmap getBitmap() {
        AnnoTextureViewDelegate annoTextureViewDelegate = getAnnoTextureViewDelegate();
        if (annoTextureViewDelegate != null) {
            return annoTextureViewDelegate.getBitmap();
        }
        return null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.log(getTAG(), "onSurfaceTextureAvailable " + this);
        setEnabled(true);
        // Non-opaque, so views beneath show through wherever this layer has drawn nothing.
        setOpaque(false);

        // 上来的时候，先用透明色填充画布
        Canvas canvas = getBaseLockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT);
            unlockBaseCanvas(canvas);
        }

        // 再做delegate上需要处理的事情
        AnnoTextureViewDelegate annoTextureViewDelegate = getAnnoTextureViewDelegate();
        if (annoTextureViewDelegate != null) {
            annoTextureViewDelegate.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.log(getTAG(), "onSurfaceTextureDestroyed " + this);
        AnnoTextureViewDelegate annoTextureViewDelegate = getAnnoTextureViewDelegate();
        if (annoTextureViewDelegate != null) {
            // The delegate's answer tells TextureView whether to release the SurfaceTexture; with
            // no delegate, true lets the view release it.
            return annoTextureViewDelegate.onSurfaceTextureDestroyed(surface);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        AnnoTextureViewDelegate annoTextureViewDelegate = getAnnoTextureViewDelegate();
        if (annoTextureViewDelegate != null) {
            annoTextureViewDelegate.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    /**
     * 绘制画笔的每一帧的画面
     */
    public void drawFrame(@NonNull Canvas canvas) {
        // The bitmap is drawn unscaled at the canvas origin. Nothing is drawn when
        // BitmapUtils.isValid rejects it, which covers the case where getBitmap found no delegate.
        Bitmap bitmap = getBitmap();
        if (BitmapUtils.isValid(bitmap)) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /**
     * 批注结束所需要做的事情,默认就是隐藏画笔
     */
    public void stopAnno(AnnoInstConfig annoInstConfig) {
        Logger.logf(getTAG(), "onBaseAnnoStop annoInstConfig=%s, this=%s", annoInstConfig, this);
        this.setVisibility(GONE);
    }

    /**
     * 批注开始所需要做的事情。默认就是显示画笔，并且设置监听者
     */
    public void startAnno(AnnoInstConfig annoInstConfig) {
        Logger.logf(getTAG(), "onBaseAnnoStart annoInstConfig=%s, this=%s", annoInstConfig, this);
        this.setVisibility(VISIBLE);
        // 先让子类处理一下配置
        onAnnoConfigApplied(annoInstConfig);

        // If no instance resolves, the view stays visible but no renderer is bound to it.
        CompatAnnoInstance instance = AnnoInstResolver.resolve(annoInstConfig);
        if (instance == null) {
            return;
        }
        AnnoTextureViewDelegate annoTextureViewDelegate = getAnnoTextureViewDelegate();
        if (annoTextureViewDelegate != null) {
            // Through these callbacks the renderer locks this view's canvas for each frame and
            // then posts it back. A failed lock reaches the renderer as null, and the matching
            // unlock only logs.
            instance.getRenderer().bindRenderTarget(annoTextureViewDelegate.getRenderTarget(),
                    new Zm2DRenderImplement.IZm2DRenderImplementListener() {
                        @Override
                        public Canvas getLockCanvas() {
                            return getBaseLockCanvas();
                        }

                        @Override
                        public void unlockCanvas(Canvas canvas) {
                            unlockBaseCanvas(canvas);
                        }
                    });
        }
    }
}
