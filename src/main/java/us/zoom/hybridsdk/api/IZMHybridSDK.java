package us.zoom.hybridsdk.api;

import us.zoom.ZoomHybridSDK.android.proto.ZoomHybridSDKProtos;

/** One hybrid SDK instance on the app's side: set up once, then reached through its conference manager. */
public interface IZMHybridSDK {
    void initialize(ZoomHybridSDKProtos.ZMHybridSDKSplitModeInitParams params);

    IZMHybridSDKConfMgr getConfMgr();
}
