package us.zoom.hybridsdk.host.entity;

/** A user's video state, as the engine fills it. */
public class ZMHybridSDKConfVideoStatus {
}
