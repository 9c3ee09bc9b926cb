/*
 * Launches the app through AppStarter. It then checks that native code is loaded and that the
 * meeting, message and app SDK managers report being initialized. The listener registers on the
 * chat service provider's message events rather than on the sink. A pass therefore shows that the
 * messenger sink forwards both events and resource-string queries to that observable, and only
 * while the listener is registered.
 */
package us.zoom.component.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStarter;
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr;
import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr;
import us.zoom.component.sdk.messagesdk.sink.message.ZmMessengerUISink;
import us.zoom.component.sdk.zappsdk.ZmAppSDKMgr;
import us.zoom.proguard.MessengerUIObserver;
import us.zoom.proguard.ObservableSink;
import us.zoom.proguard.ZmCommonSdkMgr;

/** App 2's start starts the SDKs; a messenger callback reaches the listener registered with the chat service. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    @Test
    public void startInitialisesSdksAndSinkReachesListener() throws Exception {
        // The SDK checks and the service provider read below both depend on state set up by
        // launch.
        new AppStarter().launch();
        assertTrue(ZmCommonSdkMgr.INSTANCE.isNativeLoaded());
        assertTrue(ZmMeetingSDKMgr.INSTANCE.isInitialized());
        assertTrue(ZmMessageSDKMgr.INSTANCE.isInitialized());
        assertTrue(ZmAppSDKMgr.INSTANCE.isInitialized());

        List<List<String>> heard = new ArrayList<>();
        MessengerUIObserver listener = new MessengerUIObserver() {
            @Override
            public void onBlockedUsersAdded(List<String> users) {
                heard.add(users);
            }

            @Override
            public String GetResStringInfo(int id) {
                return "string " + id;
            }
        };
        ObservableSink<MessengerUIObserver> events = ZmMessageSDKMgr.INSTANCE.getIMServiceProvider().getMessageEvents();
        events.observe(listener);
        try {
            ZmMessengerUISink.INSTANCE.Indicate_BlockedUsersAdded(Arrays.asList("a@example.com"));
            assertEquals(Arrays.asList(Arrays.asList("a@example.com")), heard);
            // The query's answer comes from the listener, so id 7 becomes "string 7".
            assertEquals("string 7", ZmMessengerUISink.INSTANCE.GetResStringInfo(7));
        } finally {
            events.unobserve(listener);
        }
        // After unobserve the event reaches nobody, so heard keeps its one entry, and the query
        // falls back to the empty string.
        ZmMessengerUISink.INSTANCE.Indicate_BlockedUsersAdded(Arrays.asList("b@example.com"));
        assertEquals(1, heard.size());
        assertEquals("", ZmMessengerUISink.INSTANCE.GetResStringInfo(7));
    }
}
