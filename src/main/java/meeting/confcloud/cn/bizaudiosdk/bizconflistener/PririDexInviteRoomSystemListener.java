/*
 * Receives the status of a call out to a room system, and a pairing result together with the user
 * id it belongs to.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

import us.zoom.sdk.InviteRoomSystemHelper;

public interface PririDexInviteRoomSystemListener {
    void onCallOutRoomSystemStatusChanged(InviteRoomSystemHelper.CallOutRoomSystemStatus status);

    void onParingRoomSystemResult(InviteRoomSystemHelper.PairingRoomSystemResult result, long userId);
}
