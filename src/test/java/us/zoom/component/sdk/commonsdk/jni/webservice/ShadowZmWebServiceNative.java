package us.zoom.component.sdk.commonsdk.jni.webservice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's web service as a test sets it: the links of [internalPrefix] are its own (for every action asked). */
@Implements(ZmWebServiceNative.class)
public class ShadowZmWebServiceNative {
    public static String internalPrefix;

    @Implementation
    protected static boolean isCheckIfZoomInternalNavigateURLActionImpl(int action, String url) {
        return internalPrefix != null && url.startsWith(internalPrefix);
    }
}
