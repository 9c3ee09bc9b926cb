/*
 * Bundles what one running annotation owns: the config it was started with, an AnnoInfo holding
 * its screen rectangle, a 2D renderer, a render controller, one view delegate per layer, and a
 * state built from the config. All of these are created with the instance and live as long as it
 * does. Only the controller comes later, through setController. The delegates and the render
 * controller are handed this instance when they are built, so they can reach it through its
 * getters.
 */
package us.zoom.proguard;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.zm2d.Zm2DRenderImplement;

import java.util.function.Consumer;

/** One running annotation: its config, screen area, renderer and the delegates of its three render views. */
public class CompatAnnoInstance {

    /** Render targets of the three layers, bottom first. */
    public static final int TARGET_CONTENT = 0;
    public static final int TARGET_ANIMATION = 1;
    public static final int TARGET_INPUT = 2;

    /** What the engine knows of the instance's place on screen. */
    public static class AnnoInfo {
        /**
         * The one Rect is changed in place, and getScreenRect returns that same object, so a
         * caller that keeps it sees later updates.
         */
        private final Rect screenRect = new Rect();

        @NonNull
        public Rect getScreenRect() {
            return screenRect;
        }

        /**
         * Rect.set stores the four edges as given, with no check that left is at most right or top
         * at most bottom.
         */
        public void setScreenRect(int left, int top, int right, int bottom) {
            screenRect.set(left, top, right, bottom);
        }
    }

    /**
     * It is an inner class so each delegate is built with the enclosing instance, and each gets
     * the TARGET_ index that matches its layer.
     */
    public class ViewDelegates {
        private final AnnoContentViewDelegate contentDelegate =
                new AnnoContentViewDelegate(CompatAnnoInstance.this, TARGET_CONTENT);
        private final AnnoAnimationViewDelegate animationDelegate =
                new AnnoAnimationViewDelegate(CompatAnnoInstance.this, TARGET_ANIMATION);
        private final AnnoInputViewDelegate inputDelegate =
                new AnnoInputViewDelegate(CompatAnnoInstance.this, TARGET_INPUT);

        @NonNull
        public AnnoContentViewDelegate getContentDelegate() {
            return contentDelegate;
        }

        @NonNull
        public AnnoAnimationViewDelegate getAnimationDelegate() {
            return animationDelegate;
        }

        @NonNull
        public AnnoInputViewDelegate getInputDelegate() {
            return inputDelegate;
        }
    }

    @NonNull
    private final AnnoInstConfig config;
    private final AnnoInfo annoInfo = new AnnoInfo();
    private final Zm2DRenderImplement renderer = new Zm2DRenderImplement();
    private final AnnoRenderController renderController = new AnnoRenderController(this);
    /**
     * Field initialisers run in declaration order before the constructor body, so config and state
     * are still null while renderController and these delegates are constructed.
     */
    private final ViewDelegates viewDelegates = new ViewDelegates();
    private final AnnoInstState state;
    /**
     * This is null from construction until setController runs, so callers of getController must
     * allow for null.
     */
    private AnnoInstController controller;

    public CompatAnnoInstance(@NonNull AnnoInstConfig config) {
        this.config = config;
        this.state = new AnnoInstState(config);
    }

    @NonNull
    public AnnoInstConfig getConfig() {
        return config;
    }

    @NonNull
    public AnnoInfo getAnnoInfo() {
        return annoInfo;
    }

    /**
     * The updater runs at once on the caller's thread against the live AnnoInfo, with no copy
     * made.
     */
    public void updateAnnoInfo(@NonNull Consumer<AnnoInfo> updater) {
        updater.accept(annoInfo);
    }

    @NonNull
    public Zm2DRenderImplement getRenderer() {
        return renderer;
    }

    @NonNull
    public AnnoRenderController getRenderController() {
        return renderController;
    }

    @NonNull
    public ViewDelegates getViewDelegates() {
        return viewDelegates;
    }

    @NonNull
    public AnnoInstState getState() {
        return state;
    }

    /** The session's save actions; set by the session that starts the instance. */
    public AnnoInstController getController() {
        return controller;
    }

    public void setController(AnnoInstController controller) {
        this.controller = controller;
    }

    @NonNull
    @Override
    public String toString() {
        return "CompatAnnoInstance{" + config + "}";
    }
}
