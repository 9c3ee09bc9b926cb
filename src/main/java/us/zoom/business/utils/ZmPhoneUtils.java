package us.zoom.business.utils;

import android.telephony.PhoneNumberUtils;

/** Phone-number helpers. */
public final class ZmPhoneUtils {
    private ZmPhoneUtils() {
    }

    /**
     * The number in E.164 form for the given ISO country; a number that can't be read as one stays
     * as given, and without a number the fallback is returned.
     */
    public static String formatPhoneNumberAsE164(String number, String countryIso, String fallback) {
        if (number == null || number.isEmpty()) {
            return fallback;
        }
        String e164 = PhoneNumberUtils.formatNumberToE164(number, countryIso);
        return e164 == null ? number : e164;
    }

    /**
     * True when the national number, put after the calling code, reads as a dialable international
     * number of 7 to 15 digits (the E.164 limit); the extension is not checked.
     */
    public static boolean isValidPhoneNumber(String number, String countryCode, String extension) {
        if (number == null || number.isEmpty() || countryCode == null || countryCode.isEmpty()) {
            return false;
        }
        String full = "+" + countryCode + number;
        int digits = full.length() - 1;
        return digits >= 7 && digits <= 15 && PhoneNumberUtils.isGlobalPhoneNumber(full);
    }
}
