/*
 * Writes info-level log lines; a null message is logged as the text "null".
 */
package meeting.confcloud.cn.bizaudiosdk.utils;

import android.util.Log;

public class LogutilGeorge {
    public static void logi(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
