package us.zoom.zphone.zpsi.server.avaya

/** One Avaya feature (FNU) button of the engine, held by its native handle. */
class IFNUButton(private val nativeHandle: Long) {
    fun getNativeHandle(): Long = nativeHandle

    fun getButtonId(): String = if (nativeHandle == 0L) "" else getButtonIdImpl(nativeHandle) ?: ""

    fun getLabel(): String? = if (nativeHandle == 0L) null else getLabelImpl(nativeHandle)

    /** The button's function, e.g. 8 a hunt group, 9 recording. */
    fun getType(): Int = if (nativeHandle == 0L) 0 else getTypeImpl(nativeHandle)

    fun getStatus(): Int = if (nativeHandle == 0L) 0 else getStatusImpl(nativeHandle)

    /** A null label or state leaves that part as it is; false when the engine refuses. */
    fun update(label: String?, enable: Boolean?): Boolean {
        if (nativeHandle == 0L) return false
        return updateImpl(nativeHandle, label, enable != null, enable == true)
    }

    private external fun getButtonIdImpl(nativeHandle: Long): String?
    private external fun getLabelImpl(nativeHandle: Long): String?
    private external fun getTypeImpl(nativeHandle: Long): Int
    private external fun getStatusImpl(nativeHandle: Long): Int
    private external fun updateImpl(nativeHandle: Long, label: String?, hasState: Boolean, enable: Boolean): Boolean
}
