package us.zoom.hybridsdk.api;

import us.zoom.proguard.IUIMessageRouter;

/** The conference of a hybrid SDK instance: its UI sinks and its UI message router. */
public interface IZMHybridSDKConfMgr {
    void addConfUISink(IZMHybridSDKConfUISink sink);

    void removeConfUISink(IZMHybridSDKConfUISink sink);

    IUIMessageRouter getUIMessageRouter();
}
