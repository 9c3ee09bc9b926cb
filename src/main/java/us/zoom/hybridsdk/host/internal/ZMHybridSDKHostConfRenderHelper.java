/*
 * Attaches a RenderViewContainer to each host ViewGroup and drives the matching native render
 * through a long handle given by setHandle. A map from ViewGroup to its container is the shared
 * state: subscribeWithView adds an entry and the child view at once, then queues the native
 * subscribe with View.post. unSubscribeWithView drops the entry at once and queues both the view
 * removal and the native unsubscribe. updateAspectMode and updateResolution look up the container
 * and call native code directly with its render index. While the handle is zero, every public
 * method returns false.
 */
package us.zoom.hybridsdk.host.internal;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfRenderHelper;
import us.zoom.hybridsdk.host.internal.view.RenderViewContainer;
import us.zoom.proguard.ZMLog;

public class ZMHybridSDKHostConfRenderHelper implements IZMHybridSDKHostConfRenderHelper {
    private static final String TAG = "ZMHybridSDKHostConfRend";
    /**
     * Zero means no native object is bound. It is checked on each call, so setHandle may be called
     * before or after views are subscribed.
     */
    private long handle = 0;
    /**
     * Holds at most one container per ViewGroup. Entries are added and removed on the calling
     * thread, but the posted tasks read the map later.
     */
    private final Map<ViewGroup, RenderViewContainer> renderContainers = new HashMap<>();

    public void setHandle(long handle) {
        this.handle = handle;
    }


    @Override
    public boolean subscribeWithView(final ViewGroup viewGroup, final int userId, final int type, final int durationId) {
        if (handle == 0) {
            ZMLog.error(TAG, "can't subscribe, cause the render helper handle is zero");
            return false;
        }
        // Subscribing the same ViewGroup twice first tears down the old container, so the second
        // call replaces the first instead of stacking two children.
        if (renderContainers.containsKey(viewGroup)) unSubscribeWithView(viewGroup);
        final RenderViewContainer container = new RenderViewContainer(viewGroup.getContext());
        renderContainers.put(viewGroup, container);
        viewGroup.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The native subscribe is posted rather than run inline, so it happens after the container
        // has been added to the view tree.
        container.post(new Runnable() {
            @Override
            public void run() {
                // If unSubscribeWithView removed the entry before this task ran, the containsKey
                // test fails and native subscribe is skipped. A native failure undoes both the
                // child view and the map entry.
                if (renderContainers.containsKey(viewGroup) && !subscribeWithViewImpl(handle,
                        container, userId, type, durationId)) {
                    ZMLog.error(TAG, "subscribe failed, remove render from view tree");
                    viewGroup.removeView(container);
                    renderContainers.remove(viewGroup);
                }
            }
        });
        // True only means the subscribe was queued. A later native failure is logged and cleaned
        // up, but it is not reported to the caller.
        return true;
    }

    @Override
    public boolean unSubscribeWithView(final ViewGroup viewGroup) {
        if (!renderContainers.containsKey(viewGroup)) return false;
        final RenderViewContainer container = renderContainers.get(viewGroup);
        // The entry is removed before the checks below, so even the failing paths leave the
        // ViewGroup unmapped and a repeat call returns false.
        renderContainers.remove(viewGroup);
        if (container == null) {
            ZMLog.error(TAG, "can't unsubscribe, cause the render view is null");
            return false;
        } else if (handle == 0) {
            ZMLog.error(TAG, "can't unsubscribe, cause the render helper handle is zero");
            // With no handle there is nothing native to release, so the child view is removed at
            // once and the call reports false.
            viewGroup.removeView(container);
            return false;
        }

        container.post(new Runnable() {
            @Override
            public void run() {
                viewGroup.removeView(container);
                // getRenderIndex is read when the task runs, not when unsubscribe was called. A
                // native failure is only logged, and the view is already gone.
                if (!unSubscribeWithViewImpl(handle, container.getRenderIndex())) {
                    ZMLog.warn(TAG, "unsubscribe failed in native");
                }
            }
        });
        return true;
    }

    @Override
    public boolean updateAspectMode(final ViewGroup viewGroup, final int aspectType) {
        if (!renderContainers.containsKey(viewGroup)) {
            ZMLog.error(TAG, "can't update aspect mode, container not found in render map");
            return false;
        }

        final RenderViewContainer container = renderContainers.get(viewGroup);
        if (container == null) {
            ZMLog.error(TAG, "can't update aspect mode, cause the render view is null");
            return false;
        } else if (handle == 0) {
            ZMLog.error(TAG, "can't updateAspectMode, cause the render helper handle is zero");
            return false;
        }

        // Runs synchronously, unlike subscribe and unsubscribe. The native result is returned
        // unchanged and also logged.
        final boolean result = updateAspectModeImpl(handle, container.getRenderIndex(), aspectType);
        if (result) {
            ZMLog.info(TAG, "Successfully updated aspect mode for container");
        } else {
            ZMLog.error(TAG, "Failed to update aspect mode for container");
        }
        return result;
    }

    @Override
    public boolean updateResolution(final ViewGroup viewGroup, final int resolution) {
        if (!renderContainers.containsKey(viewGroup)) {
            ZMLog.error(TAG, "can't update resolution, container not found in render map");
            return false;
        }

        final RenderViewContainer container = renderContainers.get(viewGroup);
        if (container == null) {
            ZMLog.error(TAG, "can't update resolution, cause the render view is null");
            return false;
        } else if (handle == 0) {
            ZMLog.error(TAG, "can't updateResolution, cause the render helper handle is zero");
            return false;
        }

        final boolean result = updateResolutionImpl(handle, container.getRenderIndex(), resolution);
        if (result) {
            ZMLog.info(TAG, "Successfully updated resolution for container");
        } else {
            ZMLog.error(TAG, "Failed to update resolution for container");
        }
        return result;
    }

    /**
     * Receives the container object itself, while the other native calls identify the render only
     * by the container's render index.
     */
    private native boolean subscribeWithViewImpl(long handle, RenderViewContainer renderViewContainer, int userId, int eachType, int width);

    private native boolean unSubscribeWithViewImpl(long handle, int index);

    private native boolean updateAspectModeImpl(long handle, int index, int aspectType);

    private native boolean updateResolutionImpl(long handle, int index, int resolution);
}
