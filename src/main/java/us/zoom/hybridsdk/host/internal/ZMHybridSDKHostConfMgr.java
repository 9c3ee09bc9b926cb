/*
 * Java side of a native conference, addressed by handle, where zero means no native conference is
 * attached. Each helper getter asks native code for a fresh helper handle and stores it in the
 * same long-lived helper object, so callers get one instance whose handle reflects the latest
 * call. UI sinks are registered with native code, and their native sink handles are kept in a map
 * so they can be removed later. The render container view is created lazily and moved between
 * parents on attach. release removes all sinks and drops the provider and container, while the
 * media adapter is released on its own.
 */
package us.zoom.hybridsdk.host.internal;

import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfAudioHelper;
import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfMgr;
import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfRenderHelper;
import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfShareHelper;
import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfUIProvider;
import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfUISink;
import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfUserHelper;
import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfVideoHelper;
import us.zoom.hybridsdk.host.internal.view.RenderContainerLayout;
import us.zoom.hybridsdk.internal.ZMHybridSDKConfUIMessageRouter;
import us.zoom.proguard.AppLogger;
import us.zoom.proguard.IUIMessageRouter;

public class ZMHybridSDKHostConfMgr implements IZMHybridSDKHostConfMgr {
    private final static String TAG = "ZMHybridSDKHostConfMgr";

    /**
     * Native conference pointer; helpers handed out earlier keep their old handle until their
     * getter is called again after setHandle.
     */
    private long handle = 0;

    private String confId;
    private ZMBMediaAdapterHelper mediaAdapterHelper;
    /**
     * Callers may hold this delegate while the real provider behind it is swapped or cleared.
     */
    private ZMHybridHostConfUIProviderDelegate uiProviderDelegate = new ZMHybridHostConfUIProviderDelegate();
    private final ZMHybridSDKHostConfAudioHelper audioHelper = new ZMHybridSDKHostConfAudioHelper();
    private final ZMHybridSDKHostConfVideoHelper videoHelper = new ZMHybridSDKHostConfVideoHelper();
    private final ZMHybridSDKHostConfRenderHelper renderHelper = new ZMHybridSDKHostConfRenderHelper();
    private final ZMHybridSDKHostConfUserHelper userHelper = new ZMHybridSDKHostConfUserHelper();
    private final ZMHybridSDKHostConfShareHelper shareHelper = new ZMHybridSDKHostConfShareHelper();
    private final ZMHybridSDKConfUIMessageRouter uiMessageRouter = new ZMHybridSDKConfUIMessageRouter();

    private RenderContainerLayout renderContainer;

    //key: IZMHybridSDKHostConfUISink obj value: native layer sink handle
    private final Map<IZMHybridSDKHostConfUISink, Long> sinkHandles = new HashMap<>();


    public void setHandle(long handle) {
        this.handle = handle;
    }

    /**
     * Ignored when there is no native conference or when the sink is already mapped, matched by
     * equals and hashCode. A zero native sink handle means failure; such sinks are not stored, so
     * they can be added again later.
     */
    @Override
    public void addConfUISink(IZMHybridSDKHostConfUISink sink) {
        if (handle == 0) {
            AppLogger.error(TAG, "add conf ui sink failed");
            return;
        }
        if (sinkHandles.containsKey(sink) && sinkHandles.get(sink) != null) {
            AppLogger.warn(TAG, "this sink has been added already");
            return;
        }
        long sinkHandle = addConfUISinkImpl(handle, sink);
        if (sinkHandle == 0) {
            AppLogger.error(TAG, "add sink failed, addConfUISinkImpl returned 0");
            return;
        }
        sinkHandles.put(sink, sinkHandle);
    }

