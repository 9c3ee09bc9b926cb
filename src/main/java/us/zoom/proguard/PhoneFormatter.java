package us.zoom.proguard;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Locale;

/** Formats phone numbers for display in the device's country. */
public final class PhoneFormatter {
    private static final PhoneFormatter INSTANCE = new PhoneFormatter();

    public static PhoneFormatter getInstance() {
        return INSTANCE;
    }

    /** The number formatted for the device's country, or as given when it can't be formatted; null stays null. */
    @Nullable
    public String format(@Nullable String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        String formatted = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
        return formatted != null ? formatted : number;
    }
}
