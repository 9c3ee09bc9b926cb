package us.zoom.hybridsdk.host.api;

/** The app's conference UI, which the hybrid conference shows when it needs the user. */
public interface IZMHybridSDKHostConfUIProvider {
    void showUI();
}
