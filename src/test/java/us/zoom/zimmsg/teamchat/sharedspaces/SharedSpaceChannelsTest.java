/*
 * Tests of the shared-space channels page, run with ShadowSharedSpaceHelper in place of the engine
 * helper. putSpace gives the messenger shadow sessions for three channels and lists space-1 with
 * two of them plus one channel that has no session. teamChat signs in and opens Team Chat. One
 * test opens the space as a team chat subpage with arguments, one opens it through showChannels,
 * and one calls showChannels without putSpace and expects a toast instead of the page.
 * clearTheEngine resets both shadows' static state.
 */
package us.zoom.zimmsg.teamchat.sharedspaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.MmChatInIMActivity;
import com.belrozo.videobox.SimpleActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.TeamChatViewModel;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zimmsg.teamchat.pager.SubpageData;

/** A shared space opened from the team chat lists the channels the engine has in it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSharedSpaceHelper.class)
public class SharedSpaceChannelsTest {
    /**
     * Takes the caller's starter so the caller can read its texts later, and returns the team chat
     * activity as a FragmentActivity so its view model can be reached.
     */
    private static FragmentActivity teamChat(AppStarter app) throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat");
        return (FragmentActivity) app.current();
    }

    private static void putSpace() {
        // other-channel has a session but is not in the space, and gone-channel is in the space
        // but has no session; the first test checks that both are left out.
        ShadowZmMessengerNative.sessions.addAll(List.of("beta-channel", "Alpha-channel", "other-channel"));
        // Only putSpace sets this field, and the last test, which skips putSpace, expects shared
        // spaces to be off.
        ShadowZmMessengerNative.sharedSpaceHelper = 1;
        ShadowSharedSpaceHelper.channels.put("space-1", List.of("beta-channel", "Alpha-channel", "gone-channel"));
    }

    @Test
    public void aSharedSpaceOpenedInTheTeamChatListsItsChannelsByName() throws Exception {
        putSpace();
        // Set before launch; the shadow returns this sort type for every space.
        ShadowSharedSpaceHelper.sortType = 2;
        AppStarter app = new AppStarter();
        FragmentActivity activity = teamChat(app);
        Bundle args = new Bundle();
        // The space name given here is the text the test later looks for among the texts on
        // screen.
        args.putString("SHARED_SPACE_ID_KEY", "space-1");
        args.putString("SHARED_SPACE_NAME_KEY", "Design team");
        args.putBoolean("show_sub_topbar", true);  // as the tab bar opens a sub-page
        TeamChatViewModel.getInstance(activity).openSubpage(SubpageData.Companion.createForTab("Shared spaces", args));
        app.settle();

        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Design team"));
        // Sort type 2: by name, ignoring case; a channel the engine has no session of is left out.
        assertTrue(texts.toString(), texts.contains("Alpha-channel"));
        // indexOf returns -1 for a missing text, so the order check means something only because
        // the contains check above passed first.
        assertTrue(texts.toString(), texts.indexOf("Alpha-channel") < texts.indexOf("beta-channel"));
        assertFalse(texts.contains("gone-channel"));
        assertFalse(texts.contains("other-channel"));
    }

    @Test
    public void showChannelsOpensTheSpacesChannelsPage() throws Exception {
        putSpace();
        AppStarter app = new AppStarter();
        // No sortType is set here, so the shadow returns 0, and the test checks only that the
        // channels are present, not their order.
        IMShareSpaceChannelsFragment.Companion.showChannels((ZMActivity) teamChat(app), "space-1", "Design team");
        app.settle();

        // The channels page is hosted in a SimpleActivity, which becomes the current activity.
        assertEquals(SimpleActivity.class, app.current().getClass());
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Design team"));
        assertTrue(texts.toString(), texts.contains("beta-channel"));
        assertTrue(texts.toString(), texts.contains("Alpha-channel"));
    }

    @Test
    public void withSharedSpacesOffTheChannelsPageSaysSoAndCloses() throws Exception {
        AppStarter app = new AppStarter();
        ZMActivity activity = (ZMActivity) teamChat(app);
        // No Shared spaces chip while they are off.
        assertFalse(app.texts().contains("Shared spaces"));
        IMShareSpaceChannelsFragment.Companion.showChannels(activity, "space-1", "Design team");
        app.settle();

        // The toast is all the page leaves behind, and the current activity is still the team
        // chat's host.
        assertEquals("Shared spaces are turned off", ShadowToast.getTextOfLatestToast());
        assertEquals(MmChatInIMActivity.class, app.current().getClass());
    }

    @After
    public void clearTheEngine() {
        ShadowZmMessengerNative.reset();
        ShadowSharedSpaceHelper.channels.clear();
        // Puts the sort type back to its starting value so a later test in the same JVM sees no
        // leftover order.
        ShadowSharedSpaceHelper.sortType = 0;
    }
}
