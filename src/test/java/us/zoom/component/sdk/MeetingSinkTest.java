/*
 * Drives the meeting sinks from the test side. Each callback takes its conference instance as
 * bytes, and those bytes must decode before any listener hears the call. The sub-room callbacks
 * move the manager service's current instance, and queries answer from an injected implementation
 * or fall back without one. The sinks are shared singletons, so each listener or injection here is
 * removed in a finally block and no later test inherits it.
 */
package us.zoom.component.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr;
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink;
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMultiConfEventSink;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.proguard.ConfStatusListener;
import us.zoom.proguard.MeetingUIImpl;

/** The meeting sinks: the conference instance is decoded first, queries go to the injected answer. */
@RunWith(RobolectricTestRunner.class)
public class MeetingSinkTest {
    /**
     * Eight big-endian bytes, the type then the room id. confInst(1, 0) decodes to ConfInstInfo(1,
     * 0), as the assertion that follows expects.
     */
    private static byte[] confInst(int type, int roomId) {
        return ByteBuffer.allocate(8).putInt(type).putInt(roomId).array();
    }

    @Test
    public void undecodableInstanceReachesNoListener() {
        List<ConfInstInfo> heard = new ArrayList<>();
        ConfStatusListener listener = new ConfStatusListener() {
            @Override
            public void NotifyCallTimeout(ConfInstInfo confInstInfo) {
                heard.add(confInstInfo);
            }
        };
        ZmMeetingUISink.INSTANCE.observe(listener);
        try {
            // Three bytes cannot hold two four-byte ints, and the test expects the callback to
            // reach no listener.
            ZmMeetingUISink.INSTANCE.NotifyCallTimeout(new byte[3]);
            assertTrue(heard.isEmpty());
            ZmMeetingUISink.INSTANCE.NotifyCallTimeout(confInst(1, 0));
            assertEquals(List.of(new ConfInstInfo(1, 0)), heard);
        } finally {
            ZmMeetingUISink.INSTANCE.unobserve(listener);
        }
    }

    @Test
    public void joiningAndLeavingSubRoomMovesCurrentInstance() {
        // Joining sub-room 5 makes its instance current. Leaving it resets the current instance to
        // ConfInstInfo(0, 0).
        ZmMultiConfEventSink.INSTANCE.OnJoinSub(confInst(2, 5), 5, 0);
        assertEquals(new ConfInstInfo(2, 5), ZmMeetingSDKMgr.INSTANCE.service().getCurrentConfInstInfo());

        ZmMultiConfEventSink.INSTANCE.OnLeaveSub(confInst(2, 5), 5, 0);
        assertEquals(new ConfInstInfo(0, 0), ZmMeetingSDKMgr.INSTANCE.service().getCurrentConfInstInfo());
    }

    @Test
    public void queryFallsBackWithoutInjectedAnswer() {
        // With nothing injected the query gives the fallback. After uninject it gives the fallback
        // again, so the injected answer lasts only inside the try.
        assertEquals("", ZmMeetingUISink.INSTANCE.GetASRLibraryPath());
        ZmMeetingUISink.INSTANCE.inject(new MeetingUIImpl() {
            @Override
            public String GetASRLibraryPath() {
                return "/data/asr";
            }

            @Override
            public boolean IsASRModelFileValid(String path) {
                return true;
            }

            @Override
            public boolean IsMobileSupportLocalASR() {
                return true;
            }

            @Override
            public boolean NeedAddtionalUserConfirmWhenJoinMeeting() {
                return false;
            }
        });
        try {
            assertEquals("/data/asr", ZmMeetingUISink.INSTANCE.GetASRLibraryPath());
        } finally {
            ZmMeetingUISink.INSTANCE.uninject();
        }
        assertEquals("", ZmMeetingUISink.INSTANCE.GetASRLibraryPath());
    }
}
