/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): its listener, every callback optional. Only what App 1 calls. */
package us.zoom.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public interface ZoomUIDelegate {
    default void onVideoSceneChanged(VideoScene from, VideoScene to) { }
    default boolean onClickShareButton() { return false; }
    default boolean onClickVideoButton() { return false; }
    default boolean onClickAudioButton() { return false; }
    default boolean onClickEndButton() { return false; }
    default boolean onClickParticipantsButton() { return false; }
    default boolean onClickMoreButton() { return false; }
    default boolean onClickInviteButton(Context context, List<IMeetingInviteMenuItem> list) { return false; }
    default void afterMeetingMinimized(Activity activity) { }
}
