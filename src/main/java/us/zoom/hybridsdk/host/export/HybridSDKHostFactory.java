package us.zoom.hybridsdk.host.export;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfMgr;
import us.zoom.hybridsdk.host.internal.ZMHybridSDKHostConfMgr;

/** Gives the app the process's one hybrid conference manager. */
public final class HybridSDKHostFactory {
    private static final ZMHybridSDKHostConfMgr CONF_MGR = new ZMHybridSDKHostConfMgr();

    private HybridSDKHostFactory() {
    }

    public static IZMHybridSDKHostConfMgr getConfMgr() {
        return CONF_MGR;
    }
}
