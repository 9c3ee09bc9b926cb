package us.zoom.proguard;

import java.util.List;

import com.belrozo.videobox.ptapp.PhoneProtos;

/** Helpers for the PBX feature options that the phone service changes. */
public class PBXFeatureUtils {
    /** True if list holds the option bit. */
    public static boolean containsBit(List<PhoneProtos.CmmPBXFeatureOptionBit> list, int bit) {
        if (list == null) {
            return false;
        }
        for (PhoneProtos.CmmPBXFeatureOptionBit option : list) {
            if (option != null && option.getBit() == bit) {
                return true;
            }
        }
        return false;
    }

    /** The phone features the engine turns on for this account. */
    public static boolean isCallHistoryDisabled() {
        return isCallHistoryDisabledImpl();
    }

    public static boolean isTrashEnabled() {
        return isTrashEnabledImpl();
    }

    public static boolean isLineFilterEnabled() {
        return isLineFilterEnabledImpl();
    }

    private static native boolean isCallHistoryDisabledImpl();

    private static native boolean isTrashEnabledImpl();

    private static native boolean isLineFilterEnabledImpl();
}
