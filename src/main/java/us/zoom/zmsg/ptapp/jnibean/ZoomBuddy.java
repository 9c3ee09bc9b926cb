package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.Nullable;

/** A chat contact looked up by JID in the messenger (the engine's buddy handle). */
public class ZoomBuddy extends us.zoom.proguard.ZoomBuddy {
    public ZoomBuddy(long nativeHandle) {
        super(nativeHandle);
    }

    /** The contact's phone number; the engine keeps none for chat contacts. */
    @Nullable
    public String getPhoneNumber() {
        return null;
    }
}
