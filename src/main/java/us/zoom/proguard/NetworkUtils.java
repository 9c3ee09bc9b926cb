package us.zoom.proguard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network state. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** True when the device has a connected network. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The connected network's kind: 1 Wi-Fi or Ethernet, 2 mobile data, 0 none or other. */
    @SuppressWarnings("deprecation")
    public static int networkType(Context context) {
        if (!isNetworkAvailable(context)) {
            return 0;
        }
        int type = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return 1;
        }
        return type == ConnectivityManager.TYPE_MOBILE ? 2 : 0;
    }

    /** The connection's kind, as {@link #networkType}. */
    public static int connectionType(Context context) {
        return networkType(context);
    }

    /** True when the device has a connected data network. */
    public static boolean hasDataNetwork(Context context) {
        return isNetworkAvailable(context);
    }
}
