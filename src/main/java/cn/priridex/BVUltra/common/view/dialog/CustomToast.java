package cn.priridex.BVUltra.common.view.dialog;

import android.widget.Toast;

import com.prj.sdk.app.AppContext;

public class CustomToast {
    /** A toast of the given length (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public static void show(String text, int duration) {
        Toast.makeText(AppContext.mMainContext, text, duration).show();
    }
}
