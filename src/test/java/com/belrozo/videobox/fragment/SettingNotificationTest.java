/*
 * Covers the notification settings page reached from the settings home: the ringtone sub-page and
 * its default choice, the team-docs and promotion choices and where they are stored, and that
 * recreating the page does not add docs listeners. openNotificationSettings signs in past the
 * first-login step and taps through to the page. page tells which screen is showing by reading the
 * class of the fragment in the SimpleActivity content container. Results are checked on the views,
 * on ZmPTApp's common app and on TeamDocsSettingsHelper.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.CheckedTextView;

import java.util.List;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.settings.TeamDocsSettingsHelper;
import com.belrozo.videobox.fragment.settings.ringtone.SettingRingtoneConfigFragment;
import com.belrozo.videobox.ptapp.ZmPTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import start.AppStarter;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.videomeetings.R;

/** The notification settings page, from the settings home's Notifications row. */
@RunWith(RobolectricTestRunner.class)
public class SettingNotificationTest {
    private AppStarter openNotificationSettings() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Signed in as demo@example.com,click:Notifications");
        return app;
    }

    /**
     * Returns the class of the fragment in simpleActivityContent; a NullPointerException follows
     * if no fragment is there.
     */
    private static Class<?> page(AppStarter app) {
        return ((SimpleActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.simpleActivityContent).getClass();
    }

    @Test
    public void ringtoneRowOpensRingtoneChoice() throws Exception {
        // A specific ringtone is selected before the app opens, so the ringtone page starts with
        // its default row unchecked.
        ZmPTApp.getInstance().getCommonApp().getZMRingtoneMgr()
                .setSelectedRingtone(Uri.parse("content://media/internal/audio/media/7"));
        AppStarter app = openNotificationSettings();
        assertEquals(SettingNotificationV2Fragment.class, page(app));
        // Signed in with notifications allowed: the calls panel shows and the enable prompt doesn't.
        assertTrue(app.current().findViewById(R.id.panelCalls).isShown());
        assertFalse(app.current().findViewById(R.id.panelTurnOnNotification).isShown());

        app.act("click:Ringtone");
        assertEquals(SettingRingtoneConfigFragment.class, page(app));
        // The first child of listContainer is the default-ringtone row.
        CheckedTextView defaultRow = (CheckedTextView) ((android.view.ViewGroup) app.current()
                .findViewById(R.id.listContainer)).getChildAt(0);
        assertFalse(defaultRow.isChecked());
        app.act("click:Default ringtone");
        // Choosing the default clears the selected ringtone to null; no URI is stored.
        assertNull(ZmPTApp.getInstance().getCommonApp().getZMRingtoneMgr().getSelectedRingtone());
        assertTrue(((CheckedTextView) ((android.view.ViewGroup) app.current()
                .findViewById(R.id.listContainer)).getChildAt(0)).isChecked());
    }

    @Test
    public void docsAndPromotionChoicesAreKept() throws Exception {
        AppStarter app = openNotificationSettings();
        // Both clicks run in one act. The first picks the no-docs option and the second clicks the
        // promotions row, which is then expected to be unchecked.
        app.act("click:No docs changes,click:Promotions");

        assertFalse(TeamDocsSettingsHelper.isNotifyAllDocsEnabled());
        // The chosen docs option shows its mark as VISIBLE, while the other option's mark is
        // INVISIBLE and so still keeps its space.
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.imgDocsNotificationNo).getVisibility());
        assertEquals(View.INVISIBLE, app.current().findViewById(R.id.imgAllDocs).getVisibility());
        assertFalse(((CheckedTextView) app.current().findViewById(R.id.chkPromotions)).isChecked());
        assertFalse(ZmPTApp.getInstance().getCommonApp().isClientPromotionNotificationSettingEnabled());
    }

    @Test
    public void aRecreatedPageKeepsOneDocsListener() throws Exception {
        AppStarter app = openNotificationSettings();
        // The helper's private static listeners list is read by reflection. The same list object
        // is checked again after recreate, so a new listener added without removing the old one
        // would raise the size.
        List<?> listeners = ReflectionHelpers.getStaticField(TeamDocsSettingsHelper.class, "listeners");
        int shown = listeners.size();
        app.recreate();  // as on rotation: the old view goes, a new one is made
        assertEquals(shown, listeners.size());
    }
}
