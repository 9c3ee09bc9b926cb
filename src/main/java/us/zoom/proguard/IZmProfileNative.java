package us.zoom.proguard;

/** Native calls of the profile; see ZmProfileNative. */
public interface IZmProfileNative {
    boolean isEnableLinkPreview();
}
