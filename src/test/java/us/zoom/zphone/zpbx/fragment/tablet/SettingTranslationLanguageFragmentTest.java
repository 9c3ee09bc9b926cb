/*
 * Tests the translation-language setting with four shadows. The module provider hands out a
 * module, and the module hands out a translation service handle. The service reports English and
 * German with English as current and records each saved code in `saved`, and the sink shadow
 * supplies the sink handle. One test opens the full page and checks that a pick is saved only
 * after a delay. The other opens the tablet dialog and checks that the pick goes back to the
 * opener as a fragment result.
 */
package us.zoom.zphone.zpbx.fragment.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.zphone.zpbx.translation.CmmTranslationResponseSinkUI;
import us.zoom.zphone.zpbx.translation.CmmTranslationService;

/** The translation-language setting lists the engine's languages and saves a new pick after 3 s. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SettingTranslationLanguageFragmentTest.Engine.class, SettingTranslationLanguageFragmentTest.Sink.class,
        SettingTranslationLanguageFragmentTest.Provider.class, SettingTranslationLanguageFragmentTest.Module.class})
public class SettingTranslationLanguageFragmentTest {
    // Codes passed to setPreferenceLanguageImpl, kept in call order; the list is static and not
    // cleared between tests.
    static final List<String> saved = new ArrayList<>();

    /** A PBX module whose translation service knows English and German and prefers English. */
    @Implements(us.zoom.proguard.PBXModuleProvider.class)
    public static class Provider {
        @Implementation
        protected us.zoom.zphone.zpbx.server.IPBXModule getCurrentModule() {
            // The values these shadows return are only passed along, and every Engine method
            // ignores the handle it receives.
            return new us.zoom.zphone.zpbx.server.IPBXModule(5L);
        }
    }

    @Implements(us.zoom.zphone.zpbx.server.IPBXModule.class)
    public static class Module {
        @Implementation
        protected long getTranslationServiceImpl(long nativeHandle) {
            return 6L;
        }
    }

    @Implements(CmmTranslationService.class)
    public static class Engine {
        @Implementation
        protected byte[] getSupportedLanguagesImpl(long handle) {
            // The list goes back as serialized proto bytes, and the order here is the order of the
            // radio buttons: English first, German second.
            return PhoneProtos.PhoneTranscriptionLanguageDetailListProto.newBuilder()
                    .addLanguages(PhoneProtos.PhoneTranscriptionLanguageDetailProto.newBuilder().setCode("en").setName("English"))
                    .addLanguages(PhoneProtos.PhoneTranscriptionLanguageDetailProto.newBuilder().setCode("de").setName("German"))
                    .build().toByteArray();
        }

        @Implementation
        protected String getCurrentPreferenceLanguageImpl(long handle) {
            // English is current, so the first button starts checked.
            return "en";
        }

        @Implementation
        protected boolean setPreferenceLanguageImpl(long handle, long sink, String code) {
            // Returns true, so every save succeeds.
            saved.add(code);
            return true;
        }
    }

    @Implements(CmmTranslationResponseSinkUI.class)
    public static class Sink {
        @Implementation
        protected long initUpdateTranslationPreferenceSinkImpl() {
            return 9L;
        }
    }

    @Test
    public void pickIsSavedThreeSecondsLater() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        SettingTranslationLanguageFragment.show(caller, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<SimpleActivity> page = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        RadioGroup group = page.get().findViewById(us.zoom.videomeetings.R.id.rgLanguages);
        assertEquals(2, group.getChildCount());
        assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
        RadioButton german = (RadioButton) group.getChildAt(1);
        assertEquals("German", german.getText().toString());
        // Clicking German starts the delay: at 2.9 s nothing has been saved, and by 3.1 s exactly
        // "de" has.
        german.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(saved.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("de"), saved);
    }
    @Test
    @Config(qualifiers = "sw720dp")
    public void tabletDialogSendsPickToItsOpener() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<android.os.Bundle> results = new ArrayList<>();
        // Collects the results set under "opener" on the host's fragment manager, with the started
        // host activity as the lifecycle owner.
        host.getSupportFragmentManager().setFragmentResultListener("opener", host, (key, bundle) -> results.add(bundle));
        // Request code 7 is expected back in the result bundle.
        SettingTranslationLanguageDialogFragment.show(host.getSupportFragmentManager(), 7, "opener");
        shadowOf(Looper.getMainLooper()).idle();

        Fragment dialog = host.getSupportFragmentManager().findFragmentByTag("SettingTranslationLanguageDialogFragment");
        assertTrue(((androidx.fragment.app.DialogFragment) dialog).getDialog().isShowing());
        RadioGroup group = dialog.requireView().findViewById(us.zoom.videomeetings.R.id.rgLanguages);
        // The dialog returns the pick once due tasks have run, without waiting for the page's
        // delay, and it carries the language name rather than the code.
        group.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals("German", results.get(0).getString(SettingTranslationLanguageFragment.ARG_SELECTED_LANGUAGE));
        assertEquals(7, results.get(0).getInt(us.zoom.proguard.FragmentResultHelper.ARG_REQUEST_CODE));
    }
}
