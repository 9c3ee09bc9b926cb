package us.zoom.component.sdk.messagesdk.jni.buddy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's contacts as a test sets them: every contact's signature (my personal note when it is me) and JID. */
@Implements(ZoomBuddyNative.class)
public class ShadowZoomBuddyNative {
    public static String signature;
    public static String jid;

    public static void reset() {
        signature = null;
        jid = null;
    }

    @Implementation
    protected String getJidImpl(long nativeHandle) {
        return jid;
    }

    @Implementation
    protected String getSignatureImpl(long nativeHandle) {
        return signature;
    }
}
