/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): room-system invites; there are no room systems here. Only what App 1 calls. */
package us.zoom.sdk;

import java.util.Collections;
import java.util.List;

public class InviteRoomSystemHelper {
    public enum CallOutRoomSystemStatus { CallOutRoomSystem_Unknown, CallOutRoomSystem_Success, CallOutRoomSystem_Failed }
    public enum PairingRoomSystemResult { PairingRoomSystem_Success, PairingRoomSystem_Failed }

    public void addEventListener(InviteRoomSystemListener listener) { }
    public void removeEventListener(InviteRoomSystemListener listener) { }
    public String[] getH323Address() { return new String[0]; }
    public String getH323Password() { return ""; }
    public List<RoomSystemDevice> getRoomDevices() { return Collections.emptyList(); }
    public boolean sendMeetingPairingCode(long meetingId, String pairingCode) { return false; }
    public boolean callOutRoomSystem(RoomSystemDevice device) { return false; }
    public boolean cancelCallOutRoomSystem() { return false; }
}
