package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppStarter;
import us.zoom.videomeetings.R;

/** App 2's start: the launcher hands on to the sign-in screen, whose Next waits for an account. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startShowsSignIn() throws Exception {
        AppStarter app = new AppStarter();
        app.launch();
        assertEquals(LoginActivity.class, app.current().getClass());
        Button next = app.current().findViewById(R.id.btnNext);
        assertFalse(next.isEnabled());

        app.act("type:edtAccount=someone@example.com");
        assertTrue(next.isEnabled());
    }

    /** The home page is for signed-in users: before sign-in it hands on to the sign-in screen. */
    @Test
    public void homeBeforeSignInGoesToSignIn() {
        Activity home = Robolectric.buildActivity(MmChatInIMActivity.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
