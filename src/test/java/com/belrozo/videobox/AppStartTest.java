package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
