package us.zoom.hybridsdk.api;

/** A listener that the app adds to a hybrid SDK conference; the engine calls it back. */
public interface IZMHybridSDKConfUISink {
}
