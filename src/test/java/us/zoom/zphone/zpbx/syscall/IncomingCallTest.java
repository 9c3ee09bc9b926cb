/*
 * Tests how the in-call service, the call manager and the incoming and in-call screens handle
 * cellular calls delivered through Android Telecom. setUp builds a Phone around a dynamic proxy of
 * the Telecom adapter that records requests, and starts the service; deliver and update push call
 * parcels through that Phone, and openIncomingScreen launches the activity the service asked for.
 * tearDown resets the call manager singleton so calls do not carry over between tests.
 */
package us.zoom.zphone.zpbx.syscall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.ParcelableCall;
import android.telecom.Phone;
import android.widget.TextView;

import com.android.internal.telecom.IInCallAdapter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInCallService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import us.zoom.uicommon.fragment.WaitingDialog;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    /** What the app asked Telecom to do, as "method:callId". */
    private final List<String> requests = new ArrayList<>();
    /**
     * Built per test; deliver and update call its hidden internalAddCall and internalUpdateCall so
     * Call objects get state as Telecom-made ones do.
     */
    private Phone phone;
    private SipInCallService service;

    @Before
    public void setUp() {
        IInCallAdapter telecom = (IInCallAdapter) Proxy.newProxyInstance(
                IInCallAdapter.class.getClassLoader(), new Class<?>[] {IInCallAdapter.class},
                (proxy, method, args) -> {
                    // Only methods whose names end in "Call" and whose first argument is a String
                    // call id are recorded, such as answerCall and disconnectCall; every call
                    // returns null.
                    if (method.getName().endsWith("Call") && args != null && args[0] instanceof String) {
                        requests.add(method.getName() + ":" + args[0]);
                    }
                    return null;
                });
        // The hidden Phone constructor is called reflectively with the adapter, an empty string
        // and 35, so Calls it makes send their requests to the proxy.
        phone = ReflectionHelpers.callConstructor(Phone.class,
                ClassParameter.from(InCallAdapter.class, new InCallAdapter(telecom)),
                ClassParameter.from(String.class, ""),
                ClassParameter.from(int.class, 35));
        service = Robolectric.setupService(SipInCallService.class);
    }

    @After
    public void tearDown() {
        // The manager singleton keeps calls unless reset, which would break the call counts
        // checked in later tests.
        SysCallManager.INSTANCE.reset();
    }

    private static ParcelableCall parcel(String id, int state, String number) {
        // Fields beyond id, state and handle get empty lists or bundles, so calls differ only in
        // id, state and tel: number.
        return new ParcelableCall.ParcelableCallBuilder()
                .setId(id)
                .setState(state)
                .setHandle(Uri.fromParts("tel", number, null))
                .setChildCallIds(Collections.emptyList())
                .setConferenceableCallIds(Collections.emptyList())
                .setCannedSmsResponses(Collections.emptyList())
                .setExtras(new Bundle())
                .setIntentExtras(new Bundle())
                .createParcelableCall();
    }

    /**
     * Telecom hands the service a call: its phone makes the Call from the parcel, then the
     * service's onCallAdded runs (as the phone's listener, bound by Telecom, would run it).
     */
    private Call deliver(ParcelableCall parcel) {
        ReflectionHelpers.callInstanceMethod(phone, "internalAddCall",
                ClassParameter.from(ParcelableCall.class, parcel));
        // The newest Call is the last entry of the Phone's private mCalls list.
        List<Call> made = ReflectionHelpers.getField(phone, "mCalls");
        Call call = made.get(made.size() - 1);
        ShadowInCallService shadowService = Shadow.extract(service);
        // Adding the call to the shadow service first makes it visible to code that asks the
        // service for its calls.
        shadowService.addCall(call);
        service.onCallAdded(call);
        return call;
    }

    private void update(ParcelableCall parcel) {
        ReflectionHelpers.callInstanceMethod(phone, "internalUpdateCall",
                ClassParameter.from(ParcelableCall.class, parcel));
        ShadowLooper.idleMainLooper();
    }

    private SystemIncomeActivity openIncomingScreen() {
        // Reads the next intent the service started; tests that only need a call in place drain it
        // instead.
        Intent started = shadowOf(service).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SystemIncomeActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SystemIncomeActivity.class, started).setup().get();
    }

    /**
     * A ringing cellular call opens the incoming-call screen with its number; Accept asks Telecom
     * to answer, and once the call is active the in-call screen takes over.
     */
    @Test
    public void ringingCallIsShownAnsweredAndHandedToTheInCallScreen() {
        deliver(parcel("call-1", Call.STATE_RINGING, "+15550102030"));
        SystemIncomeActivity activity = openIncomingScreen();
        TextView number = activity.findViewById(R.id.peerNumber);
        TextView accept = activity.findViewById(R.id.txtAccpetCall);
        assertEquals("+15550102030", number.getText().toString());
        assertEquals(activity.getString(R.string.zm_btn_accept_sip_61381), accept.getText().toString());

        // The click sends answerCall; idling lets posted work finish before the requests and the
        // waiting dialog are checked.
        activity.findViewById(R.id.panelAcceptCall).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("answerCall:call-1"), requests);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SystemIncomeWaitingDialog")
                instanceof WaitingDialog);

        update(parcel("call-1", Call.STATE_ACTIVE, "+15550102030"));
        // Advancing 200 ms lets delayed work run: the incoming screen finishes and the in-call
        // activity is started from the application.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(SystemInCallActivity.class.getName(), next.getComponent().getClassName());
        SystemInCallActivity inCall = Robolectric.buildActivity(SystemInCallActivity.class, next).setup().get();
        TextView state = inCall.findViewById(R.id.txtOneDialState);
        assertEquals(inCall.getString(R.string.zm_sip_sys_call_state_active), state.getText().toString());
    }

    /** A call ringing while another is active offers Hold & Accept and End & Accept; the latter ends the older one. */
    @Test
    public void secondCallCanEndTheFirstAndBeAnswered() {
        deliver(parcel("call-1", Call.STATE_ACTIVE, "+15550102030"));
        // Discards the first call's started intent, if any, so openIncomingScreen reads the one
        // for call-2.
        shadowOf(service).getNextStartedActivity();
        deliver(parcel("call-2", Call.STATE_RINGING, "+15550109999"));
        SystemIncomeActivity activity = openIncomingScreen();
        TextView accept = activity.findViewById(R.id.txtAccpetCall);
        assertEquals(activity.getString(R.string.zm_sip_hold_accept_61381), accept.getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.panelEndAcceptCall).getVisibility());

        activity.findViewById(R.id.panelEndAcceptCall).performClick();
        ShadowLooper.idleMainLooper();
        // The active call is disconnected before the ringing one is answered.
        assertEquals(java.util.Arrays.asList("disconnectCall:call-1", "answerCall:call-2"), requests);
    }

    /** Two calls at once is the most the manager keeps: a third is not taken in. */
    @Test
    public void thirdCallIsNotTakenIn() {
        deliver(parcel("call-1", Call.STATE_ACTIVE, "+15550102030"));
        deliver(parcel("call-2", Call.STATE_HOLDING, "+15550109999"));
        deliver(parcel("call-3", Call.STATE_RINGING, "+15550107777"));
        // call-1 and call-2 are kept and call-3 is dropped; the current number is call-2's.
        assertEquals(2, SysCallManager.INSTANCE.getCallCount());
        assertEquals("+15550109999", SysCallManager.INSTANCE.getCurrentCallNumber());
    }

    /** Without a ringing call the incoming-call screen closes at once. */
    @Test
    public void incomingScreenClosesWithoutARingingCall() {
        deliver(parcel("call-1", Call.STATE_ACTIVE, "+15550102030"));
        // Built without an intent and only created, so the finish must happen during onCreate.
        SystemIncomeActivity activity = Robolectric.buildActivity(SystemIncomeActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }

    /** Decline disconnects the ringing call and the screen leaves. */
    @Test
    public void declineDisconnectsTheCall() {
        deliver(parcel("call-1", Call.STATE_RINGING, "+15550102030"));
        SystemIncomeActivity activity = openIncomingScreen();
        activity.findViewById(R.id.panelEndCall).performClick();
        // No looper idle precedes these checks, so the disconnect request and the finish happen
        // within the click.
        assertEquals(Collections.singletonList("disconnectCall:call-1"), requests);
        assertTrue(activity.isFinishing());
    }

    /** A call that goes away after Accept closes the screen, and the 5-second fallback then stays quiet. */
    @Test
    public void acceptedCallThatIsRemovedClosesTheScreenWithoutALaterCrash() {
        Call call = deliver(parcel("call-1", Call.STATE_RINGING, "+15550102030"));
        ActivityController<SystemIncomeActivity> screen = Robolectric.buildActivity(
                SystemIncomeActivity.class, shadowOf(service).getNextStartedActivity()).setup();
        screen.get().findViewById(R.id.panelAcceptCall).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("answerCall:call-1"), requests);

        service.onCallRemoved(call);
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        // Advancing six seconds runs past the 5-second fallback; the test expects no exception and
        // a destroyed activity.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(screen.get().isDestroyed());
    }
}
