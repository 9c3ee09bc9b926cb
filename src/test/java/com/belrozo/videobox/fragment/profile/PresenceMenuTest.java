/*
 * Exercises the settings page's presence row and the popup menus it opens: choosing a status, and
 * the do-not-disturb snooze menu with its length choices. Presence is held in static fields of
 * ShadowZmMessengerNative; tests set them before launch and read them afterwards, and tearDown
 * resets them so values do not leak into the next test. openMenu clicks a row and takes the
 * application's latest popup window. row finds a menu entry by text prefix, because checked
 * entries gain a trailing mark and the snooze header gains a second line.
 */
package com.belrozo.videobox.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;

/** The settings page's presence row and its menu (PresenceMenuController). */
@RunWith(RobolectricTestRunner.class)
public class PresenceMenuTest {
    @After
    public void tearDown() {
        ShadowZmMessengerNative.reset();
    }

    private AppStarter openSettings() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Signed in as demo@example.com");
        return app;
    }

    private PopupWindow openMenu(AppStarter app, String rowText) throws Exception {
        app.act("click:" + rowText);
        // Takes the newest popup the application has shown, so it must run right after the click
        // that opens the menu.
        return Shadows.shadowOf(app.current().getApplication()).getLatestPopupWindow();
    }

    /**
     * Returns the first direct TextView child whose text starts with prefix; nested views are not
     * searched. Matching on the prefix lets "1 hour" find the entry even when it carries the check
     * mark.
     */
    private static TextView row(PopupWindow menu, String prefix) {
        ViewGroup content = (ViewGroup) menu.getContentView();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(prefix)) {
                return (TextView) child;
            }
        }
        // A missing row fails the test and names the prefix it looked for.
        throw new AssertionError("no row " + prefix);
    }

    @Test
    public void choosingAStatusSetsItAndTheRowShowsIt() throws Exception {
        // Both fields are set before launch so the row shows a status from the start; here
        // presence 3 is expected to show as Available.
        ShadowZmMessengerNative.takesPresence = true;
        ShadowZmMessengerNative.presence = 3;
        AppStarter app = openSettings();
        assertTrue(app.texts().contains("Available"));

        PopupWindow menu = openMenu(app, "Available");
        assertTrue(menu.isShowing());
        // The current status carries a check mark after a space.
        assertEquals("Available \u2713", row(menu, "Available").getText().toString());
        // Busy and out of office are offered only when the engine allows them.
        List<String> rows = new ArrayList<>();
        ViewGroup content = (ViewGroup) menu.getContentView();
        for (int i = 0; i < content.getChildCount(); i++) {
            rows.add(((TextView) content.getChildAt(i)).getText().toString());
        }
        // The exact list fixes the order and shows that no busy or out-of-office entries appear in
        // this setup.
        assertEquals(List.of("Available \u2713", "Away", "Do not disturb", "Reset status"), rows);

        row(menu, "Away").performClick();
        // Idling lets the posted status change reach the shadow and the row text before they are
        // checked.
        ShadowLooper.idleMainLooper();
        // Choosing Away sets presence to 1 and closes the menu.
        assertEquals(1, ShadowZmMessengerNative.presence);
        assertFalse(menu.isShowing());
        assertTrue(app.texts().contains("Away"));
    }

    @Test
    public void snoozeChecksItsLengthAndTurnOffClearsIt() throws Exception {
        AppStarter app = openSettings();
        // With no presence set, the row reads Set a status.
        PopupWindow menu = openMenu(app, "Set a status");
        row(menu, "Do not disturb").performClick();
        // Do not disturb opens a second popup, a different window from the first menu.
        PopupWindow snooze = Shadows.shadowOf(app.current().getApplication()).getLatestPopupWindow();
        assertTrue(snooze != menu && snooze.isShowing());

        row(snooze, "1 hour").performClick();
        ShadowLooper.idleMainLooper();
        // A sub-option keeps the menu open and checks the chosen length; the header shows the time left.
        assertTrue(snooze.isShowing());
        assertEquals("1 hour \u2713", row(snooze, "1 hour").getText().toString());
        // After a length is chosen, the header holds a second line with the time, which is why it
        // is matched by prefix.
        assertEquals("Do not disturb\n1 hour", row(snooze, "Do not disturb").getText().toString());

        row(snooze, "Turn off").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Turn off \u2713", row(snooze, "Turn off").getText().toString());
        // Turn off moves the check mark to itself, removes it from 1 hour, and drops the header's
        // second line.
        assertEquals("1 hour", row(snooze, "1 hour").getText().toString());
        assertEquals("Do not disturb", row(snooze, "Do not disturb").getText().toString());
    }
}
