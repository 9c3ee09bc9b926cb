/*
 * Checks that the keys of a data push decide what the push service does with it. A message with
 * both a notification JSON and bookingSchedulerInfo posts a notification: its title and text come
 * from the first, and its tap intent carries the url from the second. A booking push without a url
 * posts nothing. A push with only an unrelated key also posts nothing. Each test hands one
 * RemoteMessage straight to onMessageReceived and then reads the shadow NotificationManager
 * through posted().
 */
package com.belrozo.videobox.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push delivered to App 2's push service reaches the strategy whose tag it carries. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {
    private final ZMFirebaseMessagingService service =
            Robolectric.setupService(ZMFirebaseMessagingService.class);

    /**
     * Returns the first notification the shadow NotificationManager has recorded, or null when
     * none were posted, so the negative tests can assert null instead of failing on an index
     * error.
     */
    private Notification posted() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0);
    }

    @Test
    public void bookingPushPostsNotificationThatOpensItsUrl() {
        service.onMessageReceived(new RemoteMessage.Builder("app").setMessageId("m1")
                .addData("notification", "{\"title\":\"Room booked\",\"body\":\"10:00 Room A\"}")
                .addData("bookingSchedulerInfo", "{\"url\":\"https://booking.example/r/1\"}")
                .build());

        Notification n = posted();
        assertEquals("Room booked", shadowOf(n).getContentTitle().toString());
        assertEquals("10:00 Room A", shadowOf(n).getContentText().toString());
        // The content intent is a PendingIntent; its shadow keeps the Intent it wraps, whose data
        // string must equal the booking url.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("https://booking.example/r/1", open.getDataString());
    }

    @Test
    public void bookingPushWithoutUrlPostsNothing() {
        service.onMessageReceived(new RemoteMessage.Builder("app").setMessageId("m2")
                .addData("notification", "{\"title\":\"Room booked\"}")
                .addData("bookingSchedulerInfo", "{}")
                .build());

        assertNull(posted());
    }

    @Test
    public void pushNoGroupClaimsPostsNothing() {
        service.onMessageReceived(new RemoteMessage.Builder("app").setMessageId("m3")
                .addData("other", "x").build());

        assertNull(posted());
    }
}
