package us.zoom.proguard;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/** The ISO country of the device: its network's, else its SIM's, else its locale's. */
public final class CountryCodeUtils {
    private CountryCodeUtils() {
    }

    public static String getCountryCode(Context context) {
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String iso = tm.getNetworkCountryIso();
                if (iso == null || iso.isEmpty()) {
                    iso = tm.getSimCountryIso();
                }
                if (iso != null && !iso.isEmpty()) {
                    return iso.toUpperCase(Locale.US);
                }
            }
        }
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }
}
