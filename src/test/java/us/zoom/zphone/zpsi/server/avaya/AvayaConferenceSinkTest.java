/*
 * Feeds an encoded conference proto to the Avaya conference listener singleton through its
 * onConferenceInfoUpdated method, called by reflection the way the engine would call it. It then
 * checks the AvayaConferenceInfo handed to a registered listener. The listener and its infos list
 * belong to each test instance, and tearDown removes the listener so the singleton keeps no
 * reference into a finished test.
 */
package us.zoom.zphone.zpsi.server.avaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import us.zoom.proguard.AvayaConferenceInfo;

/** The engine reports an Avaya conference as bytes; the sink decodes it for its listeners. */
@RunWith(RobolectricTestRunner.class)
public class AvayaConferenceSinkTest {
    /**
     * Collects each decoded info the listener receives. The call id is ignored.
     */
    private final List<AvayaConferenceInfo> infos = new ArrayList<>();
    private final IAvayaConferenceControllerListenerUI.IAvayaConferenceControllerListener listener =
            new IAvayaConferenceControllerListenerUI.IAvayaConferenceControllerListener() {
                @Override
                public void OnConferenceInfoUpdated2(String callId, AvayaConferenceInfo info) {
                    infos.add(info);
                }
            };

    @After
    public void tearDown() {
        // The sink is a process-wide singleton, so without removal later tests would still feed
        // this listener.
        IAvayaConferenceControllerListenerUI.getInstance().removeListener(listener);
    }

    /** The party count stays the engine's; a participant's missing fields arrive empty. */
    @Test
    public void conferenceInfoKeepsTheEnginesPartyCountAndFillsMissingFields() {
        IAvayaConferenceControllerListenerUI sink = IAvayaConferenceControllerListenerUI.getInstance();
        sink.addListener(listener);
        byte[] data = PhoneProtos.AvayaConferenceInfoProto.newBuilder()
                .setIsRecording(true).setIsCurrentUserInitiator(false).setPartyCount(3)
                .addParticipants(PhoneProtos.AvayaParticipantProto.newBuilder().setRole(1).setDisplayName("Ana"))
                .build().toByteArray();
        // Reached by reflection with its exact String and byte[] parameter types, so the lookup
        // finds this method.
        ReflectionHelpers.callInstanceMethod(sink, "onConferenceInfoUpdated",
                ClassParameter.from(String.class, "call-1"), ClassParameter.from(byte[].class, data));

        // One update produces exactly one callback.
        assertEquals(1, infos.size());
        AvayaConferenceInfo info = infos.get(0);
        assertEquals(3, info.getPartyCount());
        assertTrue(info.isRecording());
        // Only role and display name were set, so the other two participant fields come back as
        // empty strings, compared through AvayaParticipant equality.
        assertEquals(new AvayaParticipant(1, "Ana", "", ""), info.getParties().get(0));
    }
}
