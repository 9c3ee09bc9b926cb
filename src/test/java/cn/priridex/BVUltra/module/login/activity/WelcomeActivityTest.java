/*
 * Starts the app with no one signed in and checks the first screen and how meeting links reach the
 * join screen. Each test makes its own AppStarter and launches either plainly or with a browsable
 * VIEW intent. It then accepts the privacy dialog through its positive button, after which
 * LoginJoinActivity must be in front. The link tests check that the join screen receives the same
 * Uri, odd encodings included. One test also starts a backend and stores its address under the
 * enterprise API key before launch.
 */
package cn.priridex.BVUltra.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.prj.sdk.util.SharedPreferenceUtil;

import cn.priridex.BVUltra.App1TestRunner;
import cn.priridex.BVUltra.R;
import meeting.confcloud.cn.bizaudiosdk.AudioServers;
import start.AppStarter;
import stubs.app1backend.App1Backend;

@RunWith(App1TestRunner.class)
public class WelcomeActivityTest {
    @Test
    public void firstStartShowsThePrivacyDialogAndAgreeingGoesOnToSignIn() throws Exception {
        AppStarter app = new AppStarter();
        app.launch();
        // The most recent dialog, cast to AlertDialog to reach its message view and buttons.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text.contains("Privacy Policy"));

        // settle runs the navigation that the positive button starts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(LoginJoinActivity.class, app.current().getClass());
    }

    @Test
    public void aMeetingLinkOpensTheJoinScreenWithTheLink() throws Exception {
        AppStarter app = new AppStarter();
        Uri link = Uri.parse("https://meeting.example/join?confno=123456789&uname=Ann");
        app.launch(new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE));
        // The link alone does not pass the welcome screen: the privacy dialog is still answered
        // first.
        assertEquals(WelcomeActivity.class, app.current().getClass());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(LoginJoinActivity.class, app.current().getClass());
        // The join screen must get exactly the launched Uri, so the link arrives unchanged.
        assertEquals(link, app.current().getIntent().getData());
    }

    @Test
    public void aMeetingLinkEndingInAStrayPercentStillOpensTheJoinScreen() throws Exception {
        AppStarter app = new AppStarter();
        // A % with no two hex digits after it is not a valid escape; the link must still pass
        // through unchanged.
        Uri link = Uri.parse("https://meeting.example/join?confno=123456789&uname=Ann%");
        app.launch(new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(LoginJoinActivity.class, app.current().getClass());
        assertEquals(link, app.current().getIntent().getData());
    }

    @Test
    public void aMeetingLinkKeepsAnEncodedAmpersandInTheName() throws Exception {
        App1Backend backend = App1Backend.start(0);
        try {
            // Stored before launch so that the app reads the backend's address when it starts.
            SharedPreferenceUtil.getInstance().setString("key_enterprise_api_address", backend.url());
            AppStarter app = new AppStarter();
            // %26 is an encoded &, so uname decodes to Ann&Bob; a raw & would have started another
            // parameter.
            Uri link = Uri.parse("https://meeting.example/join?confno=123456789&uname=Ann%26Bob");
            app.launch(new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.settle();
            EditText name = app.current().findViewById(R.id.login_join_name);
            for (int wait = 0; wait < 100 && name.length() == 0; wait++) {  // the join page acts on the link once the SDK check is answered
                Thread.sleep(50);
                app.settle();
            }
            // If the name never fills within 100 waits of 50 ms, about five seconds, this fails on
            // an empty text.
            assertEquals("Ann&Bob", name.getText().toString());
        } finally {
            // finally stops the backend even when an assertion fails, since this class has no
            // teardown.
            backend.stop();
        }
    }

    @Test
    public void tickingOpenVideoOnTheJoinScreenLeavesTheCameraOn() throws Exception {
        AppStarter app = new AppStarter();
        app.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        // With open video ticked, meetingSettingCloseCamera must read false.
        app.current().findViewById(R.id.open_video).performClick();
        // what a join sends as no_video
        assertFalse(ReflectionHelpers.<Boolean>getField(AudioServers.getInstance(app.current()), "meetingSettingCloseCamera"));
    }
}
