/*
 * Exercises two event sinks the native engine calls into: the member-availability alert sink and
 * the fax-history sink. Each test registers listeners that append a text record to the heard list,
 * fires a sink method by reflection, and compares the list. tearDown removes both listeners from
 * the singletons. A last test checks that a service built with handle 0 leaves the availability
 * sink uninitialized.
 */
package us.zoom.zphone.zpbx.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import us.zoom.zphone.zpbx.efax.IPBXFaxEventSinkUI;

/** The native engine calls the sinks' event methods; the sinks decode them and tell their listeners. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSinksTest {
    /**
     * JUnit makes a new test instance per test, so each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Joins the five alert fields with "|", so the example with only queue name and severity set
     * reads "-1|Sales queue|||2".
     */
    private final IMobileMemberAvailabilityEventSinkUI.IMobileMemberAvailabilityListener availability =
            (alertType, cqName, triggerCondition, triggerValue, severityType) -> heard.add(
                    alertType + "|" + cqName + "|" + triggerCondition + "|" + triggerValue + "|" + severityType);

    /**
     * Each overload tags its record, "added:" or "arrived:" plus the flag, so the assertion shows
     * which overload the sink called.
     */
    private final IPBXFaxEventSinkUI.FaxEventListener fax = new IPBXFaxEventSinkUI.FaxEventListener() {
        @Override
        public void onFaxHistoryAdded(byte[] addedFax) {
            heard.add("added:" + new String(addedFax));
        }

        @Override
        public void onFaxHistoryAdded(byte[] addedFax, boolean isNewlyArrived) {
            heard.add("arrived:" + new String(addedFax) + ":" + isNewlyArrived);
        }
    };

    @After
    public void tearDown() {
        // The sinks are singletons that outlive the test; listeners left registered would hear
        // events fired by later tests.
        IMobileMemberAvailabilityEventSinkUI.getInstance().removeListener(availability);
        IPBXFaxEventSinkUI.Companion.getInstance().removeListener(fax);
    }

    /**
     * Invokes the sink's event method by name, as the engine would; a null array is passed through
     * as a typed null.
     */
    private static void alert(byte[] data) {
        ReflectionHelpers.callInstanceMethod(IMobileMemberAvailabilityEventSinkUI.getInstance(),
                "onMemberAvailabilityAlert", ClassParameter.from(byte[].class, data));
    }

    /** An availability alert reaches the listener; fields the engine left out arrive as -1 and "". */
    @Test
    public void availabilityAlertReachesListenerWithDefaultsForAbsentFields() {
        IMobileMemberAvailabilityEventSinkUI.getInstance().addListener(availability);
        alert(PhoneProtos.MobileMemberAvailabilityAlertDataProto.newBuilder()
                .setCqName("Sales queue").setSeverityType(2).build().toByteArray());
        assertEquals(Collections.singletonList("-1|Sales queue|||2"), heard);
    }

    /** Empty or undecodable alert data is dropped: no listener hears of it. */
    @Test
    public void undecodableAlertIsDropped() {
        IMobileMemberAvailabilityEventSinkUI.getInstance().addListener(availability);
        alert(new byte[0]);
        alert(null);
        alert(new byte[] {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
        assertEquals(Collections.emptyList(), heard);
    }

    /**
     * A fax listener registered twice hears each event once, through the overload of that event,
     * and hears nothing once removed.
     */
    @Test
    public void faxEventsReachEachListenerOnceThroughTheirOwnOverload() {
        IPBXFaxEventSinkUI sink = IPBXFaxEventSinkUI.Companion.getInstance();
        sink.addListener(fax);
        // Registering the same listener twice must not double delivery: the expected list has one
        // record per event.
        sink.addListener(fax);
        ReflectionHelpers.callInstanceMethod(sink, "OnFaxHistoryAdded",
                ClassParameter.from(byte[].class, "f1".getBytes()));
        ReflectionHelpers.callInstanceMethod(sink, "OnFaxHistoryAdded",
                ClassParameter.from(byte[].class, "f2".getBytes()), ClassParameter.from(boolean.class, true));
        // After removal, the event carrying "f3" must leave no record.
        sink.removeListener(fax);
        ReflectionHelpers.callInstanceMethod(sink, "OnFaxHistoryAdded",
                ClassParameter.from(byte[].class, "f3".getBytes()));
        assertEquals(java.util.Arrays.asList("added:f1", "arrived:f2:true"), heard);
    }

    /** A service without a native handle registers no sink: the engine is never asked. */
    @Test
    public void serviceWithoutHandleLeavesTheSinkAlone() {
        // Built with 0 as its native handle, which hasNativeHandle reports as absent.
        MobileMemberAvailabilityService service = new MobileMemberAvailabilityService(0);
        service.setEventSink();
        assertFalse(service.hasNativeHandle());
        assertFalse(IMobileMemberAvailabilityEventSinkUI.getInstance().initialized());
    }
}
