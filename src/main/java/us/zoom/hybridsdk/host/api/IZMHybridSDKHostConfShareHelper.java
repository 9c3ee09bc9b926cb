/*
 * Screen share: maps user ids to share source ids and back, reports sharing, paused and receiving
 * states, sets the share-audio option and hands in raw frames.
 */
package us.zoom.hybridsdk.host.api;

import java.nio.ByteBuffer;

public interface IZMHybridSDKHostConfShareHelper {
    int getShareSourceIdByUserId(int userId);

    int getUserIdByShareSourceId(int shareSourceId);

    boolean isReceiving(int shareSourceId);

    boolean isShareAudioOptionOn();

    boolean isSharePaused(int userId);

    boolean isSharing(int userId);

    boolean setCaptureRawData(int shareSourceId, int width, int height, ByteBuffer buffer);

    boolean updateShareAudioOption(boolean share);
}
