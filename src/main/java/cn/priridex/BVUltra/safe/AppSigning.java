package cn.priridex.BVUltra.safe;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the running app is this app as installed (its package is known to the system). */
public class AppSigning {
    public static boolean isMyAppSigning(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
