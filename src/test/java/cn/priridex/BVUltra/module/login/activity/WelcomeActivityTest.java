package cn.priridex.BVUltra.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import cn.priridex.BVUltra.App1TestRunner;
import start.AppStarter;

@RunWith(App1TestRunner.class)
public class WelcomeActivityTest {
    @Test
    public void firstStartShowsThePrivacyDialogAndAgreeingGoesOnToSignIn() throws Exception {
        AppStarter app = new AppStarter();
        app.launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text.contains("Privacy Policy"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(LoginJoinActivity.class, app.current().getClass());
    }

    @Test
    public void aMeetingLinkOpensTheJoinScreenWithTheLink() throws Exception {
        AppStarter app = new AppStarter();
        Uri link = Uri.parse("https://meeting.example/join?confno=123456789&uname=Ann");
        app.launch(new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(WelcomeActivity.class, app.current().getClass());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(LoginJoinActivity.class, app.current().getClass());
        assertEquals(link, app.current().getIntent().getData());
    }

    @Test
    public void aMeetingLinkEndingInAStrayPercentStillOpensTheJoinScreen() throws Exception {
        AppStarter app = new AppStarter();
        Uri link = Uri.parse("https://meeting.example/join?confno=123456789&uname=Ann%");
        app.launch(new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(LoginJoinActivity.class, app.current().getClass());
        assertEquals(link, app.current().getIntent().getData());
    }
}
