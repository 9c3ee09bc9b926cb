package us.zoom.proguard

/** Toasts on the app's context (through ToastUtil2); duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
object ToastUtils {
    @JvmStatic
    fun show(text: CharSequence?, duration: Int) {
        ToastUtil2.showToast(text, duration)
    }

    @JvmStatic
    fun show(resId: Int, duration: Int) {
        ToastUtil2.show(resId, duration)
    }
}
