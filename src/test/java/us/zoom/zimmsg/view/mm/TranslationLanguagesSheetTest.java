/*
 * Test of the translation languages sheet, with ShadowTranslationMgr supplying language codes.
 * Before launch it sets the messenger shadow's translationMgr and the shadow's codes, then signs
 * in and shows the sheet on the current activity's fragment manager. The sheet must show German;
 * tapping French must store "fr" as the selected language in the activity-scoped
 * TranslationLanguagesViewModel and take the German row off screen. After the test both shadows'
 * static state is cleared.
 */
package us.zoom.zimmsg.view.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.TranslationLanguagesViewModel;
import us.zoom.zmsg.ptapp.mgr.ShadowTranslationMgr;

/** The languages sheet lists the engine's translation languages; a tap chooses one for the page and closes the sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTranslationMgr.class)
public class TranslationLanguagesSheetTest {
    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
        ShadowTranslationMgr.languages = null;
    }

    @Test
    public void aTappedLanguageIsChosenForThePage() throws Exception {
        ShadowZmMessengerNative.translationMgr = 3;
        // The sheet shows these codes by their language names: "de" is looked for as German, and
        // "fr" is tapped as French.
        ShadowTranslationMgr.languages = new String[] {"de", "fr"};
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        FragmentActivity activity = (FragmentActivity) app.current();
        TranslationLanguagesSheetFragment.Companion.newInstance().show(activity.getSupportFragmentManager(), TranslationLanguagesSheetFragment.TAG);
        app.settle();
        assertTrue(app.texts().toString(), app.texts().contains("German"));

        app.act("click:French");
        // This passes only if the sheet writes to the same view model instance, reached here
        // through a ViewModelProvider on the activity.
        assertEquals("fr", new ViewModelProvider(activity).get(TranslationLanguagesViewModel.class).getSelectedLanguage());
        // German no longer being among the visible texts shows that the sheet has closed.
        assertFalse(app.texts().contains("German"));
    }
}
