package us.zoom.component.sdk.messagesdk.jni.buddy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's contacts as a test sets them: their jids and names (the messenger shadow's), every contact's signature (my personal note when it is me). */
@Implements(ZoomBuddyNative.class)
public class ShadowZoomBuddyNative {
    public static String signature;

    @Implementation
    protected String getJidImpl(long nativeHandle) {
        return us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative.keyAt(
                us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative.buddies, nativeHandle);
    }

    /** A contact's name as the messenger shadow's contacts hold it. */
    @Implementation
    protected String getScreenNameImpl(long nativeHandle) {
        return us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative.buddies.get(getJidImpl(nativeHandle));
    }

    @Implementation
    protected boolean isPersonalContactImpl(long nativeHandle) {
        return us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative.personalContacts.contains(getJidImpl(nativeHandle));
    }

    @Implementation
    protected String getSignatureImpl(long nativeHandle) {
        return signature;
    }
}
