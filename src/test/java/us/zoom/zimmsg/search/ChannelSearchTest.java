/*
 * Seeds two sessions the account already has and one public channel in the search shadow, then
 * opens Join a channel from the Channels tab. It types a keyword and fires the search action on
 * the field. Local matches appear at once. Public results show only after the test calls the
 * search holder's response callback, and a click on the public channel is recorded as a join. The
 * join callback ends the search and makes the chat activity current. The after-hook clears the
 * messenger and all three shadow lists.
 */
package us.zoom.zimmsg.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belrozo.videobox.MmChatInIMActivity;
import com.belrozo.videobox.SimpleActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.PublicRoomSearchUIHolder;
import us.zoom.videomeetings.R;

/** The Channels tab's "Join a channel" searches channels: mine open, a public one is joined. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomPublicRoomSearchData.class)
public class ChannelSearchTest {
    @Test
    public void joinAChannelFindsMyChannelsAndJoinsAPublicOne() throws Exception {
        ShadowZmMessengerNative.sessions.addAll(List.of("design-team", "sales"));
        ShadowZmMessengerNative.publicRoomSearch = 1;
        ShadowZoomPublicRoomSearchData.rooms.add(new String[] {"reviews@conference", "Design reviews"});
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:Channels,click:Join a channel");
        assertEquals(SimpleActivity.class, app.current().getClass());

        app.act("type:edtSearch=design");
        ((EditText) app.current().findViewById(R.id.edtSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
        assertEquals(List.of("design"), ShadowZoomPublicRoomSearchData.searched);
        assertTrue(app.texts().toString(), app.texts().contains("design-team"));
        // Only sessions whose name contains the keyword remain: design-team matches and sales does
        // not.
        assertFalse(app.texts().contains("sales"));

        // The engine answers the public search.
        PublicRoomSearchUIHolder.getInstance().onSearchResponse(0, 1, 1);
        app.settle();
        app.act("click:Design reviews");
        assertEquals(List.of("reviews@conference"), ShadowZoomPublicRoomSearchData.joins);

        // Joined: the search closes.
        PublicRoomSearchUIHolder.getInstance().onJoinRoom("reviews@conference", 0);
        app.settle();
        assertEquals(MmChatInIMActivity.class, app.current().getClass());
    }

    @After
    public void clearTheEngine() {
        ShadowZmMessengerNative.reset();
        ShadowZoomPublicRoomSearchData.rooms.clear();
        ShadowZoomPublicRoomSearchData.searched.clear();
        ShadowZoomPublicRoomSearchData.joins.clear();
    }
}
