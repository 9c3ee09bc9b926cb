/*
 * Test that in a meeting's chat the Emoji button shows the sticker panel and the Voice button
 * shows a voice recorder bound to the meeting messenger. It grants audio recording to the app,
 * adds the meeting channel as a messenger session and names it as the meeting channel. It then
 * signs in and goes through Meetings, New meeting, Chat and Emoji. Next it finds the
 * MeetingChatInputFragment among the children of the activity's top-level fragments and checks
 * which fragment fills the sticker panel container. The engine shadow is reset afterwards.
 */
package us.zoom.zmeetingmsg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.model.msg.MeetingMessengerInst;
import us.zoom.zmeetingmsg.view.stickerV2.MeetingStickerInputViewFragment;
import us.zoom.zmsg.view.mm.VoiceRecordView2;

/** In a meeting's chat, Emoji opens the meeting chat's sticker panel and Voice its recorder. */
@RunWith(RobolectricTestRunner.class)
public class MeetingChatInputTest {
    @Test
    public void emojiAndVoiceOpenTheMeetingChatsPanels() throws Exception {
        // Granted before the tap on Voice, since Robolectric's shadow application otherwise
        // reports the permission as not granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowZmMessengerNative.sessions.add("meeting-channel@conference.example");
        ShadowZmMessengerNative.meetingChannel = "meeting-channel@conference.example";
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Meetings,click:New meeting,click:Chat,click:Emoji");

        View panel = app.current().findViewById(R.id.stickerPanelContainer);
        assertEquals(View.VISIBLE, panel.getVisibility());
        Fragment input = null;
        // Searches only one level below the top-level fragments, and the last match wins; if none
        // matches, input stays null and assertNotNull fails.
        for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof MeetingChatInputFragment) input = child;
            }
        }
        assertNotNull(input);
        // The container must be filled from the input fragment's own child manager by the meeting
        // sticker fragment.
        assertTrue(input.getChildFragmentManager().findFragmentById(R.id.stickerPanelContainer) instanceof MeetingStickerInputViewFragment);

        app.act("click:Voice");
        // Looked up from the window's decor view, so the recorder is found wherever it sits in the
        // layout.
        VoiceRecordView2 recorder = AppStarter.find(app.current().getWindow().getDecorView(), VoiceRecordView2.class);
        assertTrue(recorder.isShown());
        // assertSame checks identity, so the recorder must hold the meeting messenger singleton
        // itself.
        assertSame(MeetingMessengerInst.getInstance(), recorder.getMessengerInst());
    }

    @After
    public void clearTheEngine() {
        ShadowZmMessengerNative.reset();
    }
}