    @Override
    public void attachRenderContainer(ViewGroup containerView) {
        // Built once from the first container's context and reused for every later attach.
        if (renderContainer == null) {
            renderContainer = new RenderContainerLayout(containerView.getContext());
        }

        // An Android view can have only one parent, so the container is removed from its old
        // parent before it is added, filling the new one in both directions.
        ViewParent old = renderContainer.getParent();
        if (old instanceof ViewGroup) {
            ((ViewGroup) old).removeView(renderContainer);
        }
        containerView.addView(renderContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Only takes the container out of its parent; the instance is kept, so a later attach reuses
     * it.
     */
    @Override
    public void detachRenderContainer() {
        if (renderContainer != null) {
            ViewParent old = renderContainer.getParent();
            if (old instanceof ViewGroup) {
                ((ViewGroup) old).removeView(renderContainer);
            }
        }
    }

    /**
     * Same pattern for every helper getter: a nonzero handle fetches the native helper handle, and
     * otherwise the helper gets zero and its methods fall back to defaults.
     */
    @Override
    public IZMHybridSDKHostConfAudioHelper getAudioHelper() {
        if (handle != 0) {
            long helperHandle = getAudioHelperImpl(handle);
            audioHelper.setHandle(helperHandle);
        } else {
            AppLogger.error(TAG, "getAudioHelper failed, cause mHandle = 0");
            audioHelper.setHandle(0);
        }
        return audioHelper;
    }

    /**
     * Returns the provider behind the delegate, which is null after release.
     */
    @Override
    public IZMHybridSDKHostConfUIProvider getConfUIProvider() {
        return uiProviderDelegate.getRealProvider();
    }

    public IZMHybridSDKHostConfUIProvider getConfUIProviderDelegate() {
        return uiProviderDelegate;
    }

    @Override
    public ViewGroup getRenderContainer() {
        return renderContainer;
    }

    @Override
    public IZMHybridSDKHostConfRenderHelper getRenderHelper() {
        if (handle != 0) {
            long helperHandle = getRenderHelperImpl(handle);
            renderHelper.setHandle(helperHandle);
        } else {
            AppLogger.error(TAG, "getRenderHelper failed, cause mHandle = 0");
            renderHelper.setHandle(0);
        }
        return renderHelper;
    }

    @Override
    public IZMHybridSDKHostConfShareHelper getShareHelper() {
        if (handle != 0) {
            long helperHandle = getShareHelperImpl(handle);
            shareHelper.setHandle(helperHandle);
        } else {
            AppLogger.error(TAG, "getShareHelper failed, cause mHandle = 0");
            shareHelper.setHandle(0);
        }
        return shareHelper;
    }

    @Override
    public IUIMessageRouter getUIMessageRouter() {
        if (handle != 0) {
            long routerHandle = getUIMessageRouterImpl(handle);
            uiMessageRouter.setRouterHandle(routerHandle);
        } else {
            AppLogger.error(TAG, "getUIMessageRouter failed, cause mHandle = 0");
            uiMessageRouter.setRouterHandle(0);
        }
        return uiMessageRouter;
    }

    @Override
    public IZMHybridSDKHostConfUserHelper getUserHelper() {
        if (handle != 0) {
            long jniHelperHandle = getUserHelperImpl(handle);
            userHelper.setHandle(jniHelperHandle);
        } else {
            AppLogger.error(TAG, "getUserHelper failed, cause mHandle = 0");
            userHelper.setHandle(0);
        }
        return userHelper;
    }

    @Override
    public IZMHybridSDKHostConfVideoHelper getVideoHelper() {
        if (handle != 0) {
            long jniHelperHandle = getVideoHelperImpl(handle);
            videoHelper.setHandle(jniHelperHandle);
        } else {
            AppLogger.error(TAG, "getVideoHelper failed, cause mHandle = 0");
            videoHelper.setHandle(0);
        }
        return videoHelper;
    }

    /**
     * Does nothing when no native conference is attached.
     */
    @Override
    public void leaveHybridConference(boolean endForAll) {
        if (handle != 0) {
            leaveHybridConferenceImpl(handle, endForAll);
        }
    }

    /**
     * The map entry is removed before the handle check, so the Java side forgets the sink even
     * when native removal cannot run or fails.
     */
    @Override
    public void removeConfUISink(IZMHybridSDKHostConfUISink sink) {
        long sinkHandle;
        if (sinkHandles.get(sink) == null) {
            AppLogger.error(TAG, "remove conf ui sink failed, sink not found in map");
            return;
        } else {
            sinkHandle = sinkHandles.get(sink);
        }
        sinkHandles.remove(sink);
        if (handle == 0) {
            AppLogger.error(TAG, "remove conf ui sink failed, cause the mHandler is null");
            return;
        }
        boolean result = removeConfUISinkImpl(handle, sinkHandle);
        if (!result) {
            AppLogger.error(TAG, "remove conf ui sink failed in native");
        }
    }

    public void setRealConfUIProvider(IZMHybridSDKHostConfUIProvider provider) {
        this.uiProviderDelegate.setRealProvider(provider);
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setMediaAdapterHelper(ZMBMediaAdapterHelper helper) {
        // The previous helper is released first, so its audio listeners and monitoring stop before
        // it is replaced.
        if (mediaAdapterHelper != null) {
            mediaAdapterHelper.release();
        }
        this.mediaAdapterHelper = helper;
    }

    public ZMBMediaAdapterHelper getMediaAdapterHelper() {
        return mediaAdapterHelper;
    }

    /**
     * Leaves handle and the media adapter untouched; for each sink, removeConfUISink also calls
     * native removal when handle is nonzero.
     */
    public void release(){
        // iterate over a copy, removeConfUISink removes entries from the map
        for(IZMHybridSDKHostConfUISink sink : new ArrayList<>(sinkHandles.keySet())){
            removeConfUISink(sink);
        }
        uiProviderDelegate.setRealProvider(null);
        renderContainer = null;
    }

    public String getConfId(){
        return confId;
    }

    /**
     * When no helper is set, this only clears the field.
     */
    public void releaseMediaAdapter(){
        if(mediaAdapterHelper != null){
            mediaAdapterHelper.release();
        }
        mediaAdapterHelper = null;
    }

    private native long addConfUISinkImpl(long handle, IZMHybridSDKHostConfUISink sink);

    private native long getAudioHelperImpl(long handle);

    private native long getRenderHelperImpl(long handle);

    private native long getShareHelperImpl(long handle);

    private native long getUIMessageRouterImpl(long handle);

    private native long getUserHelperImpl(long handle);

    private native long getVideoHelperImpl(long handle);

    private native void leaveHybridConferenceImpl(long handle, boolean endForAll);

    private native boolean removeConfUISinkImpl(long handle, long sinkHandle);
}
