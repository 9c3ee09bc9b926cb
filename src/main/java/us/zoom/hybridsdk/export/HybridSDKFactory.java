package us.zoom.hybridsdk.export;

import us.zoom.hybridsdk.api.IZMHybridSDK;
import us.zoom.hybridsdk.internal.ZMHybridSDK;

/** Creates and destroys the app-side hybrid SDK instances. */
public final class HybridSDKFactory {
    private HybridSDKFactory() {
    }

    /** A new instance in the given running mode (2: split mode, the UI in the app's process). */
    public static IZMHybridSDK createHybridSDK(int mode) {
        return new ZMHybridSDK(mode);
    }

    public static void destroyHybridSDK(IZMHybridSDK sdk) {
        if (sdk instanceof ZMHybridSDK) {
            ((ZMHybridSDK) sdk).destroy();
        }
    }
}
