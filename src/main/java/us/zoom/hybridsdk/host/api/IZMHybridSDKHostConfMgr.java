/*
 * The app's entry to the hybrid conference: it registers UI sinks, takes a ViewGroup as render
 * container, hands out the UI provider, the audio, video, render, share and user helpers and the
 * message router, and leaves the conference.
 */
package us.zoom.hybridsdk.host.api;

import android.view.ViewGroup;

import us.zoom.proguard.IUIMessageRouter;

/** The hybrid conference as the app sees it. */
public interface IZMHybridSDKHostConfMgr {
    void addConfUISink(IZMHybridSDKHostConfUISink sink);

    void removeConfUISink(IZMHybridSDKHostConfUISink sink);

    void attachRenderContainer(ViewGroup containerView);

    void detachRenderContainer();

    ViewGroup getRenderContainer();

    IZMHybridSDKHostConfUIProvider getConfUIProvider();

    IZMHybridSDKHostConfAudioHelper getAudioHelper();

    IZMHybridSDKHostConfVideoHelper getVideoHelper();

    IZMHybridSDKHostConfRenderHelper getRenderHelper();

    IZMHybridSDKHostConfShareHelper getShareHelper();

    IZMHybridSDKHostConfUserHelper getUserHelper();

    IUIMessageRouter getUIMessageRouter();

    void leaveHybridConference(boolean endForAll);
}
