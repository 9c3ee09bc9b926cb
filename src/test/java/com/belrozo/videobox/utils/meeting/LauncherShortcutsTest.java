package com.belrozo.videobox.utils.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.belrozo.videobox.MmChatInIMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import start.AppStarter;
import us.zoom.libtools.storage.PreferenceUtil;

/** App 2's launcher shortcuts: the signed-out set at start, the signed-in set after a sign-in; a shortcut opens the app. */
@RunWith(RobolectricTestRunner.class)
public class LauncherShortcutsTest {
    private static List<ShortcutInfo> shortcuts() {
        return RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getDynamicShortcuts();
    }

    private static List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo info : shortcuts()) {
            ids.add(info.getId());
        }
        return ids;
    }

    @Test
    public void shortcutsFollowSignInAndOpenTheApp() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        assertEquals(new HashSet<>(Arrays.asList("sign_in", "join_meeting")), new HashSet<>(ids()));

        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        assertEquals(MmChatInIMActivity.class, app.current().getClass());
        List<String> signedIn = ids();
        assertTrue(signedIn.contains("show_upcoming_meeting"));
        assertFalse(signedIn.contains("sign_in"));
        // No phone (PBX) feature in this build: no call or SMS shortcut.
        assertFalse(signedIn.contains("new_call"));
        assertFalse(signedIn.contains("new_sms"));

        // The launcher's shortcut opens the app, which goes to the home page while signed in.
        AppStarter launcher = new AppStarter();
        assertEquals(MmChatInIMActivity.class, launcher.launch(shortcuts().get(0).getIntent()).getClass());
    }
}
