/*
 * Conference audio: each user's status, type, mute and talking flags by user id, the mic level,
 * and mute or unmute calls.
 */
package us.zoom.hybridsdk.host.api;

import us.zoom.hybridsdk.host.entity.ZMHybridSDKConfAudioStatus;

public interface IZMHybridSDKHostConfAudioHelper {
    int getMicLevel();

    ZMHybridSDKConfAudioStatus getUserAudioStatus(int userId);

    int getUserAudioType(int userId);

    boolean isMuted(int userId);

    boolean isTalking(int userId);

    boolean muteAudio();

    boolean unMuteAudio();
}
