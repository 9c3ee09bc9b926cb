package us.zoom.proguard

object ZmToastUtils {
    /** A toast; duration 0 short, 1 long. */
    @JvmStatic
    fun show(text: CharSequence?, duration: Int) {
        ToastUtil2.showToast(text, duration)
    }
}
