package us.zoom.proguard;

import java.util.Collections;
import java.util.Set;

/** Which optional features this build carries. */
public final class FormatPolicy {
    /** Features compiled into this build; Intune (MDM sign-in) is not one of them. */
    private static final Set<String> FEATURES = Collections.emptySet();

    private FormatPolicy() {
    }

    public static boolean isFeatureEnabled(String feature) {
        return FEATURES.contains(feature);
    }

    /** QR codes (scanning, the QR shortcut) are off unless the build carries the "qr_code" feature. */
    public static boolean isQrCodeDisabled() {
        return !isFeatureEnabled("qr_code");
    }

    /** A restricted build is one without the QR code feature: it offers no QR scanning. */
    public static boolean isRestricted() {
        return isQrCodeDisabled();
    }

    /** Settings are locked (not changeable on the device) in a build that carries "setting_locked". */
    public static boolean isSettingLocked() {
        return isFeatureEnabled("setting_locked");
    }

    /** Shared images may also be WebP in a build that carries "webp_share". */
    public static boolean isWebpSupported() {
        return isFeatureEnabled("webp_share");
    }

    public static boolean isEnabled(String feature) {
        return isFeatureEnabled(feature);
    }
}
