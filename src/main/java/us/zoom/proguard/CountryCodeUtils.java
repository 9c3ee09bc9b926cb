package us.zoom.proguard;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/** The ISO country of the device: its network's, else its SIM's, else its locale's. */
public final class CountryCodeUtils {
    /** ISO code : calling code; where one calling code serves several countries, the first listed answers. */
    private static final String CALLING_CODES = "US:1 CA:1 GB:44 IE:353 FR:33 DE:49 IT:39 ES:34 PT:351 NL:31 BE:32 LU:352 CH:41 AT:43 DK:45 SE:46 NO:47 FI:358 IS:354 PL:48 CZ:420 SK:421 HU:36 RO:40 BG:359 GR:30 HR:385 SI:386 RS:381 UA:380 BY:375 RU:7 TR:90 IL:972 AE:971 SA:966 QA:974 KW:965 EG:20 MA:212 ZA:27 NG:234 KE:254 GH:233 IN:91 PK:92 BD:880 LK:94 CN:86 HK:852 MO:853 TW:886 JP:81 KR:82 SG:65 MY:60 TH:66 VN:84 PH:63 ID:62 AU:61 NZ:64 MX:52 BR:55 AR:54 CL:56 CO:57 PE:51 VE:58 UY:598 EE:372 LV:371 LT:370 MT:356 CY:357";

    private CountryCodeUtils() {
    }

    /** The calling code (no "+") of an ISO country, e.g. "1" for "US"; null when unknown. */
    public static String getCountryCodeByIso(String iso) {
        if (iso == null) return null;
        String key = iso.toUpperCase(Locale.US) + ":";
        for (String entry : CALLING_CODES.split(" ")) {
            if (entry.startsWith(key)) return entry.substring(key.length());
        }
        return null;
    }

    /** The ISO country of a calling code, e.g. "US" for "1"; null when unknown. */
    public static String getIsoCountryCodeByCode(String code) {
        if (code == null || code.isEmpty()) return null;
        for (String entry : CALLING_CODES.split(" ")) {
            if (entry.endsWith(":" + code)) return entry.substring(0, entry.indexOf(':'));
        }
        return null;
    }

    /** The device's ISO country (see {@link #getCountryCode(Context)}). */
    public static String getIsoCountryCode(Context context) {
        return getCountryCode(context);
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
