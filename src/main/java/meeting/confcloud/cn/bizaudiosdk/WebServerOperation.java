package meeting.confcloud.cn.bizaudiosdk;

import android.content.Context;
import android.os.Build;

/** What the wrapper tells the backend about this device. */
public class WebServerOperation {
    /** Maker, model and Android version, as one line. */
    public static String getEquipmentInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
