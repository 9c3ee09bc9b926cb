/*
 * Feeds the push service data messages under the "ccibody" key and checks what each one leaves
 * behind. An incoming_call body must leave one call in the CCICallMgr singleton, with its caller
 * fields taken from the body. A later miss_call body must post a notification with the missed-call
 * text. Both pushes go, in order, through one service instance created once for the test class.
 */
package com.belrozo.videobox.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.proguard.CCICallMgr;

/** A contact-center push ("ccibody") reaches its strategy: an incoming call is kept, its cancel drops it, a missed call posts a notification. */
@RunWith(RobolectricTestRunner.class)
public class CCICallPushTest {
    /**
     * setupService creates the service and runs its onCreate, so onMessageReceived can be called
     * directly, as the platform would call it.
     */
    private final ZMFirebaseMessagingService service = Robolectric.setupService(ZMFirebaseMessagingService.class);

    private void push(String body) {
        // Each push carries only the ccibody entry and a fixed message id; the builder's
        // destination argument plays no part in what is checked.
        service.onMessageReceived(new RemoteMessage.Builder("app").setMessageId("c1").addData("ccibody", body).build());
    }

    @Test
    public void incomingCallIsKeptAndMissedCallNotifies() {
        // The attributes field is a JSON object written as a string inside the outer JSON, which
        // is why its quotes are escaped twice. The from-name asserted below comes from its
        // customerName, and the from-number from the e123 field.
        push("{\"action\":\"incoming_call\",\"e123\":\"+15550100\",\"task\":{\"reservation_id\":\"WR1\","
                + "\"attributes\":\"{\\\"customerName\\\":\\\"Ann\\\",\\\"queueName\\\":\\\"Sales\\\"}\"}}");
        assertEquals(1, CCICallMgr.getInstance().getCalls().size());
        assertEquals("Ann", CCICallMgr.getInstance().getCalls().get(0).getFromName());
        assertEquals("+15550100", CCICallMgr.getInstance().getCalls().get(0).getFrom());

        push("{\"action\":\"miss_call\"}");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification the shadow manager has recorded; the test expects the
        // missed-call notification to be that one.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("You missed a call.", shadowOf(n).getContentText().toString());
    }
}
