package us.zoom.zimmsg.teamchat.bookmarks;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;

/** The bookmarks page opens over the team chat; with no bookmarks from the engine it shows its empty state. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksPageTest {
    @Test
    public void theBookmarksPageShowsTheEmptyState() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat");
        Fragment home = ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments().get(0);

        IMBookmarkFragment.launch(home, null);
        app.settle();

        assertTrue(app.texts().toString(), app.texts().contains("Bookmarks"));
        assertTrue(app.texts().toString(), app.texts().contains("No bookmarks yet"));
    }

    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
    }
}
