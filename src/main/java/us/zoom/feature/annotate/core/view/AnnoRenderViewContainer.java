/*
 * Stacks three full-size annotation layers in one FrameLayout, content at the bottom, then
 * animation, then input on top. It passes each event from the annotation depository to all three
 * in that order. It also keeps the annotation's screen rectangle in step with its own layout:
 * bounds seen while no instance is current are cached, replayed when a start event arrives, and
 * cleared on stop. In this code the views receive no start, draw or stop events until
 * bindLifecycle has subscribed to the depository.
 */
package us.zoom.feature.annotate.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import us.zoom.component.sdk.annotatedef.def.AnnoDrawType;
import us.zoom.proguard.AnnoComponentManager;
import us.zoom.proguard.AnnoShareManager;
import us.zoom.proguard.CompatAnnoDepository;
import us.zoom.proguard.CompatAnnoInstance;
import us.zoom.proguard.CompatAnnoManager;
import us.zoom.proguard.Logger;

/**
 * 用于容纳3个AnnoRender View的Container
 */
public class AnnoRenderViewContainer extends FrameLayout {

    private static final String TAG = "AnnoCoreViewContainer";
    /**
     * Last layout bounds seen while no annotation instance was current. It is all zeros after a
     * stop, which the start handler treats as nothing to replay.
     */
    private final Rect screenRect = new Rect();
    private AnnoPresenterContentView presenterView;
    private AnnoAnimationView animationView;
    private AnnoInputView inputView;

    public AnnoRenderViewContainer(Context context) {
        this(context, null);
    }

    public AnnoRenderViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Order of adding sets the z-order: later children draw above earlier ones and are offered
        // touches first, so input sits on top.
        this.addView(presenterView = new AnnoPresenterContentView(context), lp);
        this.addView(animationView = new AnnoAnimationView(context), lp);
        this.addView(inputView = new AnnoInputView(context), lp);
    }

    /**
     * 使用当前已经生效的AnnoInstance，如果没有，就返回null
     */
    @Nullable
    protected CompatAnnoInstance getCompatAnnoInst() {
        return CompatAnnoManager.getInstance().getCurrentAnnoInst();
    }

    /**
     * 布局变化时更新批注的屏幕区域；没有生效的批注实例时先记下区域，批注开始时再使用。
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        CompatAnnoInstance annoInstance = getCompatAnnoInst();
        if (changed) {
            Logger.logf(TAG, "onLayout left=%s top=%s right=%s bottom=%s annoInst=%s",
                    left, top, right, bottom, annoInstance);
        }
        // With a current instance the bounds go straight to it; otherwise they are stored. For
        // example, bounds (0,0,1080,1920) seen before start are replayed with layoutChanged true
        // once the start event arrives.
        if (annoInstance != null) {
            updateScreenRect(changed, left, top, right, bottom);
        } else {
            screenRect.set(left, top, right, bottom);
        }
    }

    public void bindLifecycle(@NonNull LifecycleOwner owner) {
        CompatAnnoDepository compatAnnoDepository = AnnoComponentManager.getInstance().getAnnoDepository();
        // Without a depository no observers are registered, and the three views are never started
        // or drawn from here.
        if (compatAnnoDepository == null) {
            return;
        }
        compatAnnoDepository.attach(owner);
        compatAnnoDepository.getLayoutChangedEvent().observe(owner, state -> {
            if (presenterView != null) {
                presenterView.refreshLayout();
            }
            if (animationView != null) {
                animationView.refreshLayout();
            }
            if (inputView != null) {
                inputView.refreshLayout();
            }
        });
        // Each frame's canvas is handed to the layers bottom to top, so later layers paint over
        // earlier ones on the same canvas.
        compatAnnoDepository.getDrawFrameEvent().observe(owner, canvas -> {
            if (presenterView != null) {
                presenterView.drawFrame(canvas);
            }
            if (animationView != null) {
                animationView.drawFrame(canvas);
            }
            if (inputView != null) {
                inputView.drawFrame(canvas);
            }
        });

        compatAnnoDepository.getAnnoStartEvent().observe(owner, annoInstConfig -> {
            // Events for a config other than the current one are ignored, so a start or stop from
            // an outdated instance changes nothing.
            if (!CompatAnnoManager.getInstance().isCurrentConfig(annoInstConfig)) {
                return;
            }
            // 启动时，使用启动前的Layout尺寸参数
            if (screenRect.width() > 0 && screenRect.height() > 0) {
                // Only a non-empty cached rect is replayed. If none was cached, the instance gets
                // its rect from later onLayout calls.
                updateScreenRect(true, screenRect.left, screenRect.top,
                        screenRect.right, screenRect.bottom);
            }

            // The views start after the rect is applied, so the instance already has its screen
            // size when renderers are bound.
            if (presenterView != null) {
                presenterView.startAnno(annoInstConfig);
            }
            if (animationView != null) {
                animationView.startAnno(annoInstConfig);
            }
            if (inputView != null) {
                inputView.startAnno(annoInstConfig);
            }
        });
        compatAnnoDepository.getAnnoStopEvent().observe(owner, annoInstConfig -> {
            if (!CompatAnnoManager.getInstance().isCurrentConfig(annoInstConfig)) {
                return;
            }
            // 结束前，重置尺寸
            screenRect.set(0, 0, 0, 0);

            if (presenterView != null) {
                presenterView.stopAnno(annoInstConfig);
            }
            if (animationView != null) {
                animationView.stopAnno(annoInstConfig);
            }
            if (inputView != null) {
                inputView.stopAnno(annoInstConfig);
            }
        });
    }

    /**
     * Pushes bounds to the current instance and returns early when none is current.
     */
    private void updateScreenRect(boolean layoutChanged, int left, int top, int right, int bottom) {
        CompatAnnoInstance annoInstance = getCompatAnnoInst();
        Logger.logf(TAG, "upadteScreenRectAndWndSize" + " left=%s top=%s right=%s bottom=%s annoInst=%s",
                left, top, right, bottom, annoInstance);
        if (annoInstance == null) {
            return;
        }
        // 旧的WB需要单独设置窗口尺寸
        if (annoInstance.getConfig().getDrawConfig().drawType() == AnnoDrawType.OLD_WB
                && layoutChanged) {
            // Width and height come from the bounds; for example, left 0 and right 1080 give width
            // 1080. This runs only when layoutChanged is true, not for the first-time fill below.
            int wbHandler = annoInstance.getConfig().getWbConfig().getWbHandle();
            long viewHandler = annoInstance.getConfig().getDrawConfig().renderViewHandle();
            int width = right - left;
            int height = bottom - top;
            AnnoShareManager ccShareMgr = AnnoComponentManager.getInstance().getShareManager();
            if (ccShareMgr != null) {
                ccShareMgr.setWbWndSize(wbHandler, viewHandler, width, height);
            }
        }
        annoInstance.updateAnnoInfo(annoInfo -> {
            // The stored rect is overwritten on a layout change, or while it still has zero width
            // or height, so an unchanged layout can still fill an empty rect.
            if (layoutChanged || annoInfo.getScreenRect().width() == 0 || annoInfo.getScreenRect().height() == 0) {
                annoInfo.setScreenRect(left, top, right, bottom);
                // After each rect update the window size is refreshed for every draw type except
                // SHAER_SCREEN.
                if (annoInstance.getConfig().getDrawConfig().drawType() != AnnoDrawType.SHAER_SCREEN) {
                    annoInstance.getRenderController().updateWndSize();
                }
            }
        });
    }
}
