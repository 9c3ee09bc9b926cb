package us.zoom.hybridsdk.host.entity;

/** A user's audio state, as the engine fills it. */
public class ZMHybridSDKConfAudioStatus {
}
