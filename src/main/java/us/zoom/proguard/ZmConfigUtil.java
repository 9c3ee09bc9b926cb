/*
 * Reads resource values with fallbacks instead of exceptions. A null context, or an id with no
 * resource, gives defValue for booleans and null for strings.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.res.Resources;

/** Build-time switches kept as bool resources (zm_config_...). */
public final class ZmConfigUtil {
    private ZmConfigUtil() {
    }

    public static boolean getBoolean(Context context, int boolRes, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        // Resources.getBoolean throws NotFoundException for an unknown id; catching it keeps a
        // missing switch at defValue.
        try {
            return context.getResources().getBoolean(boolRes);
        } catch (Resources.NotFoundException e) {
            return defValue;
        }
    }

    public static String getConfigString(Context context, int stringRes) {
        if (context == null) {
            return null;
        }
        try {
            return context.getString(stringRes);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
