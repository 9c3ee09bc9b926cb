/*
 * Conference video: per-user status and mute checks, mute and unmute calls without a user id, and
 * a rotation check.
 */
package us.zoom.hybridsdk.host.api;

import us.zoom.hybridsdk.host.entity.ZMHybridSDKConfVideoStatus;

public interface IZMHybridSDKHostConfVideoHelper {
    void checkRotation();

    ZMHybridSDKConfVideoStatus getUserVideoStatus(int userId);

    boolean isVideoMuted();

    boolean muteVideo();

    boolean unMuteVideo();

    boolean isVideoMuted(int userId);
}
