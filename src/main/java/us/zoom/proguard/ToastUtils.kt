package us.zoom.proguard

import android.widget.Toast
import us.zoom.libtools.ZmBaseApplication

/** Toasts on the app's context; duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
object ToastUtils {
    @JvmStatic
    fun show(text: CharSequence?, duration: Int) {
        ToastUtil2.showToast(text, duration)
    }

    @JvmStatic
    fun show(resId: Int, duration: Int) {
        val context = ZmBaseApplication.getAppContext() ?: return
        Toast.makeText(context, resId, duration).show()
    }
}
