package meeting.confcloud.cn.bizaudiosdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtils {
    /** The app's version name, or "" if it can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
