/*
 * Checks the busy-call forward-number page. A number stored in the shared routing view model fills
 * the form, and an over-long number keeps the page open with an error. A national number is saved
 * back in international form as the activity result.
 */
package us.zoom.zphone.zpbx.fragment.tablet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.SimpleActivity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.AppViewModelStoreHolder;
import us.zoom.proguard.ForwardNumberInfo;
import us.zoom.proguard.PbxRoutingSettingViewModel;
import us.zoom.videomeetings.R;

/** Busy-call forward number: the rule's number is filled in, and an invalid one is refused for voicemail. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSettingBusyCallForwardFragmentTest {

    @Test
    public void editsTheRulesNumber() {
        // Pins the default locale so that locale-dependent text and number formatting give the
        // strings asserted below.
        Locale.setDefault(Locale.US);
        PbxRoutingSettingViewModel rule = new ViewModelProvider(AppViewModelStoreHolder.getViewModelStoreOwner())
                .get(PbxRoutingSettingViewModel.class);
        // Staged in the app-wide view model before the page opens, because the page reads the
        // rule's number from there.
        rule.updateForwardNumber(new ForwardNumberInfo("+442071234567", "44", "Office", "GB", "United Kingdom"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        PhoneSettingBusyCallForwardFragment.show(caller, PhoneSettingCallForwardToNumberFragment.REQUEST_VOICEMAIL_SETTING);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SimpleActivity page = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText number = page.findViewById(R.id.editNumber);
        assertEquals("+442071234567", number.getText().toString());
        assertEquals("Office", ((EditText) page.findViewById(R.id.editDesc)).getText().toString());
        // The country label joins the plus-prefixed code 44 with the country name.
        assertEquals("+44 United Kingdom", ((TextView) page.findViewById(R.id.txtCountryCode)).getText().toString());

        // Longer than an international number can be: the page stays with the error shown.
        number.setText("1234567890123456");
        page.findViewById(R.id.btnSave).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.numberErrorTips).getVisibility());

        // A national number with spaces is read under country code 44: the digits 2071234567 with
        // +44 in front give +442071234567.
        number.setText("20 7123 4567");
        page.findViewById(R.id.btnSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        // The result extras carry the formatted number and the unchanged description.
        assertEquals("+442071234567", result.getStringExtra("result_formated_number"));
        assertEquals("Office", result.getStringExtra("result_number_desc"));
    }
}
