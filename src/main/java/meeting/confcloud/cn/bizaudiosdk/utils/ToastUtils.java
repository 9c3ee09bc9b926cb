/*
 * Shows a short toast with the given text, using the given context.
 */
package meeting.confcloud.cn.bizaudiosdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
