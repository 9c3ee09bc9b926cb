/*
 * Feeds data messages under the "avayaPush" key to a ZMFirebaseMessagingService built by
 * Robolectric. It checks the state they leave in CmmPSINosManager, in the posted notifications and
 * in JobScheduler. push() wraps each telephony object in the same content envelope, so only the
 * telephony part changes between calls. The first test runs three pushes in order against shared
 * manager state. The second shadows Mainboard as not initialized to follow the path taken before
 * the app is up.
 */
package com.belrozo.videobox.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.mainboard.Mainboard;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.zphone.zpsi.CmmPSINosManager;

/** A third-party PBX push ("avayaPush"): an incoming call is kept, its cancel drops it, a pickup-group call notifies. */
@RunWith(RobolectricTestRunner.class)
public class AvayaCallPushTest {
    /**
     * The service is built through setupService, so onCreate has run before onMessageReceived is
     * called directly.
     */
    private final ZMFirebaseMessagingService service = Robolectric.setupService(ZMFirebaseMessagingService.class);

    private void push(String telephony) {
        String body = "{\"content\":{\"timeStamp\":\"2026-01-05T10:15:30.250Z\",\"telephony\":" + telephony + "}}";
        service.onMessageReceived(new RemoteMessage.Builder("app").setMessageId("a1")
                .addData("avayaPush", body).addData("time", String.valueOf(System.currentTimeMillis())).build());
    }

    @Test
    public void incomingCallCancelAndPickupAlert() {
        push("{\"incomingCall\":{\"globalSessionId\":\"S1\",\"callId\":\"C1\",\"callingName\":\"Ann\","
                + "\"callingNumber\":\"sip:1001@pbx.example\"}}");
        assertEquals(1, CmmPSINosManager.getInstance().getCalls().size());
        assertEquals("1001", CmmPSINosManager.getInstance().getCalls().get(0).getFrom());

        // The cancel matches the call by callId C1. The call leaves the list, and a cancel item
        // keyed by global session id S1 remains.
        push("{\"callCancelled\":{\"callId\":\"C1\"}}");
        assertTrue(CmmPSINosManager.getInstance().getCalls().isEmpty());
        assertEquals("S1", CmmPSINosManager.getInstance().getCancelItems().get(0).getSid());

        // A pickup-group call posts a notification titled with the called group's name and showing
        // the caller's name as its text.
        push("{\"incomingPickupGroupCall\":{\"alertType\":\"visual\",\"callId\":\"C2\",\"callingName\":\"Bob\","
                + "\"callingNumber\":\"1002\",\"calledName\":\"Sales\",\"calledNumber\":\"2000\"}}");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Call for Sales", shadowOf(n).getContentTitle().toString());
        assertEquals("Bob", shadowOf(n).getContentText().toString());
    }

    /** The app's main board isn't up yet (the push started the app). */
    @Implements(Mainboard.class)
    public static class BoardDown {
        @Implementation
        protected boolean isInitialized() {
            return false;
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument the mainboard package, so the BoardDown
     * shadow can replace isInitialized there.
     */
    @Test
    @Config(shadows = BoardDown.class, instrumentedPackages = "com.belrozo.videobox.mainboard")
    public void aCallBeforeTheAppIsUpWaitsInTheKeepAliveJob() throws Exception {
        push("{\"incomingCall\":{\"globalSessionId\":\"S3\",\"callId\":\"C3\",\"callingNumber\":\"sip:1003@pbx.example\"}}");
        Context app = RuntimeEnvironment.getApplication();
        // With the board down, the call waits in a scheduled job. The service of the first pending
        // job must declare BIND_JOB_SERVICE.
        ComponentName job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getService();
        // the system runs the job only for a service declared with the job permission
        assertEquals(Manifest.permission.BIND_JOB_SERVICE, app.getPackageManager().getServiceInfo(job, 0).permission);
    }
}
