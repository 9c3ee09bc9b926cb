/*
 * Checks what the forward-to-number page returns when saved. The helper open() starts the page
 * from a host fragment with request code 201 under the US locale. save() types a number, taps
 * save, checks RESULT_OK and that the page finishes, then returns the result intent. One case
 * covers a national number, which takes the selected country, and the other a number typed with
 * its own + prefix, which keeps that country.
 */
package us.zoom.zphone.zpbx.fragment.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import us.zoom.videomeetings.R;

/** Forward to a number: the typed number is returned in international form with its country. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSettingCallForwardToNumberFragmentTest {

    private SimpleActivity open() {
        // The default locale decides the preselected country, so it is fixed to US for the "+1
        // United States" check.
        Locale.setDefault(Locale.US);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        PhoneSettingCallForwardToNumberFragment.showAsActivity(caller, 201);
        // The start request is only recorded on the host, so its intent is replayed into a
        // SimpleActivity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        SimpleActivity page = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private Intent save(SimpleActivity page, String typed) {
        ((EditText) page.findViewById(R.id.editNumber)).setText(typed);
        // Save is checked to be enabled first, so a rejected number fails here rather than at the
        // result checks.
        assertTrue(page.findViewById(R.id.btnSave).isEnabled());
        page.findViewById(R.id.btnSave).performClick();
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(page.isFinishing());
        return shadow.getResultIntent();
    }

    @Test
    public void nationalNumberGetsTheSelectedCountry() {
        SimpleActivity page = open();
        assertEquals("+1 United States", ((TextView) page.findViewById(R.id.txtCountryCode)).getText().toString());
        ((EditText) page.findViewById(R.id.editNumber)).setText("555");
        // Three digits are too few, so save stays disabled.
        assertFalse(page.findViewById(R.id.btnSave).isEnabled());

        Intent result = save(page, "(415) 555-0100");
        // Worked example: "(415) 555-0100" is stripped of its punctuation to 4155550100, and the
        // selected country 1 is added in front to give +14155550100.
        assertEquals("+14155550100", result.getStringExtra("result_formated_number"));
        assertEquals("4155550100", result.getStringExtra("result_phone_number"));
        assertEquals("1", result.getStringExtra("result_country_code"));
    }

    @Test
    public void internationalNumberKeepsItsOwnCountry() {
        // The leading +44 overrides the US selection: "+44 20 7123 4567" becomes +442071234567,
        // which splits into country 44 and national number 2071234567.
        Intent result = save(open(), "+44 20 7123 4567");
        assertEquals("+442071234567", result.getStringExtra("result_formated_number"));
        assertEquals("2071234567", result.getStringExtra("result_phone_number"));
        assertEquals("44", result.getStringExtra("result_country_code"));
    }
}
