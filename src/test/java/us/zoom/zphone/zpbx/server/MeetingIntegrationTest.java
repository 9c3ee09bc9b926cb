/*
 * Drives the meeting-integration listener singleton by calling its event methods by name through
 * reflection, then reads the result from the call item held by the SIP call manager. Order
 * matters: the join request and a successful own join set the meeting number and joined flag, and
 * only the later failed peer result clears them.
 */
package us.zoom.zphone.zpbx.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import us.zoom.zphone.server.CmmSIPCallManager;
import us.zoom.zphone.server.SIPCallItem;

/** A peer moves a call into a meeting: the call keeps the meeting until the peer's join fails. */
@RunWith(RobolectricTestRunner.class)
public class MeetingIntegrationTest {
    /**
     * Each ClassParameter carries its declared type, so long, int and boolean arguments match
     * primitive parameters rather than boxed ones.
     */
    private static void event(String name, ClassParameter<?>... args) {
        ReflectionHelpers.callInstanceMethod(IMeetingIntegrationServiceListenerUI.getInstance(), name, args);
    }

    @Test
    public void joinRequestHoldsTheMeetingUntilThePeerFails() {
        event("OnReceivedJoinMeetingRequest", ClassParameter.from(String.class, "call-1"),
                ClassParameter.from(long.class, 912345678L), ClassParameter.from(String.class, "pw"),
                ClassParameter.from(int.class, 1));
        event("OnMeetingJoinedResult", ClassParameter.from(String.class, "call-1"),
                ClassParameter.from(boolean.class, true));
        // The manager must hold an item for "call-1" after these events; otherwise the next line
        // throws rather than failing an assertion.
        SIPCallItem call = CmmSIPCallManager.getInstance().getCallItemByCallID("call-1");
        assertEquals(912345678L, call.getMeetingNum());
        assertTrue(call.isMeetingJoined());

        event("OnPeerJoinMeetingResult", ClassParameter.from(String.class, "call-1"),
                ClassParameter.from(long.class, 912345678L), ClassParameter.from(int.class, 3));
        // The assertions read the item fetched earlier, so the clearing must happen on that same
        // object in place.
        assertEquals(0L, call.getMeetingNum());
        assertNull(call.getMeetingPwd());
        assertFalse(call.isMeetingJoined());
    }
}
