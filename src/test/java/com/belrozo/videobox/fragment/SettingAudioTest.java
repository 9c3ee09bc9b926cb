/*
 * Drives the app through sign-in into the audio settings page under Robolectric and checks the
 * voice-profile flow: recording a profile, deleting it, and the refusal when the device reports no
 * microphone. Each test first calls openAudioSettings, which sets the microphone feature and
 * grants the record-audio permission before launching, so both are in place when the app starts.
 * Results are read from the visible texts and from the AudioSettingHelper singleton's profile type
 * and stored profile data.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.belrozo.videobox.SimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import start.AppStarter;
import us.zoom.common.setting.audio.AudioSettingHelper;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.videomeetings.R;

/** The audio settings page and the voice-profile recorder, from the settings home. */
@RunWith(RobolectricTestRunner.class)
public class SettingAudioTest {
    /**
     * Returns an app already on the audio page. The microphone flag decides whether the package
     * manager reports the microphone feature; the record permission is granted in both cases.
     */
    private AppStarter openAudioSettings(boolean microphone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_MICROPHONE, microphone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Marks the device as past its first sign-in, so sign-in goes straight to the home page
        // and not to the permission guide, as PasswordSignInTest shows; the taps below depend on
        // that.
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        // Opens settings through the home page's signed-in user line, then opens the Audio row.
        app.act("click:Signed in as demo@example.com,click:Audio");
        return app;
    }

    @Test
    public void recordingVoiceProfileSelectsAudioIsolation() throws Exception {
        AppStarter app = openAudioSettings(true);
        assertEquals(SettingAudioFragment.class, ((SimpleActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.simpleActivityContent).getClass());
        assertFalse(app.texts().contains("Delete voice profile"));

        // Turning on audio isolation asks for confirmation, and only after OK does the recorder
        // offer Start recording.
        app.act("click:Personalized audio isolation,click:OK");
        assertTrue(app.texts().contains("Start recording"));
        app.act("click:Start recording");
        // Clicked by id because its label carries a changing count, which a text match could not
        // hit; this click stops the recording.
        app.current().findViewById(R.id.btnRecording).performClick();  // now "Stop recording (N)"
        // Pending work is run so that the saved-profile text is on screen before it is read.
        app.settle();
        assertTrue(app.texts().contains("Voice profile saved"));

        app.act("click:Close");
        assertTrue(app.texts().contains("Delete voice profile"));
        assertTrue(app.current().findViewById(R.id.chkAudioIso).isShown());
        // Profile type 4 is checked after a save; the next test expects 1 after the profile is
        // deleted.
        assertEquals(4, AudioSettingHelper.getInstance().getAudioProfileType());
    }

    @Test
    public void deletingVoiceProfileFallsBackToNoiseRemoval() throws Exception {
        AppStarter app = openAudioSettings(true);
        app.act("click:Personalized audio isolation,click:OK,click:Start recording");
        app.current().findViewById(R.id.btnRecording).performClick();
        app.settle();
        app.act("click:Close,click:Delete voice profile");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();

        assertFalse(AudioSettingHelper.getInstance().hasPAIData());
        assertEquals(1, AudioSettingHelper.getInstance().getAudioProfileType());
        assertTrue(app.current().findViewById(R.id.chkAutoNoise).isShown());
        assertFalse(app.texts().contains("Delete voice profile"));
    }

    @Test
    public void withoutMicrophoneAudioIsolationIsUnavailable() throws Exception {
        AppStarter app = openAudioSettings(false);
        app.act("click:Personalized audio isolation");
        // With no microphone feature, the switch shows an unavailable message and no profile data
        // is stored.
        assertTrue(app.texts().contains("Personalized audio isolation unavailable"));
        assertFalse(AudioSettingHelper.getInstance().hasPAIData());
    }
}
