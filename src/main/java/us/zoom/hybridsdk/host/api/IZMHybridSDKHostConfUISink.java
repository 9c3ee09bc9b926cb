package us.zoom.hybridsdk.host.api;

/** A listener that the app adds to the conference; the engine calls it back. */
public interface IZMHybridSDKHostConfUISink {
}
