package us.zoom.proguard

import android.os.Parcel
import java.lang.reflect.Type

/** Writes parameter types to a parcel as the names of their raw classes, and reads them back as classes. */
class TypeParcelCodec private constructor() {

    /** [into] only gives the count; the types read are returned. */
    fun read(parcel: Parcel, into: Array<Type>): Array<Type> = Array(into.size) { forName(parcel.readString()!!) }

    fun write(parcel: Parcel, types: Array<Type>, @Suppress("UNUSED_PARAMETER") scratch: Array<Type?>) {
        types.forEach { parcel.writeString(TypeUtils.getRawType(it).name) }
    }

    private fun forName(name: String): Class<*> = PRIMITIVES[name] ?: Class.forName(name, false, javaClass.classLoader)

    companion object {
        val instance = TypeParcelCodec()

        private val PRIMITIVES = listOf(
            Int::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!,
            Float::class.javaPrimitiveType!!, Double::class.javaPrimitiveType!!, Byte::class.javaPrimitiveType!!,
            Short::class.javaPrimitiveType!!, Char::class.javaPrimitiveType!!,
        ).associateBy { it.name }
    }
}
