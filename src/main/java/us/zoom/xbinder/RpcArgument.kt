/*
 * Describes one RPC call (target class, method, return type, flags, parameter types and argument
 * values) and moves it across a Parcel. The Parcel constructor reads fields in the same order
 * writeToParcel writes them. A parameter count decides whether type and argument blocks follow,
 * and argument decoding depends on the already decoded types. A thread-local companion slot holds
 * the target process name during a call.
 */
package us.zoom.xbinder

import android.os.Parcel
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.UUID
import us.zoom.proguard.ArgsParcelCodec
import us.zoom.proguard.TraceRecorder
import us.zoom.proguard.TypeParcelCodec
import us.zoom.proguard.TypeUtils

/**
 * 调用参数，核心数据结构
 */
class RpcArgument() {
    /**
     * 来源进程
     */
    lateinit var fromProcess: String

    /**
     * 唯一标识
     */
    val uuid = UUID.randomUUID().toString()

    /**
     * 类名
     */
    lateinit var clazz: String

    /**
     * 方法名
     */
    lateinit var method: String

    /**
     * 返回类型
     */
    lateinit var returnType: String

    @JvmField
    var isLocal = false

    @JvmField
    var isAsync = false

    var callerTag: String? = null

    var extra: String? = null

    /**
     * 方法参数类型
     */
    var parameterTypes: Array<Type>? = null

    /**
     * 参数值
     */
    var args: Array<Any?>? = null

    /**
     * 获取 参数 类型的方法，不是泛型
     */
    fun getParameterClasses(): Array<Class<*>> {
        // A null parameterTypes yields an empty array; otherwise each entry maps to its erased
        // class, e.g. List<String> gives List, and an unrecognised Type kind throws
        // IllegalArgumentException.
        val parameterTypes = parameterTypes ?: return arrayOf()
        return Array(parameterTypes.size) {
            when (val parameterType: Any = parameterTypes[it]) {
                is Class<*> -> parameterType
                is Array<*> -> parameterType.javaClass
                is ParameterizedType -> parameterType.rawType as Class<*>
                is GenericArrayType -> TypeUtils.getRawType(parameterType) as Class<*>
                else -> throw IllegalArgumentException("unknown arg type: $parameterType")
            }
        }
    }

    companion object {
        /**
         * 按线程保存当前调用的进程名
         */
        private val processNameLocal = ThreadLocal<String>()

        fun getProcessName(): String {
            // Throws NullPointerException if setProcessName has not been called on the current
            // thread.
            return processNameLocal.get()!!
        }

        fun setProcessName(value: String) {
            processNameLocal.set(value)
        }

        fun clearProcessName() {
            processNameLocal.remove()
        }
    }

    constructor(parcel: Parcel) : this() {
        val trace = TraceRecorder.instance
        trace.begin()

        // uuid is neither written nor read, so a decoded instance carries a fresh random id rather
        // than the sender's.
        fromProcess = parcel.readString()!!
        clazz = parcel.readString()!!
        method = parcel.readString()!!
        returnType = parcel.readString()!!
        isLocal = parcel.readInt() != 0
        isAsync = parcel.readInt() != 0
        callerTag = parcel.readString()
        extra = parcel.readString()

        val parameterSize = parcel.readInt()
        // With a count of zero, parameterTypes and args stay null; types are decoded first because
        // ArgsParcelCodec needs them to decode the values.
        if (parameterSize > 0) {
            parameterTypes = TypeParcelCodec.instance.read(parcel, Array<Type>(parameterSize) {
                Type::class.java
            }) as Array<Type>?
            args = ArgsParcelCodec.instance.read(parcel, parameterTypes!!)
        }

        trace.end("$method readParcel")
    }

    fun writeToParcel(parcel: Parcel, flags: Int) {

        val trace = TraceRecorder.instance
        trace.begin()


        // The current process name is written in the fromProcess slot, so on the receiving side
        // fromProcess names the sending process.
        parcel.writeString(ProcessInfo.processName())
        parcel.writeString(clazz)
        parcel.writeString(method)
        parcel.writeString(returnType)
        parcel.writeInt(if (isLocal) 1 else 0)
        parcel.writeInt(if (isAsync) 1 else 0)
        parcel.writeString(callerTag)
        parcel.writeString(extra)

        val parameterStart = parcel.dataPosition()
        try {
            val parameterSize = parameterTypes?.count() ?: 0
            parcel.writeInt(parameterSize)
            if (parameterSize > 0) {
                TypeParcelCodec.instance.write(parcel, parameterTypes!!, arrayOfNulls<Type>(parameterSize))
                ArgsParcelCodec.instance.write(parcel, args, parameterTypes)
            }
        }  catch (e: Throwable) {
            // On any encoding failure the parcel is truncated back to the parameter block and a
            // zero count is written, so the reader sees a call with no parameters instead of a
            // half-written block; the error goes to the reporter instead of propagating.
            parcel.setDataPosition(parameterStart)
            parcel.setDataSize(parameterStart)
            parcel.writeInt(0)
            XBinderRuntime.errorReporter().report(e)
        }

        trace.end("$method writeToParcel")
    }

    fun describeContents(): Int {
        return 0
    }

}
